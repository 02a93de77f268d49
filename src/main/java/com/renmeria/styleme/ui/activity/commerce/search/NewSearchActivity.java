/*
 * Runs a search screen with two modes, goods and shops, chosen from a popup. Before a search it
 * shows saved and hot keyword tags; afterwards it shows either a four-tab goods pager or a paged
 * shop list. The keyboard's search action and a tag tap both set keyword and call doSearch, which
 * records the keyword in local history when nobody is logged in and switches the visible panel.
 * Network work is queued as SearchJob objects tagged with TAG, and onUserEvent, subscribed on the
 * main thread, applies matching ShopState events to history, hot tags or the shop list by the
 * event's page. Keyword, price bounds and sort flag live in inherited fields reset by resetFilter
 * and resetShopPaging, and emptying the text field returns the screen to its tag panel.
 */
package com.renmeria.styleme.ui.activity.commerce.search;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ShopState;
import com.renmeria.styleme.jobs.SearchJob;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.SearchModel;
import com.renmeria.styleme.models.commerce.mall.ShopDetailModel;
import com.renmeria.styleme.net.gson.ProductSearchGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.GoodsPagerAdapter;
import com.renmeria.styleme.ui.adapter.SearchTagAdapter;
import com.renmeria.styleme.ui.adapter.ShopDetailAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.view.SearchFlowLayout;
import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;
import com.renmeria.styleme.ui.widget.CustomViewPager;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSearchActivity extends BaseSearchActivity implements ViewPager.OnPageChangeListener, TextView.OnEditorActionListener, LoadMoreScrollListener.LoadMoreListener {

    public static final String TAG = NewSearchActivity.class.getSimpleName();

    @Bind(R.id.search_type_tv)
    TextView          searchTypeTv;
    @Bind(R.id.search_et)
    EditText          searchEt;
    @Bind(R.id.content_fl)
    FrameLayout       contentFl;
    @Bind(R.id.history_search_clear_iv)
    ImageView         historySearchClearIv;
    @Bind(R.id.history_search_sfl)
    SearchFlowLayout  historySearchSfl;
    @Bind(R.id.history_search_empty)
    TextView          historySearchEmpty;
    @Bind(R.id.hot_search_sfl)
    SearchFlowLayout  hotSearchSfl;
    @Bind(R.id.search_init_ll)
    LinearLayout      searchInitLl;
    @Bind(R.id.selling_tv)
    TextView          sellingTv;
    @Bind(R.id.selling_selector_v)
    View              sellingSelectorV;
    @Bind(R.id.new_tv)
    TextView          newTv;
    @Bind(R.id.new_selector_v)
    View              newSelectorV;
    @Bind(R.id.price_tv)
    TextView          priceTv;
    @Bind(R.id.price_arrow_iv)
    ImageView         priceArrowIv;
    @Bind(R.id.price_selector_v)
    View              priceSelectorV;
    @Bind(R.id.filter_tv)
    TextView          filterTv;
    @Bind(R.id.filter_arrow_iv)
    ImageView         filterArrowIv;
    @Bind(R.id.filter_selector_v)
    View              filterSelectorV;
    @Bind(R.id.goods_cvp)
    CustomViewPager   goodsCvp;
    @Bind(R.id.min_price_et)
    EditText          minPriceEt;
    @Bind(R.id.max_price_et)
    EditText          maxPriceEt;
    @Bind(R.id.filter_show_rl)
    RelativeLayout    filterShowRl;
    @Bind(R.id.goods_search_ll)
    LinearLayout      goodsSearchLl;
    @Bind(R.id.shop_search_rrv)
    RefreshRecylerView shopSearchRrv;
    @Bind(R.id.shop_fl)
    FrameLayout       shopFl;
    @Bind(R.id.goto_top_iv)
    ImageView         gotoTopIv;
    private int            searchType;      // 1，产品；2，店铺
    /**
     * True while the history and hot-tag panel is shown instead of results. In this state cancel
     * finishes the activity and a type switch only reloads tags. Otherwise cancel clears the text
     * and a type switch searches again.
     */
    private boolean        showingInitState;
    /**
     * Set by loadData before the first shop request and cleared by the first shop response. Only
     * that response swaps the loading view for content, empty or error; later pages report through
     * toasts.
     */
    private boolean        firstLoad;
    /**
     * Whether the price filter panel of tab 3 is open. filter_rl toggles it only while that tab is
     * current.
     */
    private boolean   filterShown;
    /**
     * Set once a shop page comes back empty or shorter than 20 items; after that, pull-up stops
     * requesting.
     */
    private boolean   noMoreData;
    private TextView  goodsTypeTv;
    private TextView  shopTypeTv;
    private PopupWindow typePopup;
    /**
     * Mirrors the goods pager's selected page. onPageSelected keeps it current, and initGoodsPager
     * and resetFilter set it to 0. price_rl and filter_rl compare against it to choose between
     * switching tabs and toggling.
     */
    private int         currentTab;
    private GoodsPagerAdapter pagerAdapter;
    private TextWatcher       textWatcher;
    private SearchTagAdapter  historyAdapter;
    private SearchTagAdapter  hotAdapter;
    private RecyclerView                         shopRecyclerView;
    private LinearLayoutManager                  layoutManager;
    private LoadMoreScrollListener               scrollListener;
    private ShopDetailAdapter                    shopAdapter;
    private com.kevin.wraprecyclerview.WrapAdapter<ShopDetailAdapter> wrapAdapter;
    private List<ShopDetailModel>                shopList;
    /**
     * Next shop page to request, starting at 1. onUserEvent advances it only after a full page of
     * 20.
     */
    private int pageNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        shopSearchRrv.setHeaderLayout(new HeaderLoadingLayout(this));
        shopSearchRrv.setFooterLayout(new FooterLoadingLayout(this));

        // Order matters here. Views and adapters must exist before resetSearchState, because its
        // resetFilter writes to the price fields and the pager. resetSearchState must also set
        // searchType to 1 before the two loads, which use it for the job and the preference key.
        initViews();
        initTypePopup();
        resetSearchState();
        loadSearchHistory();
        loadHotSearch();
    }

    private void initViews() {
        searchTypeTv.setText(R.string.str_goods);
        searchEt.setOnEditorActionListener(this);
        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Only an empty field acts: it puts the screen back into the tag panel and reloads
            // history and hot tags for the current type. Typing does nothing until the search
            // action fires. Clearing the field through cancel_tv also ends up here.
            @Override
            public void afterTextChanged(Editable s) {
                if (s == null || TextUtils.isEmpty(s.toString())) {
                    showingInitState = true;
                    showContent(contentFl);
                    searchInitLl.setVisibility(View.VISIBLE);
                    goodsSearchLl.setVisibility(View.GONE);
                    shopFl.setVisibility(View.GONE);
                    loadSearchHistory();
                    loadHotSearch();
                }
            }
        };
        searchEt.addTextChangedListener(textWatcher);

        searchInitLl.setVisibility(View.VISIBLE);
        goodsSearchLl.setVisibility(View.GONE);
        showContent(contentFl);
        historyAdapter = new SearchTagAdapter(this, R.layout.view_item_new_search);
        historySearchSfl.setAdapter(historyAdapter);
        hotAdapter = new SearchTagAdapter(this, R.layout.view_item_new_search);
        hotSearchSfl.setAdapter(hotAdapter);
        // Tapping a saved tag searches for its keyName directly. Setting the text first keeps the
        // field in step, and since that text is not empty the watcher leaves the panel alone.
        // Unlike the keyboard path, this keyword is not trimmed or cut to 10 characters.
        historySearchSfl.setOnTagClickListener(new SearchFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchModel model = (SearchModel) historyAdapter.getItem(position);
                if (model != null) {
                    keyword = model.keyName;
                    searchEt.setText(keyword);
                    doSearch();
                }
                return false;
            }
        });
        hotSearchSfl.setOnTagClickListener(new SearchFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchModel model = (SearchModel) hotAdapter.getItem(position);
                if (model != null) {
                    keyword = model.keyName;
                    searchEt.setText(keyword);
                    doSearch();
                }
                return false;
            }
        });


        initGoodsPager();
        initShopList();
    }

    private void initGoodsPager() {
        pagerAdapter = new GoodsPagerAdapter(getSupportFragmentManager());
        goodsCvp.setAdapter(pagerAdapter);
        // An offscreen limit equal to the page count keeps every tab page retained by the pager
        // while the user switches tabs.
        goodsCvp.setOffscreenPageLimit(pagerAdapter.getCount());
        goodsCvp.addOnPageChangeListener(this);
        goodsCvp.setScrollable(true);
        goodsCvp.setCurrentItem(0);
        currentTab = 0;
    }

    private void initShopList() {
        shopRecyclerView = shopSearchRrv.getRefreshableView();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        shopRecyclerView.setLayoutManager(layoutManager);
        // The list cannot be scrolled while a pull-up load is in progress.
        shopSearchRrv.setScrollingWhileRefreshingEnabled(false);
        scrollListener = new LoadMoreScrollListener();
        scrollListener.setListener(this);
        shopRecyclerView.addOnScrollListener(scrollListener);
        shopAdapter = new ShopDetailAdapter(this, R.layout.recycler_item_shop);
        // shopAdapter is wrapped, and the RecyclerView gets the wrapper. Data changes are
        // therefore announced on wrapAdapter, not on shopAdapter.
        wrapAdapter = new com.kevin.wraprecyclerview.WrapAdapter<>(shopAdapter);
        wrapAdapter.adjustSpanSize(shopRecyclerView);
        shopRecyclerView.setAdapter(wrapAdapter);

        initShopRefresh();
    }

    private void initShopRefresh() {
        // onPullDownToRefresh is empty, so only onPullUpToRefresh issues requests. Once noMoreData is
        // set, it shows the end-of-data toast and calls onRefreshComplete() without a request.
        shopSearchRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                if (noMoreData) {
                    ToastUtils.showResId(NewSearchActivity.this, R.string.str_data_load_over);
                    shopSearchRrv.onRefreshComplete();
                } else {
                    requestShopList();
                }
            }
        });
    }

    private void initTypePopup() {

        View popupView = LayoutInflater.from(this).inflate(R.layout.popup_layout_new_search, null);
        goodsTypeTv = (TextView) popupView.findViewById(R.id.goods_tv);
        shopTypeTv = (TextView) popupView.findViewById(R.id.shop_tv);
        // Both handlers dismiss the popup, set searchType and update the title. Then they either
        // rerun the current keyword as the new type or, on the tag panel, reload history and hot
        // tags, since both loads are keyed by searchType.
        goodsTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                }
                searchType = 1;
                searchTypeTv.setText(R.string.str_goods);
                if (!showingInitState) {
                    doSearch();
                } else {
                    searchInitLl.setVisibility(View.VISIBLE);
                    goodsSearchLl.setVisibility(View.GONE);
                    shopFl.setVisibility(View.GONE);
                    loadSearchHistory();
                    loadHotSearch();
                }
            }
        });
        shopTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (typePopup != null && typePopup.isShowing()) {
                    typePopup.dismiss();
                }
                searchType = 2;
                searchTypeTv.setText(R.string.str_shop);
                if (!showingInitState) {
                    doSearch();
                } else {
                    searchInitLl.setVisibility(View.VISIBLE);
                    goodsSearchLl.setVisibility(View.GONE);
                    shopFl.setVisibility(View.GONE);
                    loadSearchHistory();
                    loadHotSearch();
                }
            }
        });

        typePopup = new PopupWindow(popupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it. Focusable lets the popup take key events such as back.
        typePopup.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        typePopup.setFocusable(true);
        typePopup.setOutsideTouchable(true);
        typePopup.update();
    }

    /**
     * Called from onCreate. It selects goods mode, shows the tag panel, empties the keyword,
     * removes the price bounds, sets hasMore to true and moves shop paging back to page 1.
     */
    private void resetSearchState() {
        searchType = 1;
        showingInitState = true;
        keyword = "";
        resetFilter();
        resetShopPaging();
    }

    /**
     * brandId and styleId hold the confirmed minimum and maximum price, sent as priceFrom and
     * priceTo, with 0 meaning no bound. hasMore picks the sort type: true gives 1, false gives 2.
     * If the pager is on another page, moving it to page 0 also fires onPageSelected, which
     * redraws the tab bar.
     */
    private void resetFilter() {
        filterShown = false;
        brandId = 0L;
        styleId = 0L;
        hasMore = true;
        minPriceEt.setText("");
        maxPriceEt.setText("");
        currentTab = 0;
        goodsCvp.setCurrentItem(0, false);
    }

    private void resetShopPaging() {
        noMoreData = false;
        pageNumber = 1;
    }

    /**
     * For a logged-in user, a job with action 1 is queued and onUserEvent case 1 shows the answer.
     * Otherwise the JSON stored under "historySearch" plus searchType, for example historySearch2
     * for shops, is parsed and its result list shown. An empty string or empty list falls through
     * to the empty-history state.
     */
    public void loadSearchHistory() {
        if (getServiceProvider().isLoggedIn()) {
            SearchJob job = new SearchJob();
            job.setAction(1);
            job.setRequestTag(TAG);
            job.setSearchType(searchType);
            getJobQueueManager().addJob(job);
        } else {
            String localSearchGsonStr = PreferenceHelper.getInstance(this).getString2("historySearch" + searchType, "");
            if (!TextUtils.isEmpty(localSearchGsonStr)) {
                ProductSearchGson productSearchGson = GsonUtils.fromJson(localSearchGsonStr, ProductSearchGson.class);
                if (productSearchGson.result != null && !productSearchGson.result.isEmpty()) {
                    historyAdapter.setTags(productSearchGson.result);
                    historySearchSfl.setVisibility(View.VISIBLE);
                    historySearchEmpty.setVisibility(View.GONE);
                    historySearchClearIv.setVisibility(View.VISIBLE);
                    return;
                }
            }
            historySearchSfl.setVisibility(View.GONE);
            historySearchEmpty.setVisibility(View.VISIBLE);
            historySearchClearIv.setVisibility(View.GONE);
        }
    }

    /**
     * Mirrors loadSearchHistory. A logged-in user gets a job with action 2, answered in
     * onUserEvent case 2. Otherwise the stored string for the current type is set to empty, which
     * loadSearchHistory then reads as no history.
     */
    public void clearSearchHistory() {
        if (getServiceProvider().isLoggedIn()) {
            SearchJob job = new SearchJob();
            job.setAction(2);
            job.setRequestTag(TAG);
            job.setSearchType(searchType);
            getJobQueueManager().addJob(job);
        } else {
            PreferenceHelper.getInstance(this).putString2("historySearch" + searchType, "");
            historyAdapter.setTags((List<SearchModel>) null);
            historySearchSfl.setVisibility(View.GONE);
            historySearchEmpty.setVisibility(View.VISIBLE);
            historySearchClearIv.setVisibility(View.GONE);
        }
    }

    /**
     * Queued whatever the login state, with action 3. onUserEvent case 3 fills hotAdapter with the
     * result.
     */
    public void loadHotSearch() {
        SearchJob job = new SearchJob();
        job.setAction(3);
        job.setRequestTag(TAG);
        job.setSearchType(searchType);
        getJobQueueManager().addJob(job);
    }

    /**
     * Asks for one page of 20 shops for keyword, always with search type 2 and sort field 0. The
     * 20 must match the full-page check in onUserEvent; changing one without the other makes full
     * pages look short and stops paging after the first.
     */
    public void requestShopList() {
        SearchJob job = new SearchJob();
        job.setRequestTag(TAG);
        job.setAction(0);
        job.setPageNum(pageNumber);
        job.setPageSize(20);
        job.setSearchType(2);
        job.setKeyword(keyword);
        job.setSortField(0);
        // hasMore true sends sort type 1 and false sends 2. brandId and styleId go out as the
        // price bounds, 0 when none was confirmed.
        job.setSortType(hasMore ? 1 : 2);
        job.setPriceFrom(brandId);
        job.setPriceTo(styleId);
        getJobQueueManager().addJob(job);
    }

    public void doSearch() {
        KeyboardUtils.hideKeyboard(this, searchEt);
        for (int i = 0; i < pagerAdapter.getCount(); i++) {
            pagerAdapter.getFragment(i).resetLoaded();
        }
        showingInitState = false;
        // Without a login, history is kept locally. The stored list for this type is loaded, or
        // started fresh if absent or empty, and keyword is appended only when no entry has exactly
        // the same keyName. Example: with "coat" and "shoes" saved, searching "coat" writes
        // nothing, while "hat" saves a three-entry list back under the same key.
        if (!getServiceProvider().isLoggedIn()) {
            String localSearchGsonStr = getPreferenceStore().getString2("historySearch" + searchType, "");
            ProductSearchGson searchGson = GsonUtils.fromJson(localSearchGsonStr, ProductSearchGson.class);
            if (TextUtils.isEmpty(localSearchGsonStr) || searchGson.result == null || searchGson.result.isEmpty()) {
                searchGson = new ProductSearchGson();
                searchGson.result = new ArrayList<SearchModel>();
            }
            boolean exist = false;
            for (int i = 0; i < searchGson.result.size() && !exist; i++) {
                if (keyword.equals(searchGson.result.get(i).keyName)) {
                    exist = true;
                }
            }
            if (!exist) {
                SearchModel model = new SearchModel();
                model.keyName = keyword;
                model.searchType = searchType;
                searchGson.result.add(model);
                getPreferenceStore().putString2("historySearch" + searchType, GsonUtils.toJson(searchGson));
            }
        }
        // Goods mode. resetFilter drops any price bounds and sort flip and sets currentTab to 0,
        // so the fragment made visible next is the first tab's.
        if (1 == searchType) {
            searchInitLl.setVisibility(View.GONE);
            goodsSearchLl.setVisibility(View.VISIBLE);
            resetFilter();
            if (pagerAdapter.getFragment(currentTab) != null) {
                pagerAdapter.getFragment(currentTab).setUserVisibleHint(true);
            }
            showContent(contentFl);
            shopFl.setVisibility(View.GONE);
        } else {
            searchInitLl.setVisibility(View.GONE);
            goodsSearchLl.setVisibility(View.GONE);
            shopFl.setVisibility(View.VISIBLE);
            resetShopPaging();
            loadData();
        }
    }

    /**
     * Arms firstLoad so that the response to this request decides between the content, empty and
     * error views. Without a network the error view shows at once and no request is queued.
     */
    @Override
    protected void loadData() {
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(contentFl);
            requestShopList();
        } else {
            showLoadError(contentFl);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    /**
     * Events whose title does not match TAG, ignoring case, are dropped; TAG is the request tag on
     * every SearchJob queued here. The case numbers equal the job actions used above: 0 shop list,
     * 1 loaded history, 2 cleared history, 3 hot tags.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ShopState event) {
        if (event == null || !TAG.equalsIgnoreCase(event.getTitle())) {
            return;
        }
        switch (event.getPage()) {
            case 0:
                // The pull-up indicator stops here before any other handling, whether the request
                // succeeded or failed.
                shopSearchRrv.onRefreshComplete();
                // When isRefreshing is false, control goes to the branch below that shows the load
                // error.
                if (event.isRefreshing()) {
                    // An empty page ends paging. On the first load it shows the empty-result view;
                    // on later loads it only toasts that all data is loaded.
                    if (event.getShops() == null || event.getShops().isEmpty()) {
                        noMoreData = true;
                        if (firstLoad) {
                            firstLoad = false;
                            showEmptyWithRes(contentFl, R.string.str_search_empty, R.drawable.load_fail);
                        } else {
                            ToastUtils.showResId(this, R.string.str_data_load_over);
                        }
                    } else {
                        if (event.isLoaded()) {
                            // 第一次加载，或刷新
                            if (firstLoad) {
                                firstLoad = false;
                                showContent(contentFl);
                            }
                            // A first or refreshed page replaces the list, and paging restarts at
                            // 1 before the size check below moves it on.
                            shopList = event.getShops();
                            shopAdapter.setItems(shopList);
                            wrapAdapter.notifyDataSetChanged();
                            pageNumber = 1; // reset
                        } else {
                            // 加载更多
                            shopList.addAll(event.getShops());
                            wrapAdapter.notifyDataSetChanged();
                        }
                        // A full page means more may follow. If page 1 returns 20 shops,
                        // pageNumber becomes 2 for the next pull-up; if it returns 13, noMoreData
                        // is set and pageNumber stays the same.
                        if (20 == event.getShops().size()) {
                            pageNumber++;
                        } else {
                            noMoreData = true;
                        }
                    }
                } else {
                    if (firstLoad) {
                        firstLoad = false;
                        showLoadError(contentFl);
                    }
                    // On failure the toast text comes from the event's keyword field.
                    ToastUtils.showText(this, event.getKeyword());
                }
                break;
            case 1:
                if (event.isRefreshing()) {
                    // Both branches hand the list to historyAdapter. An empty or null list hides
                    // the tags and the clear icon and shows the empty hint.
                    if (event.getSearches() == null || event.getSearches().isEmpty()) {
                        historySearchSfl.setVisibility(View.GONE);
                        historyAdapter.setTags(event.searches);
                        historySearchEmpty.setVisibility(View.VISIBLE);
                        historySearchClearIv.setVisibility(View.GONE);
                    } else {
                        historySearchSfl.setVisibility(View.VISIBLE);
                        historyAdapter.setTags(event.searches);
                        historySearchEmpty.setVisibility(View.GONE);
                        historySearchClearIv.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case 2:
                if (event.isRefreshing()) {
                    // A cleared history empties the adapter, hides the clear icon and shows the
                    // empty hint.
                    historySearchSfl.setVisibility(View.GONE);
                    historyAdapter.setTags((List<SearchModel>) null);
                    historySearchEmpty.setVisibility(View.VISIBLE);
                    historySearchClearIv.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (event.isRefreshing()) {
                    hotAdapter.setTags(event.getSearches());
                }
                break;
            default:
                break;
        }
    }

    /**
     * One handler serves all ten click targets the view binder registers; the view id picks the
     * action.
     */
    @OnClick({R.id.goto_top_iv, R.id.cancel_tv, R.id.confirm_tv,
            R.id.selling_rl, R.id.new_rl, R.id.price_rl,
            R.id.filter_rl, R.id.clear_tv, R.id.search_type_ll,
            R.id.history_search_clear_iv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goto_top_iv:
                // Jumps straight to the first shop row. gotoTopIv is visible only once the list
                // has scrolled; see onLoadMore.
                shopRecyclerView.scrollToPosition(0);
                break;

            case R.id.cancel_tv:
                KeyboardUtils.hideKeyboard(this, searchEt);
                // With results showing, emptying the text fires the text watcher, which restores
                // the tag panel. Only a cancel from the tag panel finishes the activity.
                if (!showingInitState) {
                    searchEt.setText("");
                } else {
                    finish();
                }
                break;
            case R.id.confirm_tv:
                KeyboardUtils.hideKeyboard(this, minPriceEt);
                KeyboardUtils.hideKeyboard(this, maxPriceEt);
                // Empty text resets the bound to 0, so blank fields send no limit in later shop
                // requests.
                if (TextUtils.isEmpty(minPriceEt.getText()) || TextUtils.isEmpty(minPriceEt.getText().toString())) {
                    brandId = 0L;
                } else {
                    try {
                        brandId = Long.valueOf(minPriceEt.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is not a long keeps the last confirmed value.
                    }
                }
                if (TextUtils.isEmpty(maxPriceEt.getText()) || TextUtils.isEmpty(maxPriceEt.getText().toString())) {
                    styleId = 0L;
                } else {
                    try {
                        styleId = Long.valueOf(maxPriceEt.getText().toString());
                    } catch (NumberFormatException e) {
                        // Text that is not a long keeps the last confirmed value.
                    }
                }
                // After the bounds are stored the panel closes and its arrow resets, then fragment
                // 3, the filter tab, is refreshed.
                filterShown = false;
                filterShowRl.setVisibility(View.GONE);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_red);
                if (pagerAdapter.getFragment(3) != null) {
                    pagerAdapter.getFragment(3).refresh();
                }
                break;
            case R.id.selling_rl:
                goodsCvp.setCurrentItem(0, false);
                break;
            case R.id.new_rl:
                goodsCvp.setCurrentItem(1, false);
                break;
            case R.id.price_rl:
                // The first tap moves to the price tab. A tap while already on it flips hasMore,
                // the flag requestShopList turns into sort type 1 or 2, swaps the arrow and
                // refreshes that tab.
                if (currentTab != 2) {
                    goodsCvp.setCurrentItem(2, false);
                } else {
                    if (hasMore) {
                        hasMore = false;
                        priceArrowIv.setImageResource(R.drawable.icon_two_arrow_down);
                    } else {
                        hasMore = true;
                        priceArrowIv.setImageResource(R.drawable.icon_two_arrow_up);
                    }
                    if (pagerAdapter.getFragment(2) != null) {
                        pagerAdapter.getFragment(2).refresh();
                    }
                }
                break;
            case R.id.filter_rl:
                // Same two-step pattern as price_rl. Switching to tab 3 opens the panel through
                // onPageSelected, and later taps toggle it.
                if (currentTab != 3) {
                    goodsCvp.setCurrentItem(3, false);
                } else {
                    if (filterShown) {
                        filterShown = false;
                        filterShowRl.setVisibility(View.GONE);
                        filterArrowIv.setImageResource(R.drawable.icon_arrow_up_red);
                    } else {
                        filterShown = true;
                        filterShowRl.setVisibility(View.VISIBLE);
                        filterArrowIv.setImageResource(R.drawable.icon_arrow_down_red);
                    }
                }
                break;
            case R.id.clear_tv:
                // Only empties the fields. The confirmed bounds stay in effect until confirm_tv is
                // pressed.
                minPriceEt.setText("");
                maxPriceEt.setText("");
                break;
            case R.id.search_type_ll:
                // Opens the type popup under the title, but only when it is not already showing.
                if (typePopup != null && !typePopup.isShowing()) {
                    typePopup.showAsDropDown(searchTypeTv);
                }
                break;
            case R.id.history_search_clear_iv:
                clearSearchHistory();
                break;

            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    /**
     * Keeps the tab bar in step with the pager. The chosen tab's label is disabled and its
     * underline shown, the other labels are enabled with underlines hidden, and currentTab is
     * updated. Tabs 0, 1 and 2 all close the filter panel.
     */
    @Override
    public void onPageSelected(int i) { // 0，销量，1，最新，2，价格，3，筛选
        switch (i) {
            case 0:
                currentTab = 0;
                sellingTv.setEnabled(false);
                sellingSelectorV.setVisibility(View.VISIBLE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                filterTv.setEnabled(true);
                filterSelectorV.setVisibility(View.GONE);
                filterShowRl.setVisibility(View.GONE);
                filterShown = false;
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_gray);
                break;
            case 1:
                currentTab = 1;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(false);
                newSelectorV.setVisibility(View.VISIBLE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                filterTv.setEnabled(true);
                filterSelectorV.setVisibility(View.GONE);
                filterShowRl.setVisibility(View.GONE);
                filterShown = false;
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_gray);
                break;
            case 2:
                currentTab = 2;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(false);
                priceSelectorV.setVisibility(View.VISIBLE);
                filterTv.setEnabled(true);
                filterSelectorV.setVisibility(View.GONE);
                filterShowRl.setVisibility(View.GONE);
                filterShown = false;
                filterArrowIv.setImageResource(R.drawable.icon_arrow_up_gray);
                // The price arrow follows the current hasMore value, so returning to this tab
                // shows the direction last chosen.
                if (hasMore) {
                    priceArrowIv.setImageResource(R.drawable.icon_two_arrow_up);
                } else {
                    priceArrowIv.setImageResource(R.drawable.icon_two_arrow_down);
                }
                break;
            case 3:
                currentTab = 3;
                sellingTv.setEnabled(true);
                sellingSelectorV.setVisibility(View.GONE);
                newTv.setEnabled(true);
                newSelectorV.setVisibility(View.GONE);
                priceTv.setEnabled(true);
                priceSelectorV.setVisibility(View.GONE);
                filterTv.setEnabled(false);
                filterSelectorV.setVisibility(View.VISIBLE);
                filterShowRl.setVisibility(View.VISIBLE);
                filterShown = true;
                priceArrowIv.setImageResource(R.drawable.icon_two_arrow_default);
                filterArrowIv.setImageResource(R.drawable.icon_arrow_down_red);
                // The panel is refilled from the confirmed bounds, with 0 shown as blank. For
                // example, brandId 0 and styleId 500 give an empty minimum and "500" as the
                // maximum.
                if (brandId == 0L) {
                    minPriceEt.setText("");
                } else {
                    minPriceEt.setText(brandId + "");
                }
                if (styleId == 0L) {
                    maxPriceEt.setText("");
                } else {
                    maxPriceEt.setText(styleId + "");
                }
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    /**
     * Handles only the keyboard's search action and returns true to consume it; any other action
     * returns false. Blank or whitespace-only input shows a toast instead of searching.
     */
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_SEARCH:
                if (searchEt.getText() == null || TextUtils.isEmpty(searchEt.getText().toString()) || TextUtils.isEmpty(searchEt.getText().toString().trim())) {
                    ToastUtils.showResId(this, R.string.str_input_empty);
                } else {
                    keyword = searchEt.getText().toString().trim();
                    // Keywords longer than 10 characters are cut after trimming. "  winter jackets
                    // " trims to "winter jackets" (14 characters) and becomes "winter jac".
                    if (keyword.length() > 10) {
                        keyword = keyword.substring(0, 10);
                    }
                    doSearch();
                }
                return true;
        }
        return false;
    }

    /**
     * Called back by the scroll listener set in initShopList. It only toggles gotoTopIv, hidden
     * while the first visible row is row 0 and shown otherwise; it does not request a page, which
     * pull-up does.
     */
    @Override
    public void onLoadMore() {
        if (layoutManager.findFirstVisibleItemPosition() == 0) {
            gotoTopIv.setVisibility(View.GONE);
        } else {
            gotoTopIv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Removes the page, text and scroll listeners that initGoodsPager, initViews and initShopList
     * added.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        goodsCvp.removeOnPageChangeListener(this);
        searchEt.removeTextChangedListener(textWatcher);
        shopRecyclerView.removeOnScrollListener(scrollListener);
    }
}
