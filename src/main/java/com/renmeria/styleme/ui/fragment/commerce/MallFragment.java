/*
 * Shows the mall home screen as a pull-to-refresh, two-column goods grid whose header holds a
 * banner and rows of goods categories. requestFirstPage and requestNextPage queue MallJob
 * instances tagged with TAG, and onUserEvent receives the matching MallPage events on the main
 * thread. An event with page number 0 fills the header and then always requests goods page
 * pageIndex. Events with page number 1 replace or extend goodsList. loadOver, pageIndex and
 * firstLoad are shared between the refresh callbacks and the event handler.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MallPage;
import com.renmeria.styleme.jobs.MallJob;
import com.renmeria.styleme.models.commerce.mall.GoodsCategoryModel;
import com.renmeria.styleme.models.commerce.mall.GoodsTypeModel;
import com.renmeria.styleme.models.commerce.mall.MallIndexContentModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.GoodsGridAdapter;
import com.renmeria.styleme.ui.adapter.GoodsTypeAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.MallRefreshRecylerView;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.view.banner.Banner;
import com.renmeria.styleme.ui.view.banner.BannerItemCallback;
import com.renmeria.styleme.ui.view.banner.BannerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.GridSpacingItemDecoration;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 商城Fragment
 * 主要是商品的推荐信息
 */
public class MallFragment extends BaseCommerceFragment implements SimpleRecyclerAdapter.OnViewClickListener, LoadMoreScrollListener.LoadMoreListener {

    private static final String TAG = MallFragment.class.getSimpleName();

    @Bind(R.id.mall_rrv)
    RefreshRecylerView mallRrv;

    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;

    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    /**
     * The RecyclerView inside mallRrv. It carries the scroll listener, which onDestroyView removes
     * again.
     */
    private RecyclerView recyclerView;

    private GoodsGridAdapter adapter;

    /**
     * Wraps adapter so initHeader can place the header view above the goods. It is the adapter
     * notified after each data change.
     */
    private WrapAdapter<GoodsGridAdapter> wrapAdapter;

    private GridLayoutManager layoutManager;

    private BannerView bannerView;

    /**
     * Holds one row per goods category. bindIndexContent clears and refills it on each index
     * result.
     */
    private MallRefreshRecylerView categoryRrv;

    /**
     * Set once a goods page comes back empty or with fewer than 20 items. While it is true,
     * pull-up only shows a toast instead of requesting.
     */
    private boolean loadOver;

    /**
     * 1-based number of the next goods page to request. Pull-down and resetAndLoad reset it to 1,
     * and each full page of 20 raises it by one.
     */
    private int pageIndex;

    /**
     * 加载状态
     * 区分状态处理
     */
    private boolean firstLoad;

