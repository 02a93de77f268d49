/*
 * Lets the user pick friends and returns them as the activity result, for adding to a chat group.
 * onCreate sets up the list, reads the group id from the intent and queues up to two jobs: the
 * friend list and, when a group id is given, the group's current members. The replies come back as
 * bus events in either order. Each handler records its flag, and the reply that arrives second
 * decides between the content, empty and error views and fills the adapter, leaving out current
 * members. The confirm action collects checked friends, skips members again and returns them under
 * "newmembers".
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ChatGroupState;
import com.renmeria.styleme.event.UserListState;
import com.renmeria.styleme.jobs.FindUserJob;
import com.renmeria.styleme.jobs.GroupChatJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.UserSelectAdapter;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectFriendActivity extends BaseActivity {
    private static final String TAG = SelectFriendActivity.class.getSimpleName();
    private RecyclerView recyclerView;
    private WrapAdapter<UserSelectAdapter> wrapAdapter;
    private UserSelectAdapter friendAdapter;
    private List<UserModel> friends;
    private List<UserModel> existingMembers;
    /**
     * Holds -1 when the intent carries no group id; in that case the member request is skipped.
     */
    private long groupId;
    /** True once the member reply has arrived as a failure. */
    private boolean memberListFailed;
    /**
     * Set when the friend reply arrives, whether it succeeded or failed. Together with
     * memberListLoaded, it tells each handler whether its reply is the second to arrive.
     */
    private boolean friendListLoaded;
    private boolean memberListLoaded;
    @Bind(R.id.select_friend_rrv)
    RefreshRecylerView selectFriendRrv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_friend;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        initData();
        loadData();
    }

    private void initView() {
        setTitle(R.string.str_select_friend);
        setRightTextRes(R.string.str_ok);

        recyclerView = selectFriendRrv.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        selectFriendRrv.setScrollingWhileRefreshingEnabled(false); // 设置 pull 到离开刷新区域时，列表不在滚动
        friendAdapter = new UserSelectAdapter(this, R.layout.recycler_item_select_friend);

        wrapAdapter = new WrapAdapter<>(friendAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
    }

    private void initData() {
        friendListLoaded = false;
        memberListLoaded = false;
        // Resets the state that loadData reads, so this must run before loadData in onCreate.
        groupId = -1;
        existingMembers = null;

        if (null != getIntent()) {
            groupId = getIntent().getLongExtra("group_id", -1);
        }
    }

    private void requestGroupMembers() {
        GroupChatJob groupMemberJob = new GroupChatJob();
        groupMemberJob.setType(4);
        groupMemberJob.setTag(TAG);
        // The id is sent as text; for example, 15 becomes "15".
        groupMemberJob.setGroupId(groupId + "");
        getJobQueueManager().addJob(groupMemberJob);
    }

    @Override
    protected void loadData() {
        if (NetworkUtils.isConnected(this)) {
            showLoading(selectFriendRrv);
            // Without a group there is no member reply to wait for, so it is marked as already in
            // and the friend reply alone renders the list.
            if (-1 != groupId) {
                requestGroupMembers();
            } else {
                memberListLoaded = true;
            }
            requestFriendList();
        } else {
            // No job is queued while offline, so the error view stays until loadData runs again.
            showLoadError(selectFriendRrv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void requestFriendList() {
        FindUserJob findUserJob = new FindUserJob();
        findUserJob.setType(0);
        findUserJob.setTag(TAG);
        getJobQueueManager().addJob(findUserJob);
    }

    /**
     * 请求完成事件
     *
     * @param userListState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserListState userListState) {
        // Replies are matched by the tag carried in the cursor field, so events for other screens
        // are ignored. Only page value 0 is handled here.
        if (userListState == null || !TAG.equalsIgnoreCase(userListState.getCursor()))
            return;
        switch (userListState.getPage()) {
            case 0:
                friendListLoaded = true;
                // This is the case where the friend reply arrives second. The list is shown only
                // if this reply succeeded with a user list and the earlier member reply did not
                // fail. For example, a failed member reply followed by a good friend reply still
                // shows the error view.
                if (memberListLoaded) {
                    if (userListState.isRefreshing() && null != userListState.getUsers() && !memberListFailed) {
                        friends = userListState.getUsers();
                        if (!friends.isEmpty()) {
                            showContent(selectFriendRrv);
                            refreshList();
                        } else {
                            showEmpty(selectFriendRrv);
                        }
                    } else {
                        showLoadError(selectFriendRrv);
                    }
                } else {
                    // This is the case where the friend reply arrives first. A successful list is
                    // kept for the member handler. A failed reply leaves friends unset, which the
                    // member handler treats as an error.
                    if (userListState.isRefreshing()) {
                        friends = userListState.getUsers();
                    }
                }
                break;
        }
    }

    /**
     * 群成员列表请求完成事件
     *
     * @param chatGroupState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(ChatGroupState chatGroupState) {
        // Uses the same tag filter, read here from the title field. Only page value 4 is handled.
        if (chatGroupState == null || !TAG.equalsIgnoreCase(chatGroupState.getTitle())) {
            return;
        }
        switch (chatGroupState.getPage()) {
            case 4:
                memberListLoaded = true;
                if (friendListLoaded) {
                    // This is the case where the member reply arrives second. friends is set only
                    // by a successful friend reply, so a null here means the friend request
                    // failed.
                    if (chatGroupState.isRefreshing() && null != friends) {
                        existingMembers = chatGroupState.getMembers();
                        // Friends may have come back empty. In that case the empty view
                        // shows, but the list is still refreshed.
                        if (null != friends && !friends.isEmpty()) {
                            showContent(selectFriendRrv);
                        } else {
                            showEmpty(selectFriendRrv);
                        }
                        refreshList();
                    } else {
                        showLoadError(selectFriendRrv);
                    }
                } else {
                    // This is the case where the member reply arrives first. A failure is
                    // remembered in memberListFailed so that the friend handler later shows the
                    // error view.
                    if (chatGroupState.isRefreshing()) {
                        existingMembers = chatGroupState.getMembers();
                    } else {
                        memberListFailed = true;
                    }
                }
                break;
        }
    }

    private void refreshList() {
        // Member ids are turned into strings, so 42 becomes "42", and passed to the adapter along
        // with the friends. A null member list excludes nobody.
        List<String> excludedIds = new ArrayList<>();
        if (null != existingMembers) {
            for (UserModel user : existingMembers) {
                excludedIds.add(user.id + "");
            }
        }
        friendAdapter.setExcludedIds(excludedIds);
        friendAdapter.setItems(friends);
        wrapAdapter.notifyDataSetChanged();
    }

    private ArrayList<UserModel> getSelectedUsers() {
        ArrayList<UserModel> users = new ArrayList<>();
        // checkedStates is indexed like friends, so flag i belongs to friends.get(i).
        for (int i = 0, length = friendAdapter.checkedStates.length; i < length; i++) {
            if (friendAdapter.checkedStates[i]) {
                UserModel user = friends.get(i);
                // skip users who are already members of the group
                boolean isMember = false;
                if (null != existingMembers) {
                    for (UserModel member : existingMembers) {
                        // Ids are compared as strings, as in refreshList, so a checked friend who
                        // is already in the group is left out of the result.
                        if ((member.id + "").equals(user.id + "")) {
                            isMember = true;
                            break;
                        }
                    }
                }
                if (!isMember) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    @OnClick(R.id.toolbar_righttxt)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.toolbar_righttxt:
                ArrayList<UserModel> users = getSelectedUsers();
                // Only a non-empty selection finishes the screen with RESULT_OK. Otherwise a toast
                // is shown and the screen stays open.
                if (null != users && !users.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("newmembers", users);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showResId(this, R.string.str_no_select_friend);
                }
                break;
        }
    }
}
