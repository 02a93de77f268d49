/*
 * Shows a two-column grid of goods loaded 20 at a time, with a full-row date header before the
 * first item of each day. initViews registers on EventBus, sets up the list and queues the first
 * request. requestGoods posts a MallJob tagged with type plus the class name, and onUserEvent
 * takes only MallPage events that carry that tag and page number 2. Each such reply either
 * rebuilds or extends the rows and then advances page or sets isLastPage. Pull-down restarts from
 * page 1 and pull-up asks for the next page.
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
import com.renmeria.styleme.models.commerce.mall.NewGoodsModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.GoodsTypeSearchActivity;
import com.renmeria.styleme.ui.adapter.NewGoodsAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.renmeria.styleme.ui.widget.WrapGridSpacingItemDecoration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGoodsTypeListFragment extends RefreshableFragment implements LoadMoreScrollListener.LoadMoreListener {

    private static final String TAG = NewGoodsTypeListFragment.class.getSimpleName();

    @Bind(R.id.goods_rrv)
    RefreshRecylerView goodsRrv;

    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;

    private RecyclerView recyclerView;
    /**
     * Page number that the next requestGoods sends. It is set back to 1 by a rebuilding reply and
     * raised by one after every full 20-item page.
     */
    private int page;
    /**
     * Set when a reply has fewer than 20 goods or none. After that, pull-up only shows a toast and
     * sends no request.
     */
    private boolean isLastPage;
    /**
     * Sent as the tab id and prefixed to the job tag. It is 1 from the constructor and is replaced
     * by the "type" argument, defaulting to 2, whenever arguments are present.
     */
    private int type;
    private long categoryId;
    /**
     * True until the first matching reply after loadData or refresh. That reply decides whether
     * contentFl switches from loading to content, the empty prompt or the error view.
     */
    private boolean isFirstLoad;
    private GridLayoutManager layoutManager;
    private com.kevin.wraprecyclerview.WrapAdapter<NewGoodsAdapter> wrapAdapter;
    private NewGoodsAdapter adapter;

    /**
     * Rows given to the adapter: date headers (type 0) and goods rows (type 1), as built by
     * buildGoodsList. It is null until the first rebuilding reply.
     */
    private List<NewGoodsModel> goodsList;
    private boolean filterEnabled;

    /**
     * minPrice and maxPrice are sent as the price range of each request. Both stay 0 until
     * loadFilterParams copies values from the host activity.
     */
    private long minPrice;
    private long maxPrice;

    private LoadMoreScrollListener scrollListener;

    public NewGoodsTypeListFragment() {
        type = 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_goods_list;
    }

    @Override
    protected void initViews() {
        // Registration happens before initData queues the first job, so the fragment is already
        // subscribed when its reply is posted. onDestroyView undoes it.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 2);
        }
        goodsRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        goodsRrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        // BOTH enables pull-down and pull-up. The listener from initListener maps them to refresh
        // and to the next-page request.
        goodsRrv.setMode(PullToRefreshBase.Mode.BOTH);
        initRecyclerView();
        initListener();
        initData();
    }

    private void initRecyclerView() {
        recyclerView = goodsRrv.getRefreshableView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        // Two columns, with a 10dp gap converted to pixels for this screen.
        recyclerView.addItemDecoration(new WrapGridSpacingItemDecoration(2, ScreenUtils.dipToPx(getContext(), 10.0F), 0, 0, true));
        goodsRrv.setScrollingWhileRefreshingEnabled(false);
        scrollListener = new LoadMoreScrollListener();
        scrollListener.setListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new NewGoodsAdapter(getContext(), R.layout.recycler_item_new_goods, R.layout.recycler_item_goods);
        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        // Goods items take one column, everything else spans the whole row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Example: a date header (type 0) returns 2 and fills a row, so the following
                // goods rows pair up two per row.
                return adapter.getItemViewType(position) != 1 ? 2 : 1;
            }
        });
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initListener() {
        goodsRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // No request is sent here, so onRefreshComplete must be called directly or the
                // footer opened by the pull would stay visible.
                if (isLastPage) {
                    ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                    goodsRrv.onRefreshComplete();
                } else {
                    requestGoods();
                }
            }
        });
    }

    private void initData() {
        // Resets paging and filter defaults. If loadFilterParams finds no activity, requests carry
        // category -1 and prices 0.
        isLastPage = false;
        page = 1;
        categoryId = -1L;
        filterEnabled = true;
        minPrice = 0L;
        maxPrice = 0L;
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a network, the error view and a toast are shown and no job is queued.
        // isFirstLoad stays true until a reply arrives.
        isFirstLoad = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(contentFl);
            loadFilterParams();
            requestGoods();
        } else {
            showError(contentFl);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MallPage event) {
        // Replies for every fragment share this event type. The case-insensitive tag match, for
        // example "2NewGoodsTypeListFragment" for type 2, plus page number 2 (the job type set in
        // requestGoods) keep this instance to its own replies.
        if (null != event && (type + TAG).equalsIgnoreCase(event.getSortOrder())) {
            switch (event.getPageNo()) {
                case 2:
                    // Stops the header or footer spinner for every matching reply, whatever its
                    // outcome.
                    goodsRrv.onRefreshComplete();
                    if (event.isHasMore()) {
                        if (null != event.getGoods() && !event.getGoods().isEmpty()) {
                            // A loaded reply rebuilds goodsList from scratch and passes it to the
                            // adapter. Otherwise rows are appended to the current list and only
                            // notifyDataSetChanged is called.
                            if (event.isLoaded()) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    showContent(contentFl);
                                }
                                buildGoodsList(true, event.getGoods());
                                adapter.setItems(goodsList);
                                wrapAdapter.notifyDataSetChanged();
                                // page goes back to 1 so that the increment below points the next
                                // pull-up at page 2.
                                page = 1;
                            } else {
                                buildGoodsList(false, event.getGoods());
                                wrapAdapter.notifyDataSetChanged();
                            }
                            // 20 is the page size requested. For example, 20 goods move page from
                            // 1 to 2, while 13 goods mark the last page.
                            if (20 == event.getGoods().size()) {
                                ++page;
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            // An empty reply ends paging. On the first load it shows the empty
                            // prompt; otherwise it only shows a toast.
                            isLastPage = true;
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                showEmptyPrompt(contentFl, R.string.goods_empty_prompt, R.drawable.load_fail);
                            } else {
                                ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                            }
                        }
                    } else {
                        // When isHasMore is false, a first load falls back to the error view, and
                        // the event's keyword text is shown as a toast in every case.
                        if (isFirstLoad) {
                            isFirstLoad = false;
                            showError(contentFl);
                        }
                        ToastUtils.showText(getContext(), event.getKeyword());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    // Adds a date header (type 0) before the first goods item (type 1) of each day
    private void buildGoodsList(boolean isRefresh, List<GoodsModel> newGoodsModels) {
        // Null or empty input leaves goodsList unchanged. When appending, tmp starts as the last
        // existing row, so a first new item from that same day gets no header. Example: items from
        // days A, A, B give header A, item, item, header B, item, which is five rows.
        if (null != newGoodsModels && !newGoodsModels.isEmpty()) {
            NewGoodsModel tmp = null;
            if (isRefresh) {
                goodsList = new ArrayList<>();
            } else {
                tmp = goodsList.get(goodsList.size() - 1);
            }
            for (int i = 0; i < newGoodsModels.size(); i++) {
                GoodsModel model = newGoodsModels.get(i);
                // tmp always holds the most recent goods row, so each item's upShelvesTime is
                // compared with the item before it.
                if (null == tmp || !TimeUtils.isSameDay(tmp.timestamp, model.upShelvesTime)) {
                    // The header takes the item's timestamp and is followed at once by that item's
                    // goods row, so the list never ends with a header.
                    NewGoodsModel goodsModel = new NewGoodsModel();
                    goodsModel.timestamp = model.upShelvesTime;
                    goodsModel.goodsModel = model;
                    goodsModel.type = 0;
                    goodsList.add(goodsModel);
                    tmp=new NewGoodsModel();
                    tmp.timestamp = model.upShelvesTime;
                    tmp.goodsModel = model;
                    tmp.type = 1;
                    goodsList.add(tmp);
                } else {
                    tmp=new NewGoodsModel();
                    tmp.timestamp = model.upShelvesTime;
                    tmp.goodsModel = model;
                    tmp.type = 1;
                    goodsList.add(tmp);
                }
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the subscription made in initViews and removes the scroll listener that
        // initRecyclerView added.
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    private void loadFilterParams() {
        // The cast throws if the host is any other activity. With no attached activity, the
        // earlier filter values stay.
        GoodsTypeSearchActivity searchActivity = (GoodsTypeSearchActivity) getActivity();
        if (null != searchActivity) {
            categoryId = searchActivity.getCategoryId();
            filterEnabled = searchActivity.getHasMore();
            minPrice = searchActivity.getBrandId();
            maxPrice = searchActivity.getStyleId();
        }
    }

    @Override
    public void refresh() {
        // Restarts paging at 1 and treats the reply as a first load. Filters are re-read from the
        // host so that changed values reach the request.
        isLastPage = false;
        page = 1;
        isFirstLoad = true;
        loadFilterParams();
        requestGoods();
    }

    /**
     * Each call queues a new job whose reply comes back through onUserEvent, matched by the tag
     * set here. The page size of 20 matches the full-page check there.
     */
    private void requestGoods() {
        MallJob mallJob = new MallJob();
        mallJob.setTag(type + TAG);
        mallJob.setType(2);
        mallJob.setPageNum(page);
        mallJob.setPageSize(20);
        mallJob.setTabId(type);
        mallJob.setClassifyTypeId(categoryId);
        mallJob.setAscending(filterEnabled);
        mallJob.setPriceFrom(minPrice);
        mallJob.setPriceTo(maxPrice);
        getJobManager().addJob(mallJob);
    }

    @Override
    public void onLoadMore() {
        // Registered with LoadMoreScrollListener in initRecyclerView. It only toggles the
        // go-to-top image: hidden while the first visible position is 6 or less, shown from
        // position 7 on.
        if (layoutManager.findFirstVisibleItemPosition() <= 6) {
            gotoTopIv.setVisibility(View.GONE);
        } else {
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.goto_top_iv)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.goto_top_iv:
                // Jumps to the first row without animating.
                recyclerView.scrollToPosition(0);
                break;
            default:
                break;
        }
    }
}
