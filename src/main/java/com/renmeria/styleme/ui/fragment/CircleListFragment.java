/*
 * Shows a two-column grid of circles that is paged in through CircleListJob requests, whose
 * CircleState replies arrive on the EventBus. initViews builds the pull-to-refresh list and calls
 * loadData, which queues page 1. Pull-down queues page 1 again, and pull-up queues the stored
 * page. Replies whose title matches tag plus listType reach onEventMainThread, which replaces or
 * appends items and advances page. An empty result instead queues a code-24 job, whose circles
 * handleFirstPage shows after a full-width separator. listType has to be set through setListType
 * before initViews, because every job and every reply match depend on it.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.jobs.CircleListJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.CircleSelectAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleListFragment extends BaseFragment implements OnAdapterViewClickListener, LoadMoreScrollListener.LoadMoreListener, PullToRefreshBase.OnRefreshListener2 {

    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.more)
    TextView mMore;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    private CircleSelectAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Page that pull-up asks for next. It starts at 1, becomes 2 when a replacing reply brings
     * circles, and rises by one for each non-empty appended page, e.g. from 2 to 3.
     */
    private int page;
    /**
     * Base of the title that links jobs to replies. For list type 1, jobs carry
     * CircleListFragment1, and onEventMainThread compares that title case-insensitively.
     */
    private final String tag = CircleListFragment.class.getSimpleName().toString();
    private int listType;
    private LoadMoreScrollListener scrollListener;
    /**
     * Set to true once a code-24 reply has delivered circles. While it is true, empty list replies
     * stop queuing more code-24 jobs. A code-24 reply without data, or an empty separator page,
     * sets it back to false.
     */
    private boolean emptyLoaded = false;
    /**
     * Kept as a field because onLoadMore reads the last visible position from it.
     */
    GridLayoutManager layoutManager;

    @Override
    protected void initViews() {
        mToolBar.setVisibility(View.GONE);
        page = 1;
        emptyLoaded = false;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(getContext()));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(getContext()));
        // The inner RecyclerView takes the layout, adapter and scroll listener, while the
        // pull-to-refresh wrapper keeps the refresh listener.
        recyclerView = mRefreshRecy.getRefreshableView();
        layoutManager = new GridLayoutManager(getContext(), 2);
        // The lookup reads adapter when layout runs. The adapter is created and attached below, so
        // it is set by the time any span size is asked for.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Items with a negative id are separators spanning the whole row
                return adapter.getItemAt(position).id < 0 ? 2 : 1;
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new CircleSelectAdapter(getActivity(), R.layout.recycler_item_circle, tag, this);
        // The adapter starts with an empty list, so item counts are zero until a reply replaces or
        // extends it.
        adapter.setItems(new ArrayList<CircleModel>());
        recyclerView.setAdapter(adapter);
        scrollListener = new LoadMoreScrollListener();
        scrollListener.setListener(this);
        recyclerView.addOnScrollListener(scrollListener);
        loadData();
    }

    @Override
    protected void loadData() {
        // Without a network connection the error state shows in mRl and nothing is queued. With a
        // connection a job is queued only if initViews has already built the adapter.
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            if (null != adapter) {
                showLoading(mRl);
                // The request always asks for page 1, whatever page holds.
                enqueueListJob(1);
            }
        } else {
            showError(mRl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.refresh_recy;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        // The fragment registers here and unregisters in onDestroyView, so replies are handled
        // only while a view exists.
        EventBus.getDefault().register(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBus.getDefault().unregister(this);
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleState state) {
        // Code 12 is checked for every CircleState, whatever its title. It queues page 1 without
        // resetting page or emptyLoaded.
        if (null != state && state.getCount() == 12) {
            requestFirstPage();
        }
        if (null != state && !TextUtils.isEmpty(state.getTitle()) && (tag + listType).equalsIgnoreCase(state.getTitle())) {
            switch (state.getCount()) {
                // 22 and 21 are the actions enqueueListJob sets for list types 4 and 1, and both
                // are handled alike. With no more data or no circle list, the error state shows
                // only when isLoading is set; otherwise handleListResult updates the list.
                case 22:
                    mRefreshRecy.onRefreshComplete();
                    if (!state.isHasMore() || null == state.getCircles()) {
                        if (state.isLoading()) {
                            showError(mRl);
                        }
                    } else {
                        handleListResult(state);
                    }
                    break;
                case 21:
                    mRefreshRecy.onRefreshComplete();
                    if (!state.isHasMore() || null == state.getCircles()) {
                        if (state.isLoading()) {
                            showError(mRl);
                        }
                    } else {
                        handleListResult(state);
                    }
                    break;
                // 24 answers enqueueLoadMoreJob. With data, emptyLoaded is set before
                // handleFirstPage runs, so later empty replies stop asking again. Without data,
                // the error state shows only when the adapter is still empty, and any rows already
                // shown stay.
                case 24:
                    mRefreshRecy.onRefreshComplete();
                    if (!state.isHasMore() || null == state.getCircles()) {
                        emptyLoaded = false;
                        if (adapter.getItemCount() == 0) {
                            showError(mRl);
                        }
                    } else {
                        emptyLoaded = true;
                        handleFirstPage(state);
                    }
                    break;
            }
        }
    }

    @Override
    public void onAdapterViewClick(View v) {
        // The clicked view's tag holds the adapter position. Only the circle view acts on it,
        // opening chat for the id of that item.
        int p = (int) v.getTag();
        switch (v.getId()) {
            case R.id.circle:
                getDataManager().openCircleChat(getActivity(), adapter.getItemAt(p).id);
                break;
        }
    }

    @OnClick({R.id.more})
    public void onClickView(View v) {
        switch (v.getId()) {
            case R.id.more:
                getDataManager().openHotCircle(getActivity());
                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        requestFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // page stays 1 until a replacing reply with circles has arrived, so an early pull-up asks
        // for the first page again.
        requestPage(page);
    }

    /**
     * For type 1 the job gets action 21 and the user id. For type 4 it gets action 22, with the
     * user id as both user and target. For any other listType the switch sets nothing before the
     * job is queued. The page parameter hides the field of the same name.
     */
    private void enqueueListJob(int page) {
        CircleListJob job = new CircleListJob();
        switch (listType) {
            case 1:
                job.setAction(21, tag + listType);
                job.setPageNum(page);
                job.setUserId(getUserId());
                break;
            case 4:
                job.setAction(22, tag + listType);
                job.setPageNum(page);
                job.setUserId(getUserId());
                job.setTargetUserId(getUserId());
                break;
        }
        getJobManager().addJob(job);
    }

    /**
     * A reply with isLoading set replaces the adapter items and sets page to 2. Any other reply
     * appends its items and advances page. In both cases an empty list queues a code-24 job,
     * unless one has already delivered circles.
     */
    private void handleListResult(CircleState state) {
        if (state.isLoading()) {
            if (state.getCircles().size() > 0) {
                showContent(mRl);
                adapter.setItems(state.getCircles());
                page = 2;
            } else {
                if (!emptyLoaded)
                    enqueueLoadMoreJob();
            }
        } else {
            if (state.getCircles().size() > 0) {
                adapter.addItemsLast(state.getCircles());
                ++page;
            } else {
                if (!emptyLoaded)
                    enqueueLoadMoreJob();
            }
        }
    }

    /**
     * The code-24 job carries only the action and title, with no page or user id.
     */
    private void enqueueLoadMoreJob() {
        CircleListJob job = new CircleListJob();
        job.setAction(24, tag + listType);
        getJobManager().addJob(job);
    }

    /**
     * A CircleModel with id -100 goes ahead of the circles, and its negative id makes the span
     * lookup give it both columns. All of these are appended after whatever the adapter already
     * holds. An empty list shows the no-data state.
     */
    private void handleFirstPage(CircleState state) {
        if (state.getCircles().size() > 0) {
            CircleModel circleModel = new CircleModel();
            circleModel.id = -100;
            adapter.addItem(circleModel);
            adapter.addItemsLast(state.getCircles());
            showContent(mRl);
        } else {
            showNoData(mRl);
            emptyLoaded = false;
        }
    }

    /**
     * Without a network connection nothing is queued and no reply will follow, so the refresh
     * indicator is closed here after the toast.
     */
    private void requestFirstPage() {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            enqueueListJob(1);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    private void requestPage(int page) {
        if (NetworkUtils.isNetworkAvailable(getActivity())) {
            enqueueListJob(page);
        } else {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Shows "more" once layoutManager.findLastVisibleItemPosition() reaches itemCount - 4. With 20 items it appears from
        // 16 on.
        if (layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 4) {
            mMore.setVisibility(View.GONE);
        } else {
            mMore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * This only stores the value, which takes effect for the next job and the next reply match.
     * Call it before initViews sends the first request.
     */
    public void setListType(int listType) {
        this.listType = listType;
    }
}
