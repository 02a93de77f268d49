/*
 * Shows a paged list of official push items. onCreate wires the recycler view, adapter and
 * listeners, and loadData posts a MessageJob to the job manager. Results come back as MessageEvent
 * on the main thread, filtered by TAG and action 4. They are merged into officialPushModelList and
 * the adapter, in front for refreshes and at the end for load-more. The adapter's latest and
 * oldest timestamps anchor each request, a scroll listener toggles the go-to-top image, and an
 * item click opens another screen with that item's id.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.events.MessageEvent;
import com.renmeria.styleme.jobs.MessageJob;
import com.renmeria.styleme.models.OfficialPushModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.OfficialPushRecyclerAdapter;
import com.renmeria.styleme.ui.view.CustomUltimateView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 官方推送activity
 */
public class OfficialPushActivity extends BaseActivity implements UltimateRecyclerView.OnLoadMoreListener, SwipeRefreshLayout.OnRefreshListener, OfficialPushRecyclerAdapter.OnItemClickLitener {
    public static final String TAG = "OfficialPushActivity";
    @Bind(R.id.ultimate_recycler_view)
    CustomUltimateView officialPushUrv;
    @Bind(R.id.goto_top_iv)
    ImageView gotoTopIv;
    @Bind(R.id.content_fl)
    FrameLayout contentFl;
    /**
     * Number of items asked for in each request, on refresh and on load-more alike.
     */
    private static final int PAGE_SIZE = 20;
    private OfficialPushRecyclerAdapter adapter;
    private List<OfficialPushModel> officialPushModelList;
    private LinearLayoutManager layoutManager;

    @Override
    protected int getRootViewResoureId() {
        return R.layout.activity_official_push;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_official_push_title);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        officialPushUrv.setLayoutManager(layoutManager);
        adapter = new OfficialPushRecyclerAdapter(this, R.layout.recycler_item_official_push);
        officialPushUrv.setHasFixedSize(false);
        officialPushUrv.setDefaultOnRefreshListener(this);
        officialPushUrv.addOnScrollListener(new officialPushOnScrollListener());
        officialPushUrv.setLoadMoreView(R.layout.custom_ulimateview_bottom_progressbar);
        officialPushUrv.setOnLoadMoreListener(this);
        officialPushUrv.setAdapter(adapter);
        // Load-more stays off until a first non-empty result arrives and onUserEvent re-enables
        // it, so loadMore cannot fire over an empty list.
        officialPushUrv.disableLoadmore();
        adapter.setOnItemClickLitener(this);
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a connection no job is posted; the content area shows its error state and a
        // toast gives the reason.
        if (NetUtils.isConnected(this)) {
            onLoading(contentFl);
            requestOfficailPush(true);
        } else {
            onLoadError(contentFl);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    /**
     * isNew true sends request type 0 anchored on the adapter's latest timestamp, and false sends
     * type 1 anchored on its oldest. The event echoes the request type, so onUserEvent knows
     * whether to prepend or append the results.
     */
    private void requestOfficailPush(boolean isNew) {
        MessageJob job = new MessageJob();
        job.setNumber(PAGE_SIZE);
        job.setAction(4);
        // The tag lets onUserEvent ignore MessageEvents meant for other screens.
        job.setTag(OfficialPushActivity.TAG);
        if (isNew) {
            job.setRequestType(0);
            job.setPreCreateMilli(adapter.getLatestTimeStamp());
        } else {
            job.setRequestType(1);
            job.setPreCreateMilli(adapter.getOldestTimeStamp());
        }
        getJobManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(MessageEvent event) {
        // Other screens share the MessageEvent type, so any event whose tag differs from TAG
        // (compared case-insensitively) is dropped.
        if (event == null || !OfficialPushActivity.TAG.equalsIgnoreCase(event.getTag()))
            return;
        switch (event.getAction()) {
            case 4:
                if (event.isSuccess()) {
                    // With items already shown the results are merged; otherwise the first page
                    // replaces the loading or empty state.
                    if (officialPushModelList != null && !officialPushModelList.isEmpty()) {
                        if (event.getOfficialPushList() != null && !event.getOfficialPushList().isEmpty()) {
                            if (event.getRequestType() == 0) {
                                // Refresh results go in front of the existing items and the whole
                                // list is reloaded into the adapter. For example, 20 shown plus 3
                                // new gives 23, with the new ones at positions 0 to 2.
                                officialPushModelList.addAll(0, event.getOfficialPushList());
                                adapter.initData(officialPushModelList);
                            } else {
                                // Load-more results are appended to both the list and the adapter,
                                // keeping list indices aligned with adapter positions for
                                // onItemClick.
                                officialPushModelList.addAll(officialPushModelList.size(), event.getOfficialPushList());
                                adapter.insert(event.getOfficialPushList());
                            }
                        } else {
                            if (event.getRequestType() == 0) {
                                ToastUtils.showResId(this, R.string.load_more_nodata);
                                adapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showResId(this, R.string.str_load_more_empty);
                                // An empty load-more result hides the load-more footer.
                                adapter.hideLoadmore();
                                adapter.notifyDataSetChanged();
                            }
                        }
                        onLoadSuccess(contentFl);
                    } else {
                        if (event.getOfficialPushList() != null && !event.getOfficialPushList().isEmpty()) {
                            // The event's list itself becomes the backing list, so later addAll
                            // calls modify that same list object.
                            officialPushModelList = event.getOfficialPushList();
                            adapter.initData(officialPushModelList);
                            // Load-more is enabled only now that there is an oldest timestamp to
                            // page back from.
                            officialPushUrv.reenableLoadmore();
                            onLoadSuccess(contentFl);
                        } else {
                            onLoadEmpty(contentFl);
                        }
                    }
                } else {
                    // On failure the error state is shown only when nothing is on screen, so a
                    // failed refresh or load-more keeps the current items visible.
                    adapter.notifyDataSetChanged();
                    if (officialPushModelList == null || officialPushModelList.isEmpty()) {
                        onLoadError(contentFl);
                    }
                }
                break;
        }
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh asks for newer items without the loading overlay or network check that
        // loadData uses.
        requestOfficailPush(true);
    }

    @OnClick({R.id.goto_top_iv})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.goto_top_iv:
                officialPushUrv.scrollVerticallyToPosition(0);
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos indexes officialPushModelList directly, relying on the list and the adapter holding
        // the same items in the same order.
        if (officialPushModelList != null) {
            OfficialPushModel model = officialPushModelList.get(pos);
            if (model != null) {
                Navigator.getInstance().startSpecialActivity(this, model.id);
            }
        }
    }

    @Override
    public void onItemLongClick(View v, int pos) {
    }

    @Override
    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
        LogUtils.d("dev_user", "loadMore");
        // Older items are requested only once a first page exists.
        if (officialPushModelList != null && !officialPushModelList.isEmpty()) {
            requestOfficailPush(false);
        }
    }

    public class officialPushOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // The go-to-top image is hidden only while the first item is the first visible one,
            // and it is shown at any other scroll position.
            if (layoutManager.findFirstVisibleItemPosition() == 0)  //到顶部
            {
                gotoTopIv.setVisibility(View.GONE);
            } else {
                gotoTopIv.setVisibility(View.VISIBLE);
            }
        }
    }
}
