/*
 * Shows a paged list of a user's followers, or of the users they follow, chosen by the isFollower
 * extra, and lets the viewer follow or unfollow people from it. Loads go out as FollowJobs tagged
 * with TAG: action 3 fetches followers and action 4 fetches followed users. Both come back as
 * FollowEvents, and dealFollower merges each page into the adapter by type and createMilli.
 * Follow-button taps queue action 1 or 2 jobs whose replies update the tapped row.
 */
package com.renmeria.styleme.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.FollowEvent;
import com.renmeria.styleme.events.RefreshEvent;
import com.renmeria.styleme.jobs.FollowJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.FollowerClickCallback;
import com.renmeria.styleme.ui.adapter.FollowerListAdapter;
import com.renmeria.styleme.ui.view.CustomUltimateView;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 关注 我的粉丝
 *
 */
public class FollowerListActivity extends BaseActivity implements FollowerClickCallback {

    private static final String TAG = FollowerListActivity.class.getSimpleName();
    /**
     * True when userId equals getUserId_2(). It is set in onCreate before initView because the
     * adapter receives it at construction.
     */
    private boolean isMine = true;
    private FollowerListAdapter mAdapter;
    @Bind(R.id.followers_ll) LinearLayout mFollowersLl;
    /**
     * Row index of the last follow-button tap, set in onFollowerClick. It is static, so all
     * instances of this activity share it.
     */
    private static int position;
    private long userId;
    /**
     * Taken from the isFollower extra, default false. True selects the followers title and job
     * action 3; false selects the following title and action 4.
     */
    private boolean isFollower;
    @Bind(R.id.ultimate_recycler_view)
    CustomUltimateView mRecyclerView;
    private static boolean isUp;

    @Override
    protected int getRootViewResoureId() {
        return R.layout.activity_follwerlist;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without a user_id extra the list is for getUserId_2(), which also makes isMine true.
        userId = getIntent().getLongExtra("user_id", getUserId_2());
        isFollower = getIntent().getBooleanExtra("isFollower", false);
            if (userId == getUserId_2()) {
                isMine = true;
            } else {
                isMine = false;
            }

        // initView must come first: loadData draws on mRecyclerView, and the replies to its job
        // need mAdapter.
        initView();

        loadData();
    }

    @Override
    protected void loadData() {
        // Requests the first page: 30 items, createMilli 0 and type 0. dealFollower treats this as
        // a full replace through initData.
        onLoading(mRecyclerView);
        getFollower(userId, 30, 0, 0);
    }

