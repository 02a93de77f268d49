/*
 * Lets the user pick a friend to forward a chat message to. It reads the message id from the
 * launching intent and queues a FindUserJob tagged with this class's name. It fills the list when
 * the matching UserListState arrives on the main thread. Tapping a friend asks for confirmation,
 * then finishes any current ChatActivity and starts a new one for that friend with the message id,
 * closing this screen.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.UserListState;
import com.renmeria.styleme.jobs.FindUserJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.UserAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;
import com.hyphenate.easeui.widget.EaseAlertDialog;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ForwardMessageActivity extends BaseActivity implements SimpleRecyclerAdapter.OnViewClickListener {
    private static final String TAG = ForwardMessageActivity.class.getSimpleName();
    @Bind(R.id.group_list_rrv)
    RefreshRecylerView groupListRrv;
    private RecyclerView recyclerView;
    /**
     * Holds the list from the last successful event. onItemClick reads friends from it by
     * position, so it stays null until the first load succeeds.
     */
    private List<UserModel> userList;
    private UserAdapter adapter;
    private String forwardMsgId;
    private WrapAdapter<UserAdapter> wrapAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Null when the extra is absent; it is handed on to ChatActivity as read.
        forwardMsgId = getIntent().getStringExtra("forward_msg_id");
        initView();
        loadData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forward_message;
    }

    private void initView() {
        setTitle(R.string.str_select_friend);
        recyclerView = groupListRrv.getRefreshableView();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(this, 0));
        groupListRrv.setScrollingWhileRefreshingEnabled(false);
        adapter = new UserAdapter(this, R.layout.recycler_item_select_single_friend);
        wrapAdapter = new WrapAdapter<>(adapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        adapter.setOnViewClickListener(this);
    }

    @Override
    protected void loadData() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(groupListRrv);
            loadFriends();
        } else {
            showLoadError(groupListRrv);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void loadFriends() {
        FindUserJob job = new FindUserJob();
        job.setType(0);
        job.setTag(TAG);
        getJobQueueManager().addJob(job);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserListState state) {
        // Only states whose cursor equals TAG, ignoring case, are handled; the job is given the
        // same TAG through setTag.
        if (state == null || !TAG.equalsIgnoreCase(state.getCursor())) {
            return;
        }
        // Only page 0 is handled. A refreshing state with a non-null list is applied, and anything
        // else shows the error view.
        switch (state.getPage()) {
            case 0:
                if (state.isRefreshing() && state.getUsers() != null) {
                    userList = state.getUsers();
                    if (userList != null && !userList.isEmpty()) {
                        adapter.setItems(userList);
                        // The change is announced on the wrapper because it, not the inner
                        // adapter, is what the RecyclerView holds.
                        wrapAdapter.notifyDataSetChanged();
                        showContent(groupListRrv);
                    } else {
                        // A successful but empty result shows the empty view, not the error view.
                        showEmpty(groupListRrv);
                    }
                } else {
                    showLoadError(groupListRrv);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View itemView, int position) {
        // position indexes userList directly, so it relies on the rows shown being the list stored
        // from the last event.
        final UserModel user = userList.get(position);
        EaseAlertDialog easeAlertDialog = new EaseAlertDialog(this, null, getString(R.string.confirm_forward_to, user.nickName), null,
                new EaseAlertDialog.AlertDialogUser() {
                    @Override
                    public void onResult(boolean confirmed, Bundle bundle) {
                        // Only a confirmed choice forwards; cancelling leaves this screen open.
                        if (confirmed && user != null) {
                            try {
                                // Finishes the chat screen held in ChatActivity.instance so the
                                // new chat replaces it. Any exception from the call is swallowed
                                // so forwarding still goes ahead.
                                ChatActivity.instance.finish();
                            } catch (Exception e) {
                            }
                            Intent intent = new Intent(ForwardMessageActivity.this, ChatActivity.class);
                            // userId is turned into a String by concatenation; the avatar is sent
                            // as a full URL built by ApiUrls.toImageUrl, and chatType is 0.
                            intent.putExtra("userId", "" + user.userId);
                            intent.putExtra("userName", user.nickName);
                            intent.putExtra("userAvatar", ApiUrls.toImageUrl(user.avatar));
                            intent.putExtra("chatType", 0);
                            intent.putExtra("forward_msg_id", forwardMsgId);
                            startActivity(intent);
                            // This screen finishes after starting the chat, so back does not
                            // return to the picker.
                            finish();
                        }
                    }
                }, true);
        easeAlertDialog.show();
    }

    @Override
    public void onItemLongClick(View itemView, int position) {

    }
}
