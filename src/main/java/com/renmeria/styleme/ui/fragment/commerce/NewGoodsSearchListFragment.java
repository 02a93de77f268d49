/*
 * Shows one tab of new-goods search results as a two-column grid that loads more only by pulling
 * up. loadData reads the search parameters from the hosting NewSearchActivity and queues a
 * SearchJob. Its ShopState result reaches onUserEvent on the main thread, where appendGoods turns
 * goods into grid entries with a date entry before each new day. Each instance keeps one type
 * value, used as the sort field and, joined with TAG, as the request tag, so each tab accepts only
 * events with its own title.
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
import com.renmeria.styleme.models.commerce.mall.NewGoodsModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.activity.commerce.search.NewSearchActivity;
import com.renmeria.styleme.ui.adapter.NewGoodsAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.renmeria.styleme.ui.widget.WrapGridSpacingItemDecoration;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 上新中流搜索结果页
 */
public class NewGoodsSearchListFragment extends LazyLoadFragment implements LoadMoreScrollListener.LoadMoreListener {

    private static final String TAG = NewGoodsSearchListFragment.class.getSimpleName();

    @Bind(R.id.goods_rrv)
    RefreshRecylerView goodsRrv;

    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;

    /**
     * 最低价
     */
    private long rangeStart;
    /**
     * 最高价
     */
    private long rangeEnd;
    /**
     * 关键字搜索
     */
    private String keyword;
    /**
     * 是否升序排列
     */
    private boolean sortAsc;

    /**
     * The RecyclerView inside goodsRrv, which carries the scroll listener until onDestroyView.
     */
    private RecyclerView recyclerView;

    /**
     * Set when a page is empty or shorter than 20 items. Pull-up then only shows a toast.
     */
    private boolean loadOver;

    /**
     * 1-based page number sent by requestGoods. It is reset to 1 by lazyLoad and by replacing
     * results.
     */
    private int pageIndex;

    /**
     * 第一次加载数据
     */
    private boolean firstLoad;

    private GridLayoutManager layoutManager;

    private NewGoodsAdapter adapter;

    private WrapAdapter<NewGoodsAdapter> wrapAdapter;

    /**
     * Flat list of date entries (type 0) and goods entries (type 1) built by appendGoods. Its last
     * entry is the day reference for the next appended page.
     */
    private List<NewGoodsModel> dataList;

    private LoadMoreScrollListener scrollListener;

