/*
 * Shows a shop's goods as a two-column grid under daily date headers, loaded 20 at a time.
 * initViews registers on EventBus, sets up a list that only pulls from the end, and queues the
 * first MallJob of type 5. onUserEvent accepts only MallPage events whose sort order matches type
 * plus the class name and whose page number is 5, then rebuilds or extends the rows and advances
 * paging. Filter values come from the host ShopDetailActivity, and getScrollableView exposes the
 * inner RecyclerView to ScrollableHelper.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.annotation.TargetApi;
import android.os.Build;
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
import com.renmeria.styleme.ui.activity.ShopDetailActivity;
import com.renmeria.styleme.ui.adapter.NewGoodsAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.view.Scrollable.ScrollableHelper;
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

@TargetApi(Build.VERSION_CODES.M)
public class NewShopGoodsListFragment extends RefreshableFragment implements ScrollableHelper.ScrollableProvider, LoadMoreScrollListener.LoadMoreListener {

    private static final String TAG = NewShopGoodsListFragment.class.getSimpleName();

    @Bind(R.id.goods_rrv)
    RefreshRecylerView goodsRrv;

    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;

    private RecyclerView recyclerView;
    /**
     * Page number that the next request sends. It returns to 1 on a rebuilding reply and then goes
     * up by one after every full page of 20.
     */
    private int page;
    /**
     * Set when a reply brings fewer than 20 goods or none. Pull-up then only shows a toast.
     */
    private boolean isLastPage;
    private int type;
    /**
     * Set to -1 in initData and not changed elsewhere in this class. It is sent as the classify
     * type id of every request.
     */
    private long sortType;
    /**
     * True from loadData or refresh until the next matching reply, which then chooses between
     * content, empty prompt and error view.
     */
    private boolean isFirstLoad;
    private GridLayoutManager layoutManager;
    private NewGoodsAdapter adapter;
    private com.kevin.wraprecyclerview.WrapAdapter<NewGoodsAdapter> wrapAdapter;

    private List<NewGoodsModel> goodsList;
    /**
     * Passed to setAscending. It defaults to true and is replaced by the host's getHasMore value.
     */
    private boolean filterEnabled;

    /**
     * Sent as the shop id of each request. It is -1 until loadFilterParams copies the host's
     * getSortType value.
     */
    private long brandId;
    private LoadMoreScrollListener scrollListener;

    public NewShopGoodsListFragment() {
        type = 1;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_goods_list;
    }

    @Override
    protected void initViews() {
        // Subscribing before initData queues the first job ensures that job's reply can be
        // received. onDestroyView unregisters.
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type", 2);
        }
        goodsRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        goodsRrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        // PULL_FROM_END enables only the pull-up gesture, so the footer is how the user loads
        // further pages. refresh() can still be called directly.
        goodsRrv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        initRecyclerView();
        initListener();
        initData();
    }

    private void initRecyclerView() {
        recyclerView = goodsRrv.getRefreshableView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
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
                // Date headers (type 0) return 2 and take a full row, while goods rows share a row
                // two at a time.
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
                // With nothing requested, onRefreshComplete has to be called here or the footer
                // opened by the pull would stay visible.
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
        // Resets paging and defaults. If loadFilterParams finds no activity, requests go out with
        // shop id -1.
        isLastPage = false;
        page = 1;
        sortType = -1L;
        filterEnabled = true;
        brandId = -1L;
        loadData();
    }

    @Override
    protected void loadData() {
        // With no network, the error view and a toast replace the request, and isFirstLoad waits
        // for a later load.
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
        // The tag match ignores case, for example "2NewShopGoodsListFragment" for type 2. Together
        // with page number 5, the job type set in requestGoods, it keeps replies meant for other
        // lists out of this one.
        if (null != event && (type + TAG).equalsIgnoreCase(event.getSortOrder())) {
            switch (event.getPageNo()) {
                case 5:
                    // Every matching reply stops the pull spinner, whether it brings goods or not.
                    goodsRrv.onRefreshComplete();
                    if (event.isHasMore()) {
                        if (null != event.getGoods() && !event.getGoods().isEmpty()) {
                            // A loaded reply rebuilds goodsList and hands it to the adapter.
                            // Otherwise new rows are appended and only notifyDataSetChanged is
                            // called.
                            if (event.isLoaded()) {
                                if (isFirstLoad) {
                                    isFirstLoad = false;
                                    showContent(contentFl);
                                }
                                buildGoodsList(true, event.getGoods());
                                adapter.setItems(goodsList);
                                wrapAdapter.notifyDataSetChanged();
                                // Resetting to 1 lets the increment below set up page 2 as the
                                // next request.
                                page = 1;
                            } else {
                                buildGoodsList(false, event.getGoods());
                                wrapAdapter.notifyDataSetChanged();
                            }
                            // A full page means more may follow. For example, 20 goods advance
                            // page from 1 to 2, while 7 goods set isLastPage.
                            if (20 == event.getGoods().size()) {
                                ++page;
                            } else {
                                isLastPage = true;
                            }
                        } else {
                            // No goods ends paging. A first load shows the empty prompt, and later
                            // loads only show a toast.
                            isLastPage = true;
                            if (isFirstLoad) {
                                isFirstLoad = false;
                                showEmptyPrompt(contentFl, R.string.goods_empty_prompt, R.drawable.load_fail);
                            } else {
                                ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                            }
                        }
                    } else {
                        // When isHasMore is false, a first load shows the error view, and the
                        // event's keyword text is always shown as a toast.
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
        // Empty or null input changes nothing. When appending, tmp starts at the last existing
        // row, which is always a goods row, so a same-day continuation gets no extra header.
        // Example: days A, B, B give header A, item, header B, item, item.
        if (null != newGoodsModels && !newGoodsModels.isEmpty()) {
            NewGoodsModel tmp = null;
            if (isRefresh) {
                goodsList = new ArrayList<>();
            } else {
                tmp = goodsList.get(goodsList.size() - 1);
            }
            for (int i = 0; i < newGoodsModels.size(); i++) {
                GoodsModel model = newGoodsModels.get(i);
                // Each item is compared with the goods row added just before it. A new day, or no
                // previous row, inserts a header first.
                if (null == tmp || !TimeUtils.isSameDay(tmp.timestamp, model.upShelvesTime)) {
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
        // Reverses the EventBus registration and removes the scroll listener added in
        // initRecyclerView.
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    private void loadFilterParams() {
        // The cast throws unless the host is ShopDetailActivity. If no activity is attached, the
        // last values remain.
        ShopDetailActivity activity = (ShopDetailActivity) getActivity();
        if (null != activity) {
            filterEnabled = activity.getHasMore();
            brandId = activity.getSortType();
        }
    }

    @Override
    public void refresh() {
        // Starts again from page 1 and treats the reply as a first load, re-reading the host's
        // values so that new filters reach the request.
        isLastPage = false;
        page = 1;
        isFirstLoad = true;
        loadFilterParams();
        requestGoods();
    }

    private void requestGoods() {
        // Each call queues a new job whose result returns through onUserEvent, matched by this
        // tag. The page size of 20 matches the full-page test there.
        MallJob mallJob = new MallJob();
        mallJob.setTag(type + TAG);
        mallJob.setType(5);
        mallJob.setShopId(brandId);
        mallJob.setPageNum(page);
        mallJob.setPageSize(20);
        mallJob.setTabId(type);
        mallJob.setClassifyTypeId(sortType);
        mallJob.setAscending(filterEnabled);
        getJobManager().addJob(mallJob);
    }

    @Override
    public View getScrollableView() {
        // Returns the inner RecyclerView, not the pull-to-refresh wrapper. It is null until
        // initViews has run.
        return recyclerView;
    }

    @Override
    public void onLoadMore() {
        // Set on LoadMoreScrollListener in initRecyclerView. It only toggles the go-to-top image:
        // hidden up to first visible position 6, shown from 7.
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