    private void initView() {
        if (isFollower) {
            setTitle(R.string.followers);
        } else {
            setTitle(R.string.following);
        }
        mRecyclerView.setHasFixedSize(false);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setRecylerViewBackgroundColor(Color.parseColor("#ffffff"));
        mRecyclerView.setLoadMoreView(R.layout.custom_ulimateview_bottom_progressbar);
        mRecyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, final int maxLastVisiblePosition) {
                // With rows present, asks for the next 30 using the last row's createMilli and
                // type 1. For example, a last row with createMilli 5000 yields getFollower(userId,
                // 30, 5000, 1), and dealFollower adds that page with appendOld. An empty list
                // falls back to a full reload.
                if (NetUtils.isConnected(FollowerListActivity.this)) {
                    if (mAdapter.getData().size() > 0) {
                        getFollower(userId, 30, ((UserModel) mAdapter.getData().get(mAdapter.getData().size() - 1)).createMilli, 1);
                    } else {
                        loadData();
                    }
                } else {
                    ToastUtils.showResId(FollowerListActivity.this, R.string.loading_nonetwork);
                }
            }
        });
        mRecyclerView.setItemAnimator(null);
        mRecyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Uses the first row's createMilli with type 0, so results are added with
                // appendNew. An empty result then shows an already-newest toast.
                if (NetUtils.isConnected(FollowerListActivity.this)) {
                    if (mAdapter.getData().size() > 0) {
                        getFollower(userId, 30, ((UserModel) mAdapter.getData().get(0)).createMilli, 0);
                    } else {
                        loadData();
                    }
                } else {
                    ToastUtils.showResId(FollowerListActivity.this, R.string.loading_nonetwork);
                }
            }
        });
        // The activity serves as both the context and the FollowerClickCallback for row taps.
        mAdapter = new FollowerListAdapter(FollowerListActivity.this, new ArrayList<>(), FollowerListActivity.this, isMine);
        mRecyclerView.setAdapter(mAdapter);
        // Load-more stays off until dealFollower receives a non-empty page.
        mRecyclerView.disableLoadmore();
    }

    /**
     * Posts a RefreshEvent after the back navigation so subscribed screens can reload.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new RefreshEvent());
    }

    /**
     * Only events carrying TAG are handled. When a list load (action 3 or 4) fails, the error
     * state replaces the list only if it is empty; with rows already shown, only the message toast
     * appears.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowEvent event) {
        if (TAG.equalsIgnoreCase(event.getTag())) {
            switch (event.getAction()) {
                case 1:
                    if (event.isSuccess()) {
                        followSuccess(event.getPosition());
                    } else {
                        ToastUtils.showText(this, event.getMsg());
                    }

                    break;
                case 2:
                    if (event.isSuccess()) {
                        unFollowSuccess(event.getPosition());
                    } else {
                        ToastUtils.showText(this, event.getMsg());
                    }

                    break;
                case 3:

                    if (event.isSuccess()) {
                        dealFollower(event.getUserAttentionList(), event.getType(), event.getCreateMin());
                    } else {
                        if (mAdapter.getData().size() == 0) {
                            onLoadError(mRecyclerView);
                        }
                        ToastUtils.showText(this, event.getMsg());
                    }

                    break;
                case 4:
                    if (event.isSuccess()) {
                        dealFollower(event.getUserAttentionList(), event.getType(), event.getCreateMin());
                    } else {
                        if (mAdapter.getData().size() == 0) {
                            onLoadError(mRecyclerView);
                        }
                        ToastUtils.showText(this, event.getMsg());
                    }
                    break;
            }
        }
    }

    @Override
    public void onFollowerClick(View v) {
        // The avatar carries its UserModel as the view tag and opens that user's profile, unless
        // it is the user whose list this is. Every other clickable view carries its row index as
        // an Integer tag and toggles following.
        if (v.getId() == R.id.usericon_simpdv) {
            UserModel tm = (UserModel) v.getTag();
            if (userId != tm.userId) {
                Navigator.getInstance().startOtherInfoActivity(this, tm.userId);
            }
        } else {
            position = (Integer) v.getTag();
            LogUtils.e("onFollowerClick" + position);
            FollowJob job = new FollowJob();
            // An isAttention of 1 means already followed, so action 2 unfollows; any other value
            // sends action 1 to follow. The position travels with the job so the reply updates the
            // same row.
            if (((UserModel) mAdapter.getData().get(position)).isAttention == 1) {
                job.initFollow(2, FollowerListActivity.TAG, ((UserModel) mAdapter.getData().get(position)).userId, position);
            } else {
                job.initFollow(1, FollowerListActivity.TAG, ((UserModel) mAdapter.getData().get(position)).userId, position);
            }
            AndroidApplication.getInstance().getJobManager().addJob(job);
        }
    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Only createMilli 0, a full load, switches to the loading state; refresh and load-more keep
     * the current rows visible. number is the page size, 30 at every call site.
     */
    private void getFollower(long userId, int number, long createMilli, int type) {
        if (createMilli == 0)
            onLoading(mRecyclerView);
        FollowJob job = new FollowJob();
        if (isFollower) {
            job.initGetFollowerList(3, FollowerListActivity.TAG, userId, number, createMilli, type);
        } else {
            job.initGetFollowerList(4, FollowerListActivity.TAG, userId, number, createMilli, type);
        }
        AndroidApplication.getInstance().getJobManager().addJob(job);
    }

    /**
     * 处理关注列表
     *
     * @param userAttentionList
     */
    private void dealFollower(ArrayList<UserModel> userAttentionList, int type, long createMilli) {

        // An empty page turns load-more off. Only a type 0 request with a nonzero createMilli
        // toasts that nothing newer exists; an empty first load or load-more stays silent.
        if (userAttentionList.size() == 0) {
            mRecyclerView.disableLoadmore();
            if (createMilli > 0 && type == 0) {
                ToastUtils.showText(this, "已经最新的数据了");
            }
        } else {
            // A nonzero createMilli merges the page: type 0 through appendNew, any other type
            // through appendOld. A createMilli of 0 replaces the data and leaves the loading
            // state. For example, type 1 with createMilli 5000 and three users appends those three
            // with appendOld.
            mRecyclerView.enableLoadmore();
            if (type == 0) {
                if (createMilli > 0) {
                    mAdapter.appendNew(userAttentionList);
                } else {
                    onLoadSuccess(mRecyclerView);
                    mAdapter.initData(userAttentionList);
                }
            } else {
                if (createMilli > 0) {
                    mAdapter.appendOld(userAttentionList);
                } else {
                    onLoadSuccess(mRecyclerView);
                    mAdapter.initData(userAttentionList);
                }
            }

        }

        mAdapter.notifyDataSetChanged();

        // Checked after merging: an empty adapter shows an empty state whose text depends on
        // isFollower, otherwise the list is made visible.
        if (mAdapter.getData().size() > 0) {
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            if (isFollower) {
                onLoadEmpty(mRecyclerView, R.string.empty_follower, R.drawable.empty_tutu);
            } else {
                onLoadEmpty(mRecyclerView, R.string.empty_following, R.drawable.empty_tutu);
            }
        }
    }

    /**
     * Sets the row's status to 0 (not followed); followSuccess below sets it to 1.
     */
    private void unFollowSuccess(int position) {
        LogUtils.i("unFollowSuccess" + position);
        mAdapter.updateStatus(position, 0);
    }

    private void followSuccess(int position) {
        LogUtils.i("followSuccess" + position);
        mAdapter.updateStatus(position, 1);
    }


}
