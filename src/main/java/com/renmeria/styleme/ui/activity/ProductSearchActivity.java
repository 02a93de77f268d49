/*
 * Shows recent and hot search tags, each in a flow layout, and starts a search from a typed
 * keyword or a tapped tag. The data comes from MiscRequestJob requests tagged with TAG. Replies
 * arrive as HomeState events on the main thread, keyed by page 4 (recent), 5 (clear recent) and 6
 * (hot). A successful reply stores its title string in preferences and fills the tags, and a
 * failed one falls back to parsing that cached string as ProductSearchGson JSON. openSerp either
 * opens the results screen directly or, when "param_send_message" is set, starts it for a result
 * that this activity hands back to its own caller.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.HomeState;
import com.renmeria.styleme.jobs.MiscRequestJob;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.SearchModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.net.gson.ProductSearchGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.SearchTagAdapter2;
import com.renmeria.styleme.ui.view.SearchFlowLayout;
import com.renmeria.styleme.ui.view.flowlayout.FlowLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 产品搜索
 *
 */
public class ProductSearchActivity extends BaseActivity implements TextView.OnEditorActionListener {
    private static final String TAG = ProductSearchActivity.class.getSimpleName();
    @Bind(R.id.search_et)
    EditText searchEt;
    @Bind(R.id.recent_search_sfl)
    SearchFlowLayout recentSearchSfl;
    @Bind(R.id.recent_search_empty)
    TextView recentSearchEmpty;
    @Bind(R.id.hot_search_sfl)
    SearchFlowLayout hotSearchSfl;
    @Bind(R.id.recent_search_clear_iv)
    ImageView recentSearchClearIv;

