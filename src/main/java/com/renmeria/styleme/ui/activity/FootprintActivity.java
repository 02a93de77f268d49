/*
 * Shows a paged, pull-to-refresh list of footprint items and opens goods details when one is
 * tapped. Each page request is queued as a FootprintListJob tagged with this class's simple name
 * and action 4401. The result comes back on the event bus as a FootprintState, filtered by that
 * tag, and showFootprintResult either replaces or appends the adapter's items. The page, firstLoad
 * and noMoreData fields carry the paging state between the pull handlers, the load methods and the
 * event handler, so a pull-up requests whatever page the last full result advanced the counter to.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.FootprintState;
import com.renmeria.styleme.jobs.FootprintListJob;
import com.renmeria.styleme.models.FootprintModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.FootprintAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FootprintActivity extends BaseActivity implements OnAdapterViewClickListener,
        PullToRefreshBase.OnRefreshListener2 {

    private static final String TAG = FootprintActivity.class.getSimpleName();
    private FootprintAdapter adapter;
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    private RecyclerView recyclerView;
    /**
     * firstLoad is set on every loadData and cleared by the first result or failure, so only that
     * initial failure swaps the layout for the error view. noMoreData stops pull-up requests once
     * a short or empty page arrives.
     */
    private boolean firstLoad, noMoreData;
    /**
     * Next page to request on pull-up; it is reset to 1 on reload and on a refreshed result.
     */
    private int page;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        setTitleText("我的足迹");
        page = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        int spaceHeight = 15;
        recyclerView.addItemDecoration(new DividerItemDecoration(this,
                0, spaceHeight, ContextCompat.getColor(this, R.color.line)));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new FootprintAdapter(this, R.layout.recycler_item_footprint, this);
        // Starting with an empty list lets the adapter be attached before any data has arrived.
        adapter.setItems(new ArrayList());
        recyclerView.setAdapter(adapter);
        mRefreshRecy.setOnRefreshListener(this);
        // reload resets paging and issues the first request, so the list starts loading as soon as
        // the screen is built.
        reload();
    }

    private void reload() {
        noMoreData = false;
        page = 1;
        loadData();
    }

    @Override
    protected void loadData() {
        firstLoad = true;
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (adapter != null) {
                // The adapter check keeps a call made before initView from queuing a request; the
                // loading view covers mRl until a result event arrives.
                showLoading(mRl);
                loadPage(1);
            }
        } else {
            showLoadError(mRl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FootprintState state) {
        // Only states whose tag equals TAG, ignoring case, are handled, since the same event type
        // can carry results for other tags.
        if (state == null || TextUtils.isEmpty(state.getTag())
                || !TAG.equalsIgnoreCase(state.getTag())) {
            return;
        }
        switch (state.getAction()) {
            // footprint list request
            case 4401:
                // The pull animation is stopped for success and failure alike, before the result
                // is applied.
                mRefreshRecy.onRefreshComplete();
                if (state.isSuccess() && state.getList() != null) {
                    showFootprintResult(state);
                } else {
                    // Only a failure of the initial load replaces the content with the error view;
                    // later failures just show the message as a toast.
                    if (firstLoad) {
                        firstLoad = false;
                        showLoadError(mRl);
                    }
                    ToastUtils.showText(this, state.getMessage());
                }
                break;
        }
    }

    @Override
    public void onAdapterViewClick(View view) {
        // The clicked view's tag must hold the item's adapter position as an Integer; the unboxing
        // cast fails otherwise.
        int pos = (int) view.getTag();
        switch (view.getId()) {
            case R.id.footprint:
                FootprintModel footprintModel = (FootprintModel) adapter.getItemAt(pos);
                getAppRouter().openGoodsDetails(this, footprintModel.goodsId);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Passes the current page counter, which showFootprintResult advanced after the last full
        // page. For example, a 30-item first page leaves page at 2, so the first pull-up asks for
        // page 2.
        loadNextPage(page);
    }

    private void loadPage(int pageNum) {
        FootprintListJob job = new FootprintListJob();
        // Action 4401 and TAG are what onEventMainThread matches on, so both must stay in step
        // with the case label and the tag check there.
        job.setRequest(4401, TAG);
        job.setPageNum(pageNum);
        getJobQueueManager().addJob(job);
    }

    /**
     * Applies a successful result. An empty list ends paging and, on a refresh, shows the empty
     * picture. Otherwise a refresh replaces the items and resets page to 1, while a load-more
     * appends them.
     */
    private void showFootprintResult(FootprintState state) {
        if (firstLoad) {
            firstLoad = false;
        }
        if (state.getList() == null || state.getList().isEmpty()) {
            noMoreData = true;
            if (state.isRefresh()) {
                showEmptyBlank(mRl, R.drawable.empty_tutu);
            }
        } else {
            if (state.isRefresh()) {
                showContent(mRl);
                adapter.setItems(state.getList());
                page = 1;
            } else {
                adapter.addItemsLast(state.getList());
            }
            // a full page of 30 items means more may follow
            if (30 == state.getList().size()) {
                // A refresh of 30 items moves page from 1 to 2. A following page of 12 items sets
                // noMoreData instead, so further pull-ups only show the load-over toast.
                page++;
            } else {
                noMoreData = true;
            }
        }
    }

    private void refreshFirstPage() {
        // Pull-down clears noMoreData so pull-up paging works again after the refresh. Without
        // network the pull animation is stopped here, because no result event will arrive to stop
        // it.
        noMoreData = false;
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadPage(1);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    private void loadNextPage(int pageNum) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            // When noMoreData is set no request is queued, so the refresh is completed here, since
            // no result event will end it.
            if (noMoreData) {
                ToastUtils.showResId(this, R.string.str_data_load_over);
                mRefreshRecy.onRefreshComplete();
            } else {
                loadPage(pageNum);
            }
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }
}
