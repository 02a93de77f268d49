/*
 * Shows goods for one goodsType tab in a two-column grid, 20 per request, with pull-down refresh
 * and pull-up paging. initViews builds the grid and then calls initParams, which calls loadData.
 * loadData reads filters from the hosting GoodsTypeSearchActivity and queues a MallJob tagged
 * goodsType + TAG. The reply arrives on the main thread as a MallPage. onUserEvent replaces or
 * extends goodsList and then advances page or sets noMoreData. refresh repeats the first-page
 * request without the loading view.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MallPage;
import com.renmeria.styleme.jobs.MallJob;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.GoodsTypeSearchActivity;
import com.renmeria.styleme.ui.adapter.GoodsGridAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.GridSpacingItemDecoration;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsTypeListFragment extends RefreshableFragment
        implements SimpleRecyclerAdapter.OnViewClickListener, LoadMoreScrollListener.LoadMoreListener {
    /**
     * Combined with goodsType to form the job tag. onUserEvent matches that tag against
     * MallPage.getSortOrder(), ignoring case.
     */
    private static final String TAG = GoodsTypeListFragment.class.getSimpleName();
    @Bind(R.id.goods_rrv)
    RefreshRecylerView goodsRrv;
    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;
    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    private boolean ascending;
    private long priceMin;
    private long priceMax;
    /**
     * Filled from the activity's getCategoryId and sent as the classify type id. It stays -1 only
     * until loadSearchArgs runs with an activity present.
     */
    private long sortType;

    private RecyclerView recyclerView;
    /**
     * Set once a reply is empty or shorter than 20. Pull-up then only toasts, until refresh clears
     * it.
     */
    private boolean noMoreData;
    private int page;
    /**
     * True until the first reply is handled. It decides whether a reply switches the whole content
     * area or only shows a toast.
     */
    private boolean firstLoad;

    private GridLayoutManager layoutManager;
    private GoodsGridAdapter goodsAdapter;
    private WrapAdapter<GoodsGridAdapter> wrapAdapter;
    private List<GoodsModel> goodsList;
    private LoadMoreScrollListener scrollHelper;
    /**
     * Default 1 when no "type" argument is supplied. It is sent as the tab id and used as the tag
     * prefix.
     */
    private int goodsType = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_goods_type_list;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        if (getArguments() != null)
            goodsType = getArguments().getInt("type", 1);

        goodsRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        goodsRrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        initRecyclerView();
        initRefresh();
        // initParams ends in loadData, so the first request goes out only after EventBus
        // registration, the grid and the refresh listener are in place.
        initParams();
    }

    private void initRecyclerView() {
        recyclerView = goodsRrv.getRefreshableView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dipToPx(getContext(), 10.0F), 0, 0, true));
        goodsRrv.setScrollingWhileRefreshingEnabled(false);
        scrollHelper = new LoadMoreScrollListener();
        scrollHelper.setListener(this);
        recyclerView.addOnScrollListener(scrollHelper);
        goodsAdapter = new GoodsGridAdapter(getContext(), R.layout.recycler_item_goods);
        goodsAdapter.setOnViewClickListener(this);
        wrapAdapter = new WrapAdapter<>(goodsAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initRefresh() {
        goodsRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down reloads from page 1 through refresh.
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // The footer must be closed here because no job, and so no event, follows.
                if (noMoreData) {
                    ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                    goodsRrv.onRefreshComplete();
                } else
                    requestGoods();
            }
        });
    }


    private void initParams() {
        noMoreData = false;
        page = 1;
        sortType = -1L;
        ascending = true;
        priceMin = 0;
        priceMax = 0;
        // Loading starts as soon as the views are set up.
        loadData();
    }

    @Override
    protected void loadData() {
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(contentFl);
            // Filters are reread before each first-page request so the job carries the activity's
            // current values.
            loadSearchArgs();
            requestGoods();
        } else {
            showError(contentFl);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MallPage mallPage) {
        if (mallPage == null) {
            return;
        }
        if ((goodsType + TAG).equalsIgnoreCase(mallPage.getSortOrder())) {
            // Only MallPage replies whose getPageNo() is 2 are handled. isHasMore() then separates
            // replies with goods from failures.
            switch (mallPage.getPageNo()) {
                case 2:
                    goodsRrv.onRefreshComplete();
                    if (mallPage.isHasMore()) {
                        // An empty reply ends paging. On the first load it shows the empty prompt;
                        // otherwise it shows a "no more" toast. The break skips the list update.
                        if (mallPage.getGoods() == null || mallPage.getGoods().isEmpty()) {
                            noMoreData = true;
                            if (firstLoad) {
                                firstLoad = false;
                                showEmptyPrompt(contentFl, R.string.goods_empty_prompt, R.drawable.load_fail);
                            } else {
                                ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                            }
                            break;
                        }

                        // isLoaded() replaces the list and resets page to 1. Otherwise the goods
                        // are appended, which needs goodsList to have been set by an earlier
                        // replacing reply.
                        if (mallPage.isLoaded()) {
                            if (firstLoad) {
                                firstLoad = false;
                                showContent(contentFl);
                            }
                            goodsList = mallPage.getGoods();
                            goodsAdapter.setItems(goodsList);
                            wrapAdapter.notifyDataSetChanged();
                            page = 1;
                        } else {
                            goodsList.addAll(mallPage.getGoods());
                            wrapAdapter.notifyDataSetChanged();
                        }
                        // a full page means more may follow
                        if (20 == mallPage.getGoods().size()) {
                            page++;
                        } else {
                            noMoreData = true;
                        }
                    } else {
                        // The full-screen error appears only on the first load. The toast shows
                        // getKeyword() either way.
                        if (firstLoad) {
                            firstLoad = false;
                            showError(contentFl);
                        }
                        ToastUtils.showText(getContext(), mallPage.getKeyword());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnScrollListener(scrollHelper);
    }

    private void loadSearchArgs() {
        // The host must be a GoodsTypeSearchActivity or this cast throws. With no activity, the
        // previous filter values stay.
        GoodsTypeSearchActivity activity = (GoodsTypeSearchActivity) getActivity();
        if (activity != null) {
            sortType = activity.getCategoryId();
            ascending = activity.getHasMore();
            priceMin = activity.getBrandId();
            priceMax = activity.getStyleId();
        }
    }

    @Override
    public void refresh() {
        noMoreData = false;
        page = 1;
        firstLoad = true;
        loadSearchArgs();
        requestGoods();
    }

    private void requestGoods() {
        MallJob mallJob = new MallJob();
        // This tag is the value that onUserEvent compares with getSortOrder().
        mallJob.setTag(goodsType + TAG);
        mallJob.setType(2);
        mallJob.setPageNum(page);
        mallJob.setPageSize(20);
        mallJob.setTabId(goodsType);
        mallJob.setClassifyTypeId(sortType);
        // The ordering flag is passed as a boolean, not mapped to 1 or 2.
        mallJob.setAscending(ascending);
        mallJob.setPriceFrom(priceMin);
        mallJob.setPriceTo(priceMax);
        getJobManager().addJob(mallJob);
    }

    @Override
    public void onItemClick(View v, int position) {
        // The position indexes goodsList directly. Out-of-range or empty cases return without
        // navigating.
        if (goodsList == null || goodsList.isEmpty() || position < 0 || position >= goodsList.size()) {
            return;
        }
        GoodsModel model = goodsList.get(position);
        if (model != null) {
            Navigator.getInstance().openGoodsDetails(getContext(), model.goodsId);
        }
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }

    @Override
    public void onLoadMore() {
        // For example, a first visible index of 0–6 hides the button, and 7 or more shows it.
        if (layoutManager.findFirstVisibleItemPosition() <= 6) {
            gotoTopIv.setVisibility(View.GONE);
        } else {
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({
            R.id.goto_top_iv,
    })
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.goto_top_iv:
                // Jumps to the first item without animating.
                recyclerView.scrollToPosition(0);
                break;
        }
    }
}
