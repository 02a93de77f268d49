package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.SearchResultState;
import com.renmeria.styleme.jobs.KeySearchJob;
import com.renmeria.styleme.models.SERPModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.BaseRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.SERPAdapter;
import com.renmeria.styleme.ui.view.GridSpacingDecoration;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Shows keyword search results in a two-column grid, paging by a page number plus the
 * server-supplied lastId cursor. onResume resets paging and calls loadData, which shows a loading
 * view and queues a KeySearchJob through loadSerp. Results come back as SearchResultState events
 * tagged with TAG, and showResults either replaces or appends them and then advances the page. The
 * adapter's load-more callback asks for the next page. Tapping an item either returns it to the
 * caller in send-message mode or opens its goods details.
 */
public class SERPActivity extends BaseActivity implements SERPAdapter
        .OnItemActionListener {
    private static final String TAG = "SERPActivity";

    @Bind(R.id.recyclerview) RecyclerView mRecyc;
    private SERPAdapter adapter;
    /**
     * Starts at 1 and only advances after a non-empty result, so a failed request is retried with
     * the same page.
     */
    private int page;
    private String keyId;
    private String keyName;
    private String keyword;
    private Long lastId = 0L;//首次请求传0，之后使用服务器返回的值
    private int searchType = 1;
    /**
     * 为true时把选中的商品作为结果返回，否则打开商品详情
     */
    private boolean sendMessageMode;

    @Override
    protected int getLayoutId() {
        return R.layout.recy_loadmore_only_withtitle;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            sendMessageMode = getIntent().getBooleanExtra("param_send_message", false);
        }
        page = 1;
        keyId = getIntent().getStringExtra("serp_keyid");
        // Both fields come from the same extra; keyword is used only for the title.
        keyword = keyName = getIntent().getStringExtra("serp_keyname");
        searchType = getIntent().getIntExtra("SERP_searchType", 1);

        initViews();
    }

    private void initViews() {
        setTitleText("" + keyword);
        mRecyc.setHasFixedSize(false);
        int dip15 = ScreenUtils.dipToPx(this, 15.0F);
        int dip5 = ScreenUtils.dipToPx(this, 5.0F);
        mRecyc.setPadding(dip15, dip15, dip5, 0);
        mRecyc.setLayoutManager(new GridLayoutManager(this, 2));
        // Each cell's width is the screen width minus 50dp, halved; for example, a 1080px screen
        // at 3x density gives (1080 - 150) / 2 = 465px.
        adapter = new SERPAdapter(this, R.layout.item_serp, mRecyc, new
                ArrayList(), (ScreenUtils.getWidthPixels(this)
                - ScreenUtils.dipToPx(this, 50.0F)) / 2);
        mRecyc.setAdapter(adapter);
        mRecyc.addItemDecoration(new GridSpacingDecoration(this));
        adapter.setOnItemActionListener(this);
        adapter.setOnLoadMoreListener(new
                                              BaseRecyclerAdapter.OnLoadMoreListener() {
                                                  @Override
                                                  public void onLoadMore() {
                                                      // An empty list gets a full reload with the loading
                                                      // view; otherwise only the next page is fetched.
                                                      if (adapter.getItems().size() == 0) {
                                                          loadData();
                                                      } else {
                                                          loadSerp(keyId, keyName, page);
                                                      }
                                                  }
                                              });
    }

    @Override
    protected void loadData() {
        super.loadData();
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoadingStyled(mRecyc, 0);
            loadSerp(keyId, keyName, page);
        } else {
            showLoadError(mRecyc);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume restarts from page 1 with cursor 0 and an empty list, so coming back from a
        // details screen reloads the first page.
        page = 1;
        lastId = 0L;
        adapter.getItems().clear();
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SearchResultState searchResultState) {
        // Results for other screens share this event type and are skipped by comparing the title
        // with TAG; only kind 1 is acted on.
        if (TAG.equalsIgnoreCase(searchResultState.getTitle())) {
            switch (searchResultState.getKind()) {
                case 1:
                    if (!searchResultState.isLoaded()) {
                        ToastUtils.showText(this, searchResultState.getSource());
                        // A failure with nothing shown yet replaces the grid with the error view;
                        // otherwise only the load-more footer reports the failure.
                        if (page == 1 || adapter.getItems().size() == 0) {
                            showLoadError(mRecyc);
                        } else {
                            adapter.showLoadMoreFailure();
                        }
                    } else {
                        // Stored before the results are shown, so the next loadSerp sends the
                        // cursor returned by this response.
                        lastId = searchResultState.getTimestamp();
                        showResults(searchResultState.getResults());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * keyName is required: with a keyId but an empty keyName, nothing is queued and nothing is
     * shown. With neither, the user gets a toast and the screen goes back.
     */
    protected void loadSerp(String keyId, String keyName, int page) {
        KeySearchJob keySearchJob = new KeySearchJob();
        keySearchJob.setAction(1, TAG);
        if (!TextUtils.isEmpty(keyId)) {
            keySearchJob.setKeyId(keyId);
            if (!TextUtils.isEmpty(keyName)) {
                keySearchJob.setKeyName(keyName);
                keySearchJob.setPageNum("" + page);
                keySearchJob.setCreateMilli(lastId.longValue());
                keySearchJob.setSearchType(searchType);
                getJobQueueManager().addJob(keySearchJob);
            }
        } else if(!TextUtils.isEmpty(keyName)){
            keySearchJob.setKeyName(keyName);
            keySearchJob.setPageNum("" + page);
            keySearchJob.setCreateMilli(lastId.longValue());
            keySearchJob.setSearchType(searchType);
            getJobQueueManager().addJob(keySearchJob);
        }else{
            ToastUtils.showText(getApplicationContext(), "查询有误！！！");
            onBackPressed();
        }
    }

    private void showResults(ArrayList<SERPModel> list) {
        if (list != null && list.size() > 0) {
            // 补齐成偶数个，填满两列网格
            if ((list.size()) % 2 == 1) {
                // The padding entry is null; for example, 5 results become 6 entries, with a null
                // in the last cell.
                list.add(null);
            }
            // The first page, or an empty adapter, replaces the contents and swaps in the grid;
            // later pages are appended.
            if (page == 1 || adapter.getItems().size() == 0) {
                adapter.replaceItems(list);
                showContent(mRecyc);
            } else {
                adapter.showLoadMore();
                adapter.appendItems(list);
            }
            page++;
        } else {
            if (page == 1 || adapter.getItems().size() == 0) {
                showEmptyWithRes(mRecyc, R.string.loading_nodata, R.drawable
                        .empty_commodity);
            } else {
                // An empty page after earlier results only marks the list as finished, leaving the
                // items in place.
                adapter.showNoMore();
            }
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        if (sendMessageMode) {
            Intent resultIntent = new Intent();
            // The tapped item is sent back as a Parcelable under the same key the caller used to
            // turn this mode on.
            resultIntent.putExtra("param_send_message", (Parcelable) adapter.getItems().get(position));

            setResult(RESULT_OK, resultIntent);
            finish();
        } else {
            getAppRouter().openGoodsDetails(this, ((SERPModel) adapter.getItems().get(position)).id);
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
