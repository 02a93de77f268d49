/*
 * Lists users for one of six list types chosen by the "type" extra and lets the viewer act on
 * rows. Each load queues a UserListJob with action 20 plus the type, tagged with this class's
 * simple name. The FollowState result either replaces the list or appends a page. Row taps queue a
 * member removal or circle quit (CircleJob2) or an attention toggle (SocialActionJob), and the
 * CircleState or TaskState results update the matching row. Every handler drops events whose tag
 * differs from that name, and page holds the next page to request.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.event.FollowState;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.CircleJob2;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.jobs.UserListJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.UserListAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserListActivity extends BaseActivity implements OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = UserListActivity.class.getSimpleName();
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    private RecyclerView recyclerView;
    private UserListAdapter adapter;
    private long userId;
    private long circleId;
    /**
     * List type 1 to 6, 4 when absent. It picks the job action and extra fields in loadUserList
     * and decides what a tap on a row's attention view does.
     */
    private int type;
    /**
     * Next page for a pull-up. It is set to 2 after a first page arrives and raised by one for
     * each appended page.
     */
    private int page;
    /**
     * Viewer's role from the "role" extra, -1 when absent; a viewer with role 0 may not remove
     * members.
     */
    private int role;
    private String title;
    private final String defaultTitle = "用户列表";


    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 4);
        role = getIntent().getIntExtra("role", -1);
        // Defaults to the signed-in user when no "user_id" extra is given.
        userId = getIntent().getLongExtra("user_id", getCurrentUserId());
        circleId = getIntent().getLongExtra("circle_id", 0);
        title = getIntent().getStringExtra("title");
        initViews();
    }


    private void initViews() {
        mToolBar.setVisibility(View.VISIBLE);
        if (TextUtils.isEmpty(title)) {
            setTitleText(defaultTitle);
        } else {
            setTitleText(title + "");
        }
        page = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(UserListActivity.this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new UserListAdapter(this, R.layout.item_userlist, TAG, type, this);
        adapter.setMemberRole(role);
        adapter.setItems(new ArrayList<UserModel>());
        recyclerView.setAdapter(adapter);
        // The first load starts here, after the adapter exists, because loadData skips while
        // adapter is null.
        loadData();
    }

    @Override
    protected void loadData() {
        LogUtils.error(TAG, "page" + title);
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (adapter != null) {
                showLoading(mRl);
                loadUserList(1);
            }
        } else {
            showLoadError(mRl);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowState followState) {
        if (followState != null && !TextUtils.isEmpty(followState.getLabel()) && TAG.equalsIgnoreCase(followState.getLabel())) {
            // Totals 21 to 26 are the action codes loadUserList sends, one per list type. Each of
            // them stops the refresh spinner first.
            switch (followState.getTotal()) {
                case 21:
                case 22:
                case 23:
                case 24:
                case 25:
                case 26:
                    mRefreshRecy.onRefreshComplete();
                    // isLoading with a user list counts as success. A failed result shows the
                    // error view only when isEmpty is set; otherwise the current rows stay.
                    if (followState.isLoading() && followState.getUsers() != null) {
                        showUserList(followState);
                    } else {
                        if (followState.isEmpty()) {
                            showLoadError(mRl);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState taskState) {
        // Types 1 and 2 match the two action codes toggleAttention can send. On success getTotal
        // is taken as the row: type 1 copies getProgress into isAttention and type 2 resets it to
        // 0. On failure getPath is shown as the message.
        if (TAG.equalsIgnoreCase(taskState.getTitle())) {
            switch (taskState.getType()) {
                case 1:
                    if (taskState.isDone()) {
                        setAttention(taskState.getProgress(), taskState.getTotal());
                    } else {
                        ToastUtils.showText(this, taskState.getPath());
                    }
                    break;
                case 2:
                    if (taskState.isDone()) {
                        cancelAttention(taskState.getTotal());
                    } else {
                        ToastUtils.showText(this, taskState.getPath());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleState circleState) {
        if (TAG.equalsIgnoreCase(circleState.getTitle())) {
            // 17 is quit and 110 is remove member, as queued through CircleJob2. isHasMore reports
            // success; for 17 getPage carries the row position, and for 110 getUserId the member
            // removed.
            switch (circleState.getCount()) {
                case 17:
                    if (circleState.isHasMore()) {
                        onQuitSuccess(circleState.getPage());
                    } else {
                        ToastUtils.showText(this, circleState.getDescription());
                    }
                    break;
                case 110:
                    if (circleState.isHasMore()) {
                        // The row is looked up by user id rather than a stored position, so the
                        // right row goes even if rows shifted since the request. An id no longer
                        // listed is ignored.
                        int row = adapter.positionOf(circleState.getUserId());
                        if (row >= 0) {
                            onMemberRemoved(row);
                        }
                    } else {
                        ToastUtils.showText(this, circleState.getDescription());
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshUserList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Requests the stored next page. page only advances when a result arrives, so repeated
        // pulls before then ask for the same page.
        loadUserListPage(page);
    }

    @Override
    public void onAdapterViewClick(View v) {
        // The adapter must set each clickable view's tag to its row index as an Integer, or this
        // cast fails.
        int position = (int) v.getTag();
        switch (v.getId()) {
            // On the attention view, type 4 removes the member, type 5 quits the circle, and every
            // other type toggles the attention flag.
            case R.id.attention:
                if (type == 4) {
                    removeMember((UserModel) adapter.getItemAt(position));
                } else if (type == 5) {
                    quitCircle((UserModel) adapter.getItemAt(position), position);
                } else {
                    toggleAttention((UserModel) adapter.getItemAt(position), position);
                }
                break;
            case R.id.userhead:
                getAppRouter().openUserIndex(this, ((UserModel) adapter.getItemAt(position)).userId);
                break;
            // Tapping the whole row quits the circle in type 5 lists and opens the user's page in
            // all others.
            case R.id.item:
                if (type == 5) {
                    quitCircle((UserModel) adapter.getItemAt(position), position);
                } else {
                    getAppRouter().openUserIndex(this, ((UserModel) adapter.getItemAt(position)).userId);
                }
                break;
        }
    }

    private void loadUserList(final int refreshType) {
        UserListJob userListJob = new UserListJob();
        // Types 1 to 6 map to actions 21 to 26. Type 1 sends no user id, types 4 and 5 send role 0
        // and type 6 sends role 2, with the circle id for types 4 to 6. For example, a pull-up in
        // a type 2 list with page 3 queues action 22 with page 3 and userId.
        switch (type) {
            case 1:
                userListJob.setActionAndTag(21, TAG);
                userListJob.setPageNum(refreshType);
                break;
            case 2:
                userListJob.setActionAndTag(22, TAG);
                userListJob.setPageNum(refreshType);
                userListJob.setUserId(userId);
                break;
            case 3:
                userListJob.setActionAndTag(23, TAG);
                userListJob.setPageNum(refreshType);
                userListJob.setUserId(userId);
                break;
            case 4:
                userListJob.setActionAndTag(24, TAG);
                userListJob.setPageNum(refreshType);
                userListJob.setUserId(userId);
                userListJob.setRole(0);
                userListJob.setTargetId(circleId);
                break;
            case 5:
                userListJob.setActionAndTag(25, TAG);
                userListJob.setPageNum(refreshType);
                userListJob.setUserId(userId);
                userListJob.setTargetId(circleId);
                userListJob.setRole(0);
                break;
            case 6:
                userListJob.setActionAndTag(26, TAG);
                userListJob.setPageNum(refreshType);
                userListJob.setUserId(userId);
                userListJob.setRole(2);
                userListJob.setTargetId(circleId);
                break;
        }
        getJobQueueManager().addJob(userListJob);
    }

    /**
     * isEmpty marks a result that replaces the list: non-empty data shows content and sets page to
     * 2, and no data shows the empty view. Otherwise rows are appended and page advances, so after
     * pages 1 and 2 have arrived page is 3.
     */
    private void showUserList(FollowState followState) {
        if (followState.isEmpty()) {
            if (followState.getUsers().size() > 0) {
                showContent(mRl);
                adapter.setItems(followState.getUsers());
                page = 2;
            } else {
                showEmpty(mRl);
            }
        } else {
            adapter.addItemsLast(followState.getUsers());
            page = page + 1;
        }
    }

    private void quitCircle(UserModel user, final int position) {
        CircleJob2 job = new CircleJob2();
        job.setAction(17, TAG);
        job.setUserId(user.userId);
        job.setCircleId(circleId);
        // The row index is sent along so the result can name which row to drop.
        job.setPosition(position);
        getJobQueueManager().addJob(job);
    }

    private void onQuitSuccess(int position) {
        adapter.removeItemAt(position);
        adapter.notifyDataSetChanged();
        onBackPressed();
    }

    private void toggleAttention(UserModel user, final int position) {
        SocialActionJob socialActionJob = new SocialActionJob();
        // isAttention 0 sends action 1 and any other value sends action 2, so the request always
        // flips the current flag.
        if (user.isAttention == 0) {
            socialActionJob.setActionAndTag(1, TAG);
        } else {
            socialActionJob.setActionAndTag(2, TAG);
        }
        // A zero userId falls back to the model's id field as the target.
        if (user.userId != 0) {
            socialActionJob.setAttentionId(user.userId);
        } else {
            socialActionJob.setAttentionId(user.id);
        }
        socialActionJob.setResultType(position);
        getJobQueueManager().addJob(socialActionJob);
    }

    private void cancelAttention(int count) {
        ((UserModel) adapter.getItemAt(count)).isAttention = 0;
        adapter.notifyItemChanged(count);
    }

    private void setAttention(int result, int count) {
        ((UserModel) adapter.getItemAt(count)).isAttention = result;
        adapter.notifyItemChanged(count);
    }

    private void removeMember(UserModel user) {
        // A viewer with role 0 may not remove anyone, and members with role 1, 2 or 3 may not be
        // removed. Only other targets reach the job.
        if (role == 0) {
            ToastUtils.showResId(this, R.string.circle_menber_delete_unable);
        } else if (user.role == 2 || user.role == 1 || user.role == 3) {
            ToastUtils.showResId(this, R.string.circle_delete_manager_unable);
        } else {
            CircleJob2 job = new CircleJob2();
            job.setAction(110, TAG);
            // The id is sent both as a string of ids and as a single id; the CircleState handler
            // finds the row by the single one.
            job.setUserIds(user.userId + "");
            job.setUserId(user.userId);
            job.setCircleId(circleId);
            getJobQueueManager().addJob(job);
        }
    }

    /**
     * Removes only the row; unlike a quit, the screen stays open.
     */
    private void onMemberRemoved(int position) {
        adapter.removeItemAt(position);
        ToastUtils.showResId(this, R.string.delete_success);
    }

    /**
     * A pull-down always restarts at page 1. Without network the spinner is stopped here, as no
     * result event will follow.
     */
    private void refreshUserList() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadUserList(1);
        } else {
            mRefreshRecy.onRefreshComplete();
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void loadUserListPage(int pageNum) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadUserList(pageNum);
        } else {
            mRefreshRecy.onRefreshComplete();
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

}