    /**
     * Stays 1 with no arguments. If arguments are present but lack a "type" key, init sets it to
     * 2.
     */
    private int type = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_goods_list;
    }

    /**
     * PULL_FROM_END allows pull-up only, which is why the pull-down handler in initRefresh is
     * empty. No request is made here; resetState only sets defaults.
     */
    @Override
    protected void init() {
        EventBus.getDefault().register(this);
        if (getArguments() != null) {
            type = getArguments().getInt("type",2);
        }
        goodsRrv.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        goodsRrv.setFooterLayout(new FooterLoadingLayout(getContext()));
        goodsRrv.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        initRecyclerView();
        initRefresh();
        resetState();
    }

    private void initRecyclerView() {
        recyclerView = goodsRrv.getRefreshableView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new WrapGridSpacingItemDecoration(2, ScreenUtils.dipToPx(getContext(), 10.0F), 0, 0, true));
        // Scrolling is blocked while a pull-up load is running.
        goodsRrv.setScrollingWhileRefreshingEnabled(false);
        scrollListener = new LoadMoreScrollListener();
        scrollListener.setListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        adapter = new NewGoodsAdapter(getContext(), R.layout.recycler_item_new_goods, R.layout.recycler_item_goods);
        wrapAdapter = new WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        // goods items (view type 1) take one column, date headers span the full row
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return adapter.getItemViewType(position) != 1 ? 2 : 1;
            }
        });
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initRefresh() {
        goodsRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Once loadOver is set, pull-up ends at once with a toast, and onRefreshComplete
                // dismisses the footer.
                if (loadOver) {
                    ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                    goodsRrv.onRefreshComplete();
                } else {
                    requestGoods();
                }
            }
        });
    }

    /**
     * Defaults used before any search: empty keyword, ascending order, both price bounds 0, and
     * page 1.
     */
    private void resetState() {
        loadOver = false;
        pageIndex = 1;
        keyword = "";
        sortAsc = true;
        rangeStart = 0;
        rangeEnd = 0;
    }

    @Override
    protected void loadData() {
        // readSearchParams runs just before each first request so the job carries the host
        // activity's current values. Without a network, neither it nor the request runs, and the
        // error view stays.
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            showLoading(contentFl);
            readSearchParams();
            requestGoods();
        } else {
            showError(contentFl);
            ToastUtils.showResId(getContext(), R.string.loading_nonetwork);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ShopState shopState) {
        // The expected title is type + TAG, the same string requestGoods sets as the request tag.
        // A tab of type 1 therefore accepts only events titled "1" followed by TAG, compared
        // ignoring case.
        if (shopState == null || !(type + TAG).equalsIgnoreCase(shopState.getTitle())) {
            return;
        }
        switch (shopState.getPage()) {
            case 0:
                goodsRrv.onRefreshComplete();
                // isRefreshing() leads into the branch that sets dataLoaded and handles goods.
                // When it is false, a first load shows the error view, and the event's keyword
                // text appears as a toast.
                if (shopState.isRefreshing()) {
                    //成功的
                    dataLoaded = true;
                    // An empty or null page ends paging: a first load shows the empty prompt, and
                    // later loads show a load-over toast.
                    if (shopState.getGoods() == null || shopState.getGoods().isEmpty()) {
                        loadOver = true;
                        if (firstLoad) {
                            firstLoad = false;
                            showEmptyPrompt(contentFl, R.string.goods_empty_prompt, R.drawable.load_fail);
                        } else {
                            ToastUtils.showResId(getContext(), R.string.str_data_load_over);
                        }
                    } else {
                        // isLoaded() rebuilds dataList from scratch, hands it to the adapter and
                        // resets pageIndex to 1 before the size check. Otherwise the page is
                        // appended to the existing dataList.
                        if (shopState.isLoaded()) {
                            if (firstLoad) {
                                firstLoad = false;
                                showContent(contentFl);
                            }
                            appendGoods(true,shopState.getGoods());

                            adapter.setItems(dataList);
                            wrapAdapter.notifyDataSetChanged();
                            pageIndex = 1;
                        } else {
                            appendGoods(false, shopState.getGoods());
                            wrapAdapter.notifyDataSetChanged();
                        }
                        // A full page of 20 moves pageIndex up by one, for example from 1 to 2. A
                        // shorter page, such as 7 items, sets loadOver so pull-up stops
                        // requesting.
                        if (20 == shopState.getGoods().size()) {
                            pageIndex++;
                        } else {
                            loadOver = true;
                        }
                    }
                } else {
                    if (firstLoad) {
                        firstLoad = false;
                        showError(contentFl);
                    }
                    ToastUtils.showText(getContext(), shopState.getKeyword());
                }
                break;
        }
    }

    /**
     * Each goods item becomes a type-1 entry, preceded by a type-0 date entry whenever its day
     * differs from the previous entry's day. Goods from days A, A, B give the entries [0 A, 1, 1,
     * 0 B, 1].
     */
    private void appendGoods(boolean fromRefresh,List<GoodsModel> loadedDatas){
        if(loadedDatas == null || loadedDatas.isEmpty()){
            return;
        }
        NewGoodsModel lastData = null;
        if(fromRefresh){
            dataList = new ArrayList<>();
        }else{
            // Appending continues from the last existing entry, so a page whose first goods share
            // that day adds no second date entry. This relies on dataList holding entries from an
            // earlier replacing result.
            lastData = dataList.get(dataList.size()-1);
        }
        for(int i=0;i<loadedDatas.size();i++){
            GoodsModel data = loadedDatas.get(i);
            // On a replacing result lastData starts null, so the first goods always gets a date
            // entry.
            if(lastData != null && TimeUtils.isSameDay(lastData.timestamp , data.upShelvesTime)){
                lastData = new NewGoodsModel();
                lastData.timestamp = data.upShelvesTime;
                lastData.type = 1;
                lastData.goodsModel = data;
                dataList.add(lastData);
            } else {
                NewGoodsModel tmpData = new NewGoodsModel();
                tmpData.timestamp = data.upShelvesTime;
                tmpData.goodsModel = data;
                tmpData.type = 0;
                dataList.add(tmpData);
                lastData = new NewGoodsModel();
                lastData.timestamp = data.upShelvesTime;
                lastData.goodsModel = data;
                lastData.type = 1;
                dataList.add(lastData);
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    /**
     * Copies the host activity's getters into the fields requestGoods sends. With no activity
     * attached, the previous values stay.
     */
    private void readSearchParams() {
        NewSearchActivity fragmentActivity = (NewSearchActivity) getActivity();
        if (fragmentActivity != null) {
            keyword = fragmentActivity.getKeyword();
            sortAsc = fragmentActivity.getHasMore();
            rangeStart = fragmentActivity.getBrandId();
            rangeEnd = fragmentActivity.getStyleId();
        }
    }

    /**
     * Starts a fresh search from page 1, with loadOver cleared.
     */
    @Override
    public void lazyLoad() {
        loadOver = false;
        pageIndex = 1;
        loadData();
    }

    /**
     * sortAsc true sends sort type 1 and false sends 2. The page size of 20 matches the full-page
     * check in onUserEvent, and the request tag matches the title filter there.
     */
    private void requestGoods() {
        SearchJob job = new SearchJob();
        job.setRequestTag(type + TAG);
        job.setAction(0);
        job.setPageNum(pageIndex);
        job.setPageSize(20);
        job.setSearchType(1);
        job.setKeyword(keyword);
        job.setSortField(type);
        job.setSortType((!sortAsc) ? 2 : 1);
        job.setPriceFrom(rangeStart);
        job.setPriceTo(rangeEnd);
        getJobManager().addJob(job);
    }

    @Override
    public void onLoadMore() {
        // 是否显示回到顶部按钮
        if (layoutManager.findFirstVisibleItemPosition() <= 6) {
            gotoTopIv.setVisibility(View.GONE);
        } else {
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    @OnClick({R.id.goto_top_iv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.goto_top_iv:
                // 回到顶部
                recyclerView.scrollToPosition(0);
                break;
        }
    }
}