    private LoadMoreScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mall;
    }

    /**
     * Registering with EventBus comes before resetAndLoad queues the first job, so the handler is
     * in place before any result can be posted. initRecyclerView must run before initRefresh and
     * the load, because both use the views and adapters it creates.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        mallRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mallRrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        initRecyclerView();
        initRefresh();
        resetAndLoad();
    }

    /**
     * Builds the grid: two columns, 10dp spacing, scrolling allowed during refresh, and a scroll
     * listener whose onLoadMore toggles the go-to-top button. The item adapter is wrapped so
     * initHeader can add a header above the goods.
     */
    private void initRecyclerView() {
        recyclerView = mallRrv.getRefreshableView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dipToPx(getContext(), 10.0F), 1, 0, true));
        mallRrv.setScrollingWhileRefreshingEnabled(true);
        scrollListener = new LoadMoreScrollListener();
        scrollListener.setListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new GoodsGridAdapter(getContext(), R.layout.recycler_item_goods);
        adapter.setOnViewClickListener(this);
        wrapAdapter = new WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        initHeader();
    }

    private void initHeader() {
        // Inflated with a null parent, since it is handed to wrapAdapter as a header rather than
        // added to a layout here.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.view_layout_mall_header, null);
        bannerView = (BannerView) headView.findViewById(R.id.mall_banner_bv);
        categoryRrv = (MallRefreshRecylerView) headView.findViewById(R.id.goods_category_rrv);
        bannerView.setCallback(new BannerItemCallback() {
            @Override
            public void onBannerItemClick(View view, Banner banner) {
                // A banner tap opens the banner's url in the hosting activity.
                Navigator.getInstance().openBanner(MallFragment.this.getActivity(), banner.url);
            }
        });
        wrapAdapter.addHeaderView(headView);
    }

    private void initRefresh() {
        mallRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down starts over: loadOver is cleared, paging returns to page 1 and the
                // index content is requested. Its result in turn requests goods page 1.
                loadOver = false;
                pageIndex = 1;
                requestFirstPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Once loadOver is set, pull-up ends at once with a toast. onRefreshComplete is
                // still called so the footer loading view is dismissed.
                if (loadOver) {
                    ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                    mallRrv.onRefreshComplete();
                } else {
                    requestNextPage();
                }
            }
        });
    }

    /**
     * Performs the same reset as pull-down, but goes through loadData, which checks the network
     * and shows the loading view first.
     */
    private void resetAndLoad() {
        loadOver = false;
        pageIndex = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        // firstLoad marks that the next result should replace the loading view in contentFl with
        // content or an error, not just show a toast.
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(contentFl);
            requestFirstPage();
        } else {
            // Without a network no job is queued, and the error view stays until loadData runs
            // again.
            showError(contentFl);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    /**
     * Queues a type-0 MallJob with no page size or number. It is tagged with TAG so onUserEvent
     * can pick out its result.
     */
    private void requestFirstPage() {
        MallJob job = new MallJob();
        job.setTag(TAG);
        job.setType(0);
        getJobManager().addJob(job);
    }

    /**
     * Queues a type-1 MallJob for page pageIndex of 20 items. That 20 must match the full-page
     * check in onUserEvent, which decides whether another page exists.
     */
    private void requestNextPage() {
        MallJob job = new MallJob();
        job.setTag(TAG);
        job.setType(1);
        job.setPageSize(20);
        job.setPageNum(pageIndex);
        getJobManager().addJob(job);
    }

    private List<GoodsModel> goodsList;

    private MallIndexContentModel indexContent;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MallPage mallPage) {
        // Events whose sort-order string is not TAG (compared ignoring case) are dropped, so
        // MallPage results meant for other screens never reach this grid.
        if (mallPage == null || !TAG.equalsIgnoreCase(mallPage.getSortOrder())) {
            return;
        }
        switch (mallPage.getPageNo()) {
            case 0:
                // The header is rebuilt only when isHasMore() is true. Either way, goods page
                // pageIndex is requested next, so the grid still loads when the header is left as
                // it was.
                if (mallPage.isHasMore()) {
                    indexContent = mallPage.getIndexContent();
                    bindIndexContent();
                    wrapAdapter.notifyDataSetChanged();
                }
                requestNextPage();
                break;
            case 1:
                // mallRrv.onRefreshComplete() runs before any branch, including the early return for an empty
                // page.
                mallRrv.onRefreshComplete();
                // A null or empty goods list ends paging and adds nothing. On the first load it
                // just shows the content view; later it shows a load-over toast.
                if (mallPage.isHasMore()) {
                    if (mallPage.getGoods() == null || mallPage.getGoods().isEmpty()) {
                        loadOver = true;
                        if (firstLoad) {
                            firstLoad = false;
                            showContent(contentFl);
                        } else {
                            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                        }
                        return;
                    }
                    if (firstLoad) {
                        firstLoad = false;
                        showContent(contentFl);
                    }
                    // isLoaded() selects replacement: the event's list becomes goodsList and the
                    // adapter's items, and pageIndex restarts at 1 before the size check below.
                    // Otherwise the page is appended to goodsList.
                    if (mallPage.isLoaded()) {
                        goodsList = mallPage.getGoods();
                        adapter.setItems(goodsList);
                        wrapAdapter.notifyDataSetChanged();
                        pageIndex = 1;
                    } else {
                        goodsList.addAll(mallPage.getGoods());
                        wrapAdapter.notifyDataSetChanged();
                    }
                    // For example, a replacing result of 20 items moves pageIndex from 1 to 2, so
                    // the next pull-up asks for page 2. A page of 13 items sets loadOver, so the
                    // next pull-up only shows the toast.
                    if (20 == mallPage.getGoods().size()) {
                        pageIndex++;
                    } else {
                        loadOver = true;
                    }
                } else {
                    // When isHasMore() is false on a first load, the content view is shown if the
                    // header was bound earlier, and the error view if not. Either way, the event's
                    // keyword text is shown as a toast.
                    if (firstLoad) {
                        firstLoad = false;
                        if (indexContent != null) {
                            showContent(contentFl);
                        } else {
                            showError(contentFl);
                        }
                    }
                    ToastUtils.showText(getContext(), mallPage.getKeyword());
                }
                break;
        }
    }

    /**
     * Rebuilds the header from indexContent: first the banner data, then one row per classifyList
     * entry, each with its own horizontal list of goods types. It does nothing while indexContent
     * is null.
     */
    private void bindIndexContent() {
        if (indexContent != null) {
            // 绑定bannerView数据
            bannerView.setData(indexContent.bannerList);
            // 绑定商品分类
            categoryRrv.removeAllViews();
            List<GoodsCategoryModel> categoryList = indexContent.classifyList;
            LayoutInflater inflater = LayoutInflater.from(getContext());
            // Each row gets its own inflated layout, layout manager and adapter. The
            // removeAllViews call above keeps repeated index results from stacking duplicate rows.
            for (int i = 0; i < categoryList.size(); i++) {
                View layout = inflater.inflate(R.layout.recycler_item_goods_category, null);
                TextView categoryNameTv = (TextView) layout.findViewById(R.id.category_name_tv);
                HorizontalRecyclerView recyclerView = (HorizontalRecyclerView) layout.findViewById(R.id.goods_type_hrv);
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
                linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                recyclerView.setLayoutManager(linearLayoutManager);
                final GoodsTypeAdapter typeAdapter = new GoodsTypeAdapter(getContext(), R.layout.recycler_item_goods_type);
                recyclerView.setAdapter(typeAdapter);
                typeAdapter.setOnViewClickListener(new SimpleRecyclerAdapter.OnViewClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // The position is checked against this row's own adapter, so a click
                        // outside its items does nothing. A valid tap opens a search by the type's
                        // id and name.
                        if (typeAdapter == null || position < 0 || position >= typeAdapter.getItemCount() || typeAdapter.getItemAt(position) == null) {
                            return;
                        }
                        GoodsTypeModel typeModel = typeAdapter.getItemAt(position);
                        if (typeModel != null) {
                            // 查看商品
                            Navigator.getInstance().openGoodsTypeSearch(getContext(), typeModel.id, typeModel.name);
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                });
                GoodsCategoryModel categoryModel = categoryList.get(i);
                // A null category still adds its row, left with no name and no types.
                if (categoryModel != null) {
                    categoryNameTv.setText(categoryModel.name);
                    typeAdapter.setItems(categoryModel.list);
                }
                categoryRrv.addView(layout);
            }
        }
    }

    /**
     * Undoes init: unregisters from EventBus so later results no longer reach this fragment, and
     * detaches the scroll listener from the list.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void onItemClick(View view, int position) {
        // Positions index into goodsList, so clicks before any goods have loaded, or outside its
        // range, are ignored.
        if (goodsList == null || goodsList.isEmpty() || position < 0 || position>= goodsList.size()) {
            return;
        }
        GoodsModel goods = goodsList.get(position);
        if (goods != null) {
            // 查看商品详情
            Navigator.getInstance().openGoodsDetails(getContext(), goods.goodsId);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Only toggles the go-to-top button, shown once layoutManager.findFirstVisibleItemPosition() exceeds 6; pages are
     * requested on pull-up instead.
     */
    @Override
    public void onLoadMore() {
        // 是否显示回到顶部按钮
        if (layoutManager.findFirstVisibleItemPosition() <= 6) {
            gotoTopIv.setVisibility(View.GONE);
        } else {
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.search_rl, R.id.message_iv, R.id.goto_top_iv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.search_rl:
                // 搜索
                Navigator.getInstance().openSearch(getContext());
                break;
            case R.id.message_iv:
                // 消息
                Navigator.getInstance().openMessageOrLogin(getContext());
                break;
            // Jumps straight to position 0, the header, without smooth scrolling.
            case R.id.goto_top_iv:
                // 回到顶部
                recyclerView.scrollToPosition(0);
                break;
        }
    }

    /**
     * Banner auto-scroll runs only while the fragment is resumed and shown. Pausing, hiding or
     * losing the user-visible hint stops it, and the opposite events restart it.
     */
    @Override
    public void onPause() {
        super.onPause();
        bannerView.stopAutoScroll();
    }

    @Override
    public void onResume() {
        super.onResume();
        bannerView.startAutoScroll();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            bannerView.startAutoScroll();
        } else {
            bannerView.stopAutoScroll();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This can be called before the view exists, when initHeader has not yet set bannerView,
        // so nothing is done then.
        if (bannerView == null) {
            return;
        }
        if (isVisibleToUser) {
            bannerView.startAutoScroll();
        } else {
            bannerView.stopAutoScroll();
        }
    }
}
