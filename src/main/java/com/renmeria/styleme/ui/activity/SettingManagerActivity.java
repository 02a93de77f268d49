/*
 * Shows and edits the administrator list of one circle. onCreate reads the circle and user ids
 * from the intent, initView builds the list, and loadData queues a UserListJob for page 1. The
 * reply arrives as a FollowState event and fills the adapter through showUsers. Tapping a row's
 * attention control queues a CircleJob2 through toggleAttention, and the CircleState reply removes
 * that row. Events are accepted only when their label or title equals TAG.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.FollowState;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.jobs.CircleJob2;
import com.renmeria.styleme.jobs.UserListJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.UserListAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingManagerActivity extends BaseActivity implements OnAdapterViewClickListener {
    private final static String TAG = SettingManagerActivity.class.getSimpleName();

    @Bind(R.id.count)
    TextView mCount;
    @Bind(R.id.refresh_recy)
    RecyclerView mRecy;
    @Bind(R.id.add)
    TextView mAdd;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.space)
    View mSpace;
    /**
     * The same title text is also passed as a literal to the user list opened in onClick.
     */
    private final String mTitleText = "设置管理员";
    /**
     * Set to 1 in initView, to 2 after a replacing load, and increased by 1 for each prepended
     * batch; fetchPage itself is only ever called with 1.
     */
    private int mPage;
    private UserListAdapter mAdapter;
    private long mUserId;
    private long mCircleId;

    private void initView() {
        mToolBar.setVisibility(View.VISIBLE);
        setTitleText(mTitleText);

        mPage = 1;
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecy.setLayoutManager(manager);
        mRecy.setHasFixedSize(false);
        mRecy.setItemAnimator(null);
        // The adapter receives this activity as its click listener, so taps on a row's controls
        // reach onAdapterViewClick.
        mAdapter = new UserListAdapter(this, R.layout.item_userlist, TAG, 6, this);
        // The list starts empty, so it can be shown before the first reply arrives.
        mAdapter.setItems(new ArrayList<UserModel>());
        mRecy.setAdapter(mAdapter);

        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume reloads page 1 every time the screen returns, for example after admins were
        // added in the picker opened by onClick. On first start it follows the load already done
        // in initView.
        loadData();
    }

    @Override
    protected void loadData() {
        if (NetworkUtils.isConnected(this)) {
            // The adapter check means no job is queued before initView has built the list.
            if(mAdapter!=null) {
                showLoading(mRecy);
                fetchPage(1);
            }
        } else {
            ToastUtils.showResId(this, R.string.nonetwork);
            showContent(mRecy);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting_manager;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a "user_id" extra the current user's id is used; without "circle_id" the id is
        // 0.
        mUserId = getIntent().getLongExtra("user_id", getCurrentUserId());
        mCircleId = getIntent().getLongExtra("circle_id", 0);

        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowState state) {
        if(state == null || TextUtils.isEmpty(state.getLabel()) || !TAG.equalsIgnoreCase(state.getLabel())) return;
        // Totals 24, 25 and 26 take the same path. Users present while loading go to showUsers; an
        // isEmpty result without them only replaces the loading view with the list.
        switch (state.getTotal()) {
            case 24:
            case 25:
            case 26:
                if (state.isLoading() && state.getUsers() != null) {
                    showUsers(state);
                } else {
                    if(state.isEmpty()) {
                        showContent(mRecy);
                    }
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleState state) {
        if(!TAG.equalsIgnoreCase(state.getTitle())) return;
        switch (state.getCount()) {
            // A true isHasMore removes the row of the user that toggleAttention put on the job,
            // wherever the row is now. Otherwise the description is shown.
            case 18:
                if(state.isHasMore()) {
                    int row = mAdapter.positionOf(state.getUserId());
                    if (row >= 0) {
                        removeUserAt(row);
                    }
                } else {
                    ToastUtils.showText(SettingManagerActivity.this, state.getDescription());
                }
                break;
        }
    }

    @OnClick(R.id.add)
    public void onClick(View v) {
        // Opens the user picker for this circle; when it returns, onResume reloads the list.
        getAppRouter().openUserList(SettingManagerActivity.this, mUserId, "设置管理员", 5, mCircleId, 3);
    }

    @Override
    public void onAdapterViewClick(View view) {
        // The adapter must set each clicked view's tag to its Integer position; a tag of any other
        // type makes this cast throw.
        int position = (Integer) view.getTag();
        switch (view.getId()) {
            case R.id.attention:
                UserModel model = (UserModel) mAdapter.getItemAt(position);
                toggleAttention(model);
                break;
            case R.id.userhead:
                getAppRouter().openUserIndex(SettingManagerActivity.this, ((UserModel) mAdapter.getItemAt(position)).userId);
                break;
        }
    }

    private void fetchPage(int page) {
        UserListJob job = new UserListJob();
        // Action 26 and TAG mark the reply so it passes the FollowState filter above; role 2 and
        // the circle id are the job's query.
        job.setActionAndTag(26, TAG);
        job.setPageNum(page);
        job.setTargetId(mCircleId);
        job.setRole(2);
        getJobQueueManager().addJob(job);
    }

    private void showUsers(FollowState state) {
        // The counter shows users out of 10 and is reset first. isEmpty replaces the list and sets
        // mPage to 2. Otherwise the users are prepended and the counter shows the list size.
        mCount.setText("(0/10)");
        // Example: an isEmpty reply with 3 users replaces the list and shows "(3/10)", while a
        // reply without isEmpty that adds 2 users to 4 shows "(6/10)". An isEmpty reply with no
        // users keeps the old items but leaves "(0/10)".
        if(state.isEmpty()) {
            if (state.getUsers().size() > 0) {
                showContent(mRecy);
                mAdapter.setItems(state.getUsers());
                mPage = 2;
                mCount.setText("(" + state.getUsers().size() + "/10)");
            } else {
                showContent(mRecy);
            }
        } else {
            mAdapter.addItemsFirst(state.getUsers());
            mPage = mPage + 1;
            mCount.setText("(" + mAdapter.getItemCount() + "/10)");
        }
    }

    private void toggleAttention(UserModel model) {
        CircleJob2 job = new CircleJob2();
        // Action 18 with TAG routes the reply to case 18 of the CircleState handler.
        job.setAction(18, TAG);
        // The user id comes back with the result so the result can remove that user's row.
        job.setUserId(model.userId);
        job.setCircleId(mCircleId);
        getJobQueueManager().addJob(job);
    }

    private void removeUserAt(int position) {
        // notifyDataSetChanged redraws the whole list after the removal; the counter is not
        // updated here.
        mAdapter.removeItemAt(position);
        mAdapter.notifyDataSetChanged();
    }
}
