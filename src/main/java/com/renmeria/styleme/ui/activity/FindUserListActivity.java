/*
 * Shows users found by a search as a vertical list with dividers. The list arrives as a parcelable
 * extra under PARAM_USER_LIST and fills a UserRecyclerAdapter constructed with this screen's TAG.
 * Tapping a row opens that user's profile. FollowEvents tagged with TAG either update the
 * attention flag of the row at the event's position or show a failure toast.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.events.FollowEvent;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.BaseRecyclerAdapter;
import com.renmeria.styleme.ui.adapter.UserRecyclerAdapter;
import com.renmeria.styleme.ui.widget.DividerItemDecoration;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索到的用户列表界面
 *
 */
public class FindUserListActivity extends BaseActivity implements BaseRecyclerAdapter.OnItemClickLitener {

    private static final String TAG = FindUserListActivity.class.getSimpleName();

    /**
     * Extra key FindUserActivity uses when it starts this screen with search results.
     */
    public static final String PARAM_USER_LIST = "param_user_list";

    @Bind(R.id.user_list_rv)
    RecyclerView userListRv;

    private UserRecyclerAdapter adapter;
    /**
     * The list handed to the adapter. onItemClick indexes it by row position, which assumes the
     * adapter keeps rows in the same order. It stays null when the intent lacks the extra.
     */
    private List<UserModel> userList;

    @Override
    protected int getRootViewResoureId() {
        return R.layout.activity_find_user_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.str_find_user);
        initView();
        initData();
    }

    private void initView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        userListRv.setLayoutManager(layoutManager);
        userListRv.addItemDecoration(new DividerItemDecoration(this, 0));

        adapter = new UserRecyclerAdapter(this, R.layout.recycler_item_user, TAG);
        userListRv.setAdapter(adapter);
    }

    /**
     * Runs after initView because it uses the adapter created there.
     */
    private void initData() {
        userList = null;
        if (getIntent() != null && getIntent().hasExtra(PARAM_USER_LIST)) {
            userList = getIntent().getParcelableArrayListExtra(PARAM_USER_LIST);
        }
        adapter.initData(userList);
        adapter.setOnItemClickLitener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(FollowEvent event) {
        if (event == null) {
            return;
        }

        if (!TAG.equalsIgnoreCase(event.getTag())) {
            return;
        }

        // Action 1 sets the row's attention to 1 (followed) and action 2 sets it to 0. The row
        // comes from the event's position, not from a lookup here.
        switch (event.getAction()) {
            case 1:
                if (event.isSuccess()) {
                    adapter.updateAttention(event.getPosition(), 1);
                } else {
                    ToastUtils.showText(this, "关注失败");
                }
                break;
            case 2:
                if (event.isSuccess()) {
                    adapter.updateAttention(event.getPosition(), 0);
                } else {
                    ToastUtils.showText(this, "取消关注失败");
                }
                break;
        }
    }

    @Override
    public void onItemClick(View v, int pos) {
        UserModel userModel = userList.get(pos);
        if (userModel != null) {
            Navigator.getInstance().startOtherInfoActivity(this, userModel.userId);
        }
    }

    @Override
    public void onItemLongClick(View v, int pos) {

    }
}
