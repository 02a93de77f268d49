/*
 * Shows one tab of a shop's goods in a two-column grid, with pull-down refresh, pull-up paging and
 * a go-to-top button. The tab number comes from the "type" argument, which defaults to 1. Only
 * type 4 shows a category bar and waits for setCategories before loading; other types load as soon
 * as the views are set up. Each request is a MallJob tagged with the type plus TAG, and only
 * MallPage events carrying that tag are handled, on the main thread. The host activity supplies
 * shopId and isShopOpen before each fresh request.
 */
package com.renmeria.styleme.ui.fragment.commerce;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.MallPage;
import com.renmeria.styleme.jobs.MallJob;
import com.renmeria.styleme.models.commerce.mall.GoodsTypeModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.ShopDetailActivity;
import com.renmeria.styleme.ui.adapter.GoodsGridAdapter;
import com.renmeria.styleme.ui.adapter.GoodsTypeAdapter2;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.view.Scrollable.ScrollableHelper;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.GridSpacingItemDecoration;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.HorizontalRecyclerView;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ShopGoodsListFragment extends RefreshableFragment
        implements SimpleRecyclerAdapter.OnViewClickListener, ScrollableHelper.ScrollableProvider, LoadMoreScrollListener.LoadMoreListener {

    private static final String TAG = ShopGoodsListFragment.class.getSimpleName();

    @Bind(R.id.goods_category_hrv)
    HorizontalRecyclerView goodsCategoryHrv;
    @Bind(R.id.goods_rrv)
    RefreshRecylerView goodsRrv;
    @Bind(R.id.content_fl)
    FrameLayout contentFl;
    @Bind(R.id.goods_category_ll)
    LinearLayout goodsCategoryLl;
    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;

    private RecyclerView goodsRecyclerView;
    /**
     * -1 until loadShopInfo reads it from the host activity.
     */
    private long shopId;
    private boolean isShopOpen;
    /**
     * Set once a page comes back short or empty; after that, pull-up only toasts and ends instead
     * of requesting.
     */
    private boolean noMoreData;
    /**
     * Next page to request: set to 1 by refresh and by each fresh first page, and advanced after
     * every full page of 20.
     */
    private int pageIndex;
    /**
     * True while the next result should replace the loading state; cleared by the first result
     * that shows content, the empty prompt or the error state.
     */
    private boolean firstLoad;
    private long categoryId;
    private GridLayoutManager gridLayoutManager;
    private GoodsGridAdapter goodsAdapter;
    private com.kevin.wraprecyclerview.WrapAdapter<GoodsGridAdapter> wrapAdapter;
    private List<GoodsModel> goodsList;
    private GoodsTypeAdapter2 categoryAdapter;
    private int goodsType = 1;
    /**
     * Set by a category click so that an empty or failed fresh page still replaces the previous
     * category's goods.
     */
    private boolean categoryChanged;
    private LoadMoreScrollListener scrollListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_shop_goods_list;
    }

    @Override
    protected void initViews() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            goodsType = getArguments().getInt("type", 1);
        }
        goodsRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        goodsRrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        initRecyclerViews();
        initRefresh();
        // Runs last because it may call loadData, which needs the views and adapters prepared
        // above.
        resetState();
    }

    private void initRecyclerViews() {
        goodsRecyclerView = goodsRrv.getRefreshableView();
        gridLayoutManager = new GridLayoutManager(getContext(), 2);
        goodsRecyclerView.setLayoutManager(gridLayoutManager);
        // Spacing for a span count of 2, matching the grid, with a 10dp gap converted to pixels.
        goodsRecyclerView.addItemDecoration(new GridSpacingItemDecoration(2, ScreenUtils.dipToPx(getContext(), 10.0F), 0, 0, true));
        goodsRrv.setScrollingWhileRefreshingEnabled(false);
        scrollListener = new LoadMoreScrollListener();
        scrollListener.setListener(this);
        goodsRecyclerView.addOnScrollListener(scrollListener);

        goodsAdapter = new GoodsGridAdapter(getContext(), R.layout.recycler_item_goods);
        goodsAdapter.setOnViewClickListener(this);
        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<>(goodsAdapter);
        wrapAdapter.adjustSpanSize(goodsRecyclerView);
        goodsRecyclerView.setAdapter(wrapAdapter);

        LinearLayoutManager categoryLayoutManager = new LinearLayoutManager(getContext());
        categoryLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        goodsCategoryHrv.setLayoutManager(categoryLayoutManager);
        categoryAdapter = new GoodsTypeAdapter2(getContext(), R.layout.recycler_item_shop_goods_category);
        goodsCategoryHrv.setAdapter(categoryAdapter);
        categoryAdapter.setOnViewClickListener(new SimpleRecyclerAdapter.OnViewClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                if (pos >= 0 && pos <= categoryAdapter.getItemCount()) {
                    if (categoryAdapter.getItemAt(pos) != null) {
                        // Both flags are set before refresh so that the next fresh page replaces
                        // the grid even if it comes back empty.
                        categoryAdapter.setSelectedPosition(pos);
                        GoodsTypeModel model = (GoodsTypeModel) categoryAdapter.getItemAt(pos);
                        if (model != null) {
                            categoryId = model.id;
                        }
                        firstLoad = true;
                        categoryChanged = true;
                        refresh();
                    }
                }
            }

            @Override
            public void onItemLongClick(View view, int pos) {

            }
        });
        // the category bar is only shown for type 4
        if (4 == goodsType) {
            goodsCategoryLl.setVisibility(View.VISIBLE);
        } else {
            goodsCategoryLl.setVisibility(View.GONE);
        }
    }

    private void initRefresh() {
        goodsRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                refresh();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // With noMoreData set, the pull is ended at once with a toast; otherwise the
                // current pageIndex is requested without resetting anything.
                if (noMoreData) {
                    ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                    goodsRrv.onRefreshComplete();
                } else {
                    requestGoods();
                }
            }
        });
    }

    /**
     * Fills the bar and requests goods for the first category; with null or empty categories no
     * request is made.
     */
    public void setCategories(List<GoodsTypeModel> categories) {
        categoryAdapter.setItems(categories);
        if (categories != null && !categories.isEmpty()) {
            categoryId = categories.get(0).id;
            firstLoad = true;
            refresh();
        }
    }

    /**
     * Starting values: page 1 and category -1, with isShopOpen true and shopId -1 until
     * loadShopInfo overwrites them. Type 4 skips the load and waits for setCategories.
     */
    private void resetState() {
        noMoreData = false;
        pageIndex = 1;
        categoryId = -1;
        isShopOpen = true;
        shopId = -1;
        categoryChanged = false;
        if (4 != goodsType) {
            loadData();
        }
    }

    /**
     * Without a network, the error state and a toast are shown and nothing is requested. Otherwise
     * shop info is read before requestGoods, because the request uses shopId and isShopOpen.
     */
    @Override
    protected void loadData() {
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(contentFl);
            loadShopInfo();
            requestGoods();
        } else {
            showError(contentFl);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MallPage mallPage) {
        // Matching ignores case, and only getPageNo 5 is handled, the same number requestGoods
        // passes to setType.
        if (mallPage != null && (goodsType + TAG).equalsIgnoreCase(mallPage.getSortOrder())) {
            switch (mallPage.getPageNo()) {
                case 5:
                    // Every handled result ends the pull animation first.
                    goodsRrv.onRefreshComplete();
                    if (mallPage.isHasMore()) {
                        if (mallPage.getGoods() != null && !mallPage.getGoods().isEmpty()) {
                            // isLoaded marks a fresh first page, which replaces the list;
                            // otherwise the goods are appended as a further page.
                            if (mallPage.isLoaded()) {
                                if (firstLoad) {
                                    firstLoad = false;
                                    showContent(contentFl);
                                }
                                goodsList = mallPage.getGoods();
                                goodsAdapter.setItems(goodsList);
                                wrapAdapter.notifyDataSetChanged();
                                // Reset to 1 so that the increment below makes it 2 for the next
                                // pull-up: a fresh page of 20 items leaves pageIndex at 2, while a
                                // page of 13 leaves it at 1 and sets noMoreData.
                                pageIndex = 1;
                            } else {
                                // Appends to goodsList, the list object last passed to
                                // goodsAdapter.setItems, then notifies the wrapping adapter.
                                goodsList.addAll(mallPage.getGoods());
                                wrapAdapter.notifyDataSetChanged();
                            }
                            // a full page means more may follow
                            if (20 == mallPage.getGoods().size()) {
                                pageIndex++;
                            } else {
                                noMoreData = true;
                            }
                        } else {
                            // An empty page ends paging. On a fresh page it replaces the grid only
                            // after a category change, and shows the empty prompt if this is the
                            // first result; a follow-up page only toasts that loading is over.
                            noMoreData = true;
                            if (mallPage.isLoaded()) {
                                if (categoryChanged) {
                                    goodsList = mallPage.getGoods();
                                    goodsAdapter.setItems(goodsList);
                                    wrapAdapter.notifyDataSetChanged();
                                    pageIndex = 1;
                                    categoryChanged = false;
                                }
                                if (firstLoad) {
                                    firstLoad = false;
                                    showEmptyPrompt(contentFl, R.string.goods_empty_prompt, R.drawable.load_fail);
                                }
                            } else {
                                ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                            }
                        }
                    } else {
                        // When isHasMore is false, a fresh page still replaces the grid after a
                        // category change and shows the error state on the first result; the text
                        // from getKeyword is always toasted.
                        if (mallPage.isLoaded()) {
                            if (categoryChanged) {
                                goodsList = mallPage.getGoods();
                                goodsAdapter.setItems(goodsList);
                                wrapAdapter.notifyDataSetChanged();
                                pageIndex = 1;
                                categoryChanged = false;
                            }
                            if (firstLoad) {
                                firstLoad = false;
                                showError(contentFl);
                            }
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
        // The scroll listener was added in initRecyclerViews and is removed with the view.
        goodsRecyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Requires a ShopDetailActivity host, since the cast fails for any other activity; with no
     * activity attached, the previous values are kept.
     */
    private void loadShopInfo() {
        ShopDetailActivity act = (ShopDetailActivity) getActivity();
        if (act != null) {
            isShopOpen = act.getHasMore();
            shopId = act.getSortType();
        }
    }

    /**
     * Restarts paging at page 1 with fresh shop info, without showing the loading state; the grid
     * changes only when the first page arrives.
     */
    @Override
    public void refresh() {
        noMoreData = false;
        pageIndex = 1;
        firstLoad = true;
        loadShopInfo();
        requestGoods();
    }

    /**
     * The tag is the type number followed by TAG, so a type-4 tab sends "4ShopGoodsListFragment",
     * which onUserEvent matches against getSortOrder. Page size 20 here is the same full-page size
     * onUserEvent checks.
     */
    private void requestGoods() {
        MallJob job = new MallJob();
        job.setTag(goodsType + TAG);
        job.setType(5);
        job.setShopId(shopId);
        job.setPageNum(pageIndex);
        job.setPageSize(20);
        job.setTabId(goodsType);
        job.setClassifyTypeId(categoryId);
        job.setAscending(isShopOpen);
        getJobManager().addJob(job);
    }

    @Override
    public void onItemClick(View view, int pos) {
        // Positions outside goodsList and null entries are ignored; otherwise that goods entry's
        // details open.
        if (goodsList != null && !goodsList.isEmpty() && pos >= 0 && pos < goodsList.size()) {
            GoodsModel model = goodsList.get(pos);
            if (model != null) {
                Navigator.getInstance().openGoodsDetails(getContext(), model.goodsId);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int pos) {

    }

    @Override
    public View getScrollableView() {
        return goodsRecyclerView;
    }

    @Override
    public void onLoadMore() {
        // Toggles only the go-to-top button: it stays hidden while the first visible position is 6
        // or less and appears from 7 on.
        if (gridLayoutManager.findFirstVisibleItemPosition() <= 6) {
            gotoTopIv.setVisibility(View.GONE);
        } else {
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R.id.goto_top_iv)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.goto_top_iv:
                // Jumps straight to the first item without animating.
                goodsRecyclerView.scrollToPosition(0);
                break;
        }
    }

}
