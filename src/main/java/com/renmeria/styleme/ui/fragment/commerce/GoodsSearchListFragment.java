/*
 * Shows goods search results for one goodsType in a two-column grid, 20 per request, with pull-up
 * paging only. loadData copies the search parameters from the hosting NewSearchActivity and queues
 * a SearchJob tagged goodsType + TAG. The reply arrives on the main thread as a ShopState.
 * onUserEvent either replaces goodsList or appends to it, then advances page or sets noMoreData.
 * The scroll listener's onLoadMore callback shows the go-to-top button once the grid has moved far
 * enough. As a LazyLoadFragment, lazyLoad resets paging and then calls loadData.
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
import com.renmeria.styleme.event.ShopState;
import com.renmeria.styleme.jobs.SearchJob;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.commerce.search.NewSearchActivity;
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

public class GoodsSearchListFragment extends LazyLoadFragment
        implements SimpleRecyclerAdapter.OnViewClickListener, LoadMoreScrollListener.LoadMoreListener {
    /**
     * Combined with goodsType to form the request tag, which is matched ignoring case. For
     * example, type 2 gives "2GoodsSearchListFragment", so instances for different types each keep
     * only their own replies.
     */
    private static final String TAG = GoodsSearchListFragment.class.getSimpleName();
    @Bind(R.id.goods_rrv)
    RefreshRecylerView goodsRrv;
    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;
    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    /**
     * ascending, priceMin, priceMax and keyword are filled by loadSearchArgs from the activity and
     * sent by requestGoods. ascending becomes sort type 1, and false becomes 2.
     */
    private boolean ascending;
    private long priceMin;
    private long priceMax;
    private String keyword;

    private RecyclerView recyclerView;
    /**
     * Set once a reply is empty or shorter than 20. After that, pull-up only toasts and sends no
     * request.
     */
    private boolean noMoreData;
    private int page;
    /**
     * True until the first reply is handled. It decides whether a reply switches the whole content
     * area (content, empty or error) or only shows a toast.
     */
    private boolean firstLoad;

    private GridLayoutManager layoutManager;
    private GoodsGridAdapter goodsAdapter;
    private WrapAdapter<GoodsGridAdapter> wrapAdapter;
    private List<GoodsModel> goodsList;
    private LoadMoreScrollListener scrollHelper;
    /**
     * Default 1 when no "type" argument is supplied. It is sent as the sort field and used as the
     * tag prefix.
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
        // Only pull-from-end is enabled, which is why the pull-down handler below is empty.
        goodsRrv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        initRecyclerView();
        initRefresh();
        // These defaults hold only until loadData, whose loadSearchArgs overwrites keyword,
        // ordering and price range whenever the activity is present.
        resetParams();
    }

    private void initRecyclerView() {
        recyclerView = goodsRrv.getRefreshableView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Two columns, matching the span count of the grid manager, with 10 dp of spacing
        // converted to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dipToPx(getContext(), 10.0F), 0, 0, true));
        goodsRrv.setScrollingWhileRefreshingEnabled(false);
        scrollHelper = new LoadMoreScrollListener();
        scrollHelper.setListener(this);
        // This listener only drives the go-to-top button, through onLoadMore.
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


    private void resetParams() {
        noMoreData = false;
        page = 1;
        keyword = "";
        ascending = true;
        priceMin = 0;
        priceMax = 0;
    }

    @Override
    protected void loadData() {
        // The next reply will replace the loading view with content, the empty prompt or the error
        // view.
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(contentFl);
            // Search arguments are read before requestGoods so the job carries the activity's
            // current values. page is not reset here; lazyLoad resets it.
            loadSearchArgs();
            requestGoods();
        } else {
            showError(contentFl);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ShopState shopState) {
        // Events without a payload are ignored before the tag is read.
        if (shopState == null) {
            return;
        }
        if ((goodsType + TAG).equalsIgnoreCase(shopState.getTitle())) {
            // Only ShopState replies whose getPage() is 0 are handled; any other value is ignored.
            switch (shopState.getPage()) {
                case 0:
                    goodsRrv.onRefreshComplete();
                    // isRefreshing() separates replies with goods from failures, which go to the
                    // else branch further down.
                    if (shopState.isRefreshing()) {
                        dataLoaded = true;
                        // An empty reply ends paging. On the first load it shows the empty prompt;
                        // otherwise it shows a "no more" toast. The break skips the list update.
                        if (shopState.getGoods() == null || shopState.getGoods().isEmpty()) {
                            noMoreData = true;
                            if (firstLoad) {
                                firstLoad = false;
                                showEmptyPrompt(contentFl, R.string.goods_empty_prompt, R.drawable.load_fail);
                            } else {
                                ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                            }
                            break;
                        }

                        // isLoaded() replaces the list and resets page to 1, and the size check
                        // below then moves page to 2 for a full page. Otherwise the goods are
                        // appended, which needs goodsList to have been set by an earlier replacing
                        // reply.
                        if (shopState.isLoaded()) {
                            if (firstLoad) {
                                firstLoad = false;
                                showContent(contentFl);
                            }
                            goodsList = shopState.getGoods();
                            goodsAdapter.setItems(goodsList);
                            wrapAdapter.notifyDataSetChanged();
                            page = 1;
                        } else {
                            goodsList.addAll(shopState.getGoods());
                            wrapAdapter.notifyDataSetChanged();
                        }
                        // a full page means more may follow
                        if (20 == shopState.getGoods().size()) {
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
                        ToastUtils.showText(getContext(), shopState.getKeyword());
                    }
                    break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // The scroll listener was added in initRecyclerView; removing it here detaches this
        // fragment from the RecyclerView.
        recyclerView.removeOnScrollListener(scrollHelper);
    }

    private void loadSearchArgs() {
        // The host must be a NewSearchActivity or this cast throws. With no activity, the previous
        // values are kept.
        NewSearchActivity activity = (NewSearchActivity) getActivity();
        if (activity != null) {
            keyword = activity.getKeyword();
            ascending = activity.getHasMore();
            priceMin = activity.getBrandId();
            priceMax = activity.getStyleId();
        }
    }

    @Override
    public void lazyLoad() {
        // Clearing noMoreData and page makes loadData start over from the first page.
        noMoreData = false;
        page = 1;
        loadData();
    }

    private void requestGoods() {
        SearchJob searchJob = new SearchJob();
        // This tag is the value that onUserEvent compares with ShopState.getTitle().
        searchJob.setRequestTag(goodsType + TAG);
        searchJob.setAction(0);
        searchJob.setPageNum(page);
        searchJob.setPageSize(20);
        searchJob.setSearchType(1);
        searchJob.setKeyword(keyword);
        searchJob.setSortField(goodsType);
        searchJob.setSortType(ascending ? 1 : 2);
        searchJob.setPriceFrom(priceMin);
        searchJob.setPriceTo(priceMax);
        getJobManager().addJob(searchJob);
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