    private SearchTagAdapter2 recentAdapter, hotAdapter;
    /**
     * Set when a typed keyword opens a search, so onResume asks for the recent list again after
     * returning. Any recent-search reply clears it.
     */
    private boolean searching;
    /**
     * Read from the intent; chooses how openSerp opens the results.
     */
    private boolean sendMessage;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_product_search;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Both requests are queued at start, and their replies update separate views, so the order
        // of arrival does not matter.
        requestRecentSearch();
        requestHotSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (searching) {
            requestRecentSearch();
        }
    }

    private void initView() {
        if (getIntent() != null) {
            sendMessage = getIntent().getBooleanExtra("param_send_message", false);
        }
        //搜索监听
        searchEt.setOnEditorActionListener(this);

        //最近搜索adapter
        recentAdapter = new SearchTagAdapter2(this, R.layout.view_item_search);
        recentSearchSfl.setAdapter(recentAdapter);

        //热门搜索adapter
        hotAdapter = new SearchTagAdapter2(this, R.layout.view_item_search);
        hotSearchSfl.setAdapter(hotAdapter);

        recentSearchSfl.setOnTagClickListener(new SearchFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchModel model = recentAdapter.getItem(position);
                if (model != null) {
                    // Recent tags search with type 2 and hot tags with type 1; both pass the tag's
                    // id and name.
                    openSerp(model.id, model.keyName, 2);
                }
                return false;
            }
        });

        hotSearchSfl.setOnTagClickListener(new SearchFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                SearchModel model = hotAdapter.getItem(position);
                if (model != null) {
                    openSerp(model.id, model.keyName, 1);
                }
                return false;
            }
        });
    }

    @OnClick({R.id.cancel_tv, R.id.recent_search_clear_iv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.cancel_tv: {
                // Hides the keyboard before the screen closes.
                KeyboardUtils.hideKeyboard(this, searchEt);
                finish();
                break;
            }
            case R.id.recent_search_clear_iv: {
                clearRecentSearch();
                break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeState state) {
        if (state == null) return;
        // The request tag comes back in bannerUrl; events for any other receiver are ignored.
        if (!TAG.equalsIgnoreCase(state.getBannerUrl())) return;
        switch (state.getPage()) {
            case 4://最近搜索
                // Any recent reply, whether it succeeded or failed, clears searching, so onResume
                // does not request again.
                searching = false;
                if (state.isRefreshing()) {
                    String title = state.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        // The cache is written only for a non-empty title, so a blank reply keeps
                        // the previous cache.
                        PreferenceHelper.getInstance(this).putString2("historySearch", title);
                    }
                    List<SearchModel> list = state.getSearches();
                    // A null or empty list hides the tags and the clear icon and shows the empty
                    // label.
                    if (list == null || list.isEmpty()) {
                        recentSearchSfl.setVisibility(View.GONE);
                        recentSearchEmpty.setVisibility(View.VISIBLE);
                        recentSearchClearIv.setVisibility(View.GONE);
                    } else {
                        recentAdapter.setTags(list);
                        recentSearchSfl.setVisibility(View.VISIBLE);
                        recentSearchEmpty.setVisibility(View.GONE);
                        recentSearchClearIv.setVisibility(View.VISIBLE);
                    }
                } else {
                    // On failure the recent list is rebuilt from the cached string.
                    loadRecentSearchCache();
                }
                break;
            case 5://清空最近搜索
                if (state.isRefreshing()) {
                    // Wiping the cache here makes a later failed recent request show the empty
                    // state as well. A failed clear changes nothing.
                    getPreferenceStore().putString2("historySearch", "");
                    recentSearchSfl.setVisibility(View.GONE);
                    recentSearchEmpty.setVisibility(View.VISIBLE);
                    recentSearchClearIv.setVisibility(View.GONE);
                }
                break;
            case 6:
                //热门搜索
                if (state.isRefreshing()) {
                    String title = state.getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        PreferenceHelper.getInstance(this).putString2("hotSearch", title);
                    }
                    List<SearchModel> list = state.getSearches();
                    // An empty hot list leaves any existing hot tags in place.
                    if (list != null && !list.isEmpty()) {
                        hotAdapter.setTags(list);
                    }
                } else {
                    loadHotSearchCache();
                }
                break;
        }
    }

    private void requestRecentSearch() {
        MiscRequestJob job = new MiscRequestJob();
        job.setAction(4);
        job.setRequestTag(TAG);
        getJobQueueManager().addJob(job);
    }

    private void requestHotSearch() {
        MiscRequestJob job = new MiscRequestJob();
        job.setAction(6);
        job.setRequestTag(TAG);
        getJobQueueManager().addJob(job);
    }

    private void clearRecentSearch() {
        MiscRequestJob job = new MiscRequestJob();
        job.setAction(5);
        job.setRequestTag(TAG);
        getJobQueueManager().addJob(job);
    }

    private void loadRecentSearchCache() {
        String cache = PreferenceHelper.getInstance(this).getString2("historySearch", "");
        // An empty cache, never saved or since cleared, shows the empty state without parsing.
        if (!TextUtils.isEmpty(cache)) {
            ProductSearchGson heroScanModel = GsonUtils.fromJson(cache, ProductSearchGson.class);
            if (heroScanModel.result == null || heroScanModel.result.isEmpty()) {
                recentSearchSfl.setVisibility(View.GONE);
                recentSearchEmpty.setVisibility(View.VISIBLE);
                recentSearchClearIv.setVisibility(View.GONE);
            } else {
                recentAdapter.setTags(heroScanModel.result);
                recentSearchSfl.setVisibility(View.VISIBLE);
                recentSearchEmpty.setVisibility(View.GONE);
                recentSearchClearIv.setVisibility(View.VISIBLE);
            }
        } else {
            recentSearchSfl.setVisibility(View.GONE);
            recentSearchEmpty.setVisibility(View.VISIBLE);
            recentSearchClearIv.setVisibility(View.GONE);
        }
    }

    private void loadHotSearchCache() {
        String cache = PreferenceHelper.getInstance(this).getString2("hotSearch", "");
        if (!TextUtils.isEmpty(cache)) {
            ProductSearchGson heroScanModel = GsonUtils.fromJson(cache, ProductSearchGson.class);
            // A null result leaves the hot tags unchanged.
            if (heroScanModel.result != null) {
                hotAdapter.setTags(heroScanModel.result);
            }
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        boolean handled = false;
        switch (actionId) {
            // Only the search action is handled; any other action returns false.
            case EditorInfo.IME_ACTION_SEARCH: {//搜索,3
                // Null, empty or whitespace-only input shows a toast and still consumes the
                // action.
                if (searchEt.getText() == null || TextUtils.isEmpty(searchEt.getText().toString()) || TextUtils.isEmpty(searchEt
                        .getText().toString().trim())) {
                    ToastUtils.showResId(this, R.string.str_input_empty);
                    handled = true;
                } else {
                    // 关键词最长50字
                    String keyword = searchEt.getText().toString().trim();
                    // The keyword is trimmed before the length check, so a 60-character entry
                    // sends its first 50 characters.
                    if (keyword.length() > 50) {
                        keyword = keyword.substring(0, 50);
                    }
                    searching = true;
                    openSerp(null, keyword, 2);
                    handled = true;
                }
                break;
            }
        }
        return handled;
    }

    private void openSerp(String keyId, String keyName, int searchType) {
        if (sendMessage) {
            // Starts the results screen with request code 1000 and passes the send-message flag
            // on.
            Intent intent = new Intent(this, SERPActivity.class);
            intent.putExtra("serp_keyid", keyId);
            intent.putExtra("serp_keyname", keyName);
            intent.putExtra("SERP_searchType", searchType);
            intent.putExtra("param_send_message", true);
            startActivityForResult(intent, 1000);
        } else {
            Navigator.getInstance().openSearchResults(this, keyId, keyName, searchType);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for request 1000 is forwarded: its data becomes this activity's result
        // and the screen closes. Any other result is ignored.
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case 1000:
                        setResult(RESULT_OK, data);
                        finish();
                        break;
                }
                break;
        }
    }
}
