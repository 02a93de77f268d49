/*
 * Shows a paged list of the current user's posts, from which several can be checked and returned.
 * Pages of 20 are requested as jobs for the user id stored in preferences. Each reply comes back
 * as a bus event that either replaces or extends posts, advances currentPage and may set
 * noMoreData. Pull-down restarts at page 1, and pull-up asks for currentPage unless noMoreData is
 * set. The confirm action returns the checked posts under "select_post"; tapping an item opens its
 * details instead.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PostPageState;
import com.renmeria.styleme.jobs.UserPostsJob;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.adapter.PostSelectAdapter;
import com.renmeria.styleme.ui.adapter.SimpleRecyclerAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.kevin.wraprecyclerview.WrapAdapter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择专题页面
 */
public class SelectPostListActivity extends BaseActivity
        implements SimpleRecyclerAdapter.OnViewClickListener {
    private static final String TAG = SelectPostListActivity.class.getSimpleName();
    @Bind(R.id.post_rrv)
    RefreshRecylerView postRrv;
    private RecyclerView recyclerView;
    private PostSelectAdapter postAdapter;
    private WrapAdapter<PostSelectAdapter> wrapAdapter;
    private List<PostModel> posts;
    /**
     * Page number sent with the next request. It starts at 1 and goes up only after a full page of
     * 20 arrives.
     */
    private int currentPage;
    /**
     * True only during the load started by loadData, so only a failure of that load swaps in the
     * error view. Later failures just show a toast.
     */
    private boolean loadingFirstPage;
    /**
     * Set when a reply brings fewer than 20 posts or none at all; cleared by pull-down.
     */
    private boolean noMoreData;
    @Bind(R.id.content_fl)
    FrameLayout contentFl;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_select_post_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // initView runs first because initData's loadData queues a request whose reply fills the
        // adapter that initView creates.
        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.str_select_post);

        postRrv.setHeaderLayout(new HeaderLoadingLayout(this));
        postRrv.setFooterLayout(new FooterLoadingLayout(this));

        initRecyclerView();
        initRefresh();
    }

    private void initData() {
        noMoreData = false;
        currentPage = 1;
        loadData();
    }

    /**
     * 显示动态列表视图
     */
    private void initRecyclerView() {
        recyclerView = postRrv.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        postRrv.setScrollingWhileRefreshingEnabled(false); // 设置 pull 到离开刷新区域时，列表不在滚动

        postAdapter = new PostSelectAdapter(this, R.layout.recycler_item_select_post_list);
        wrapAdapter = new WrapAdapter<>(postAdapter);
        wrapAdapter.adjustSpanSize(recyclerView);
        recyclerView.setAdapter(wrapAdapter);
        postAdapter.setOnViewClickListener(this);
    }

    private void initRefresh() {
        postRrv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            // pull down: reload from the first page
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                noMoreData = false;
                currentPage = 1;
                loadPosts(currentPage);
            }

            // pull up: load the next page
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Once noMoreData is set, no request is queued, so the refresh is completed here;
                // otherwise the pull-up state would never end.
                if (noMoreData) {
                    ToastUtils.showResId(SelectPostListActivity.this, R.string.str_data_load_over);
                    postRrv.onRefreshComplete();
                } else {
                    loadPosts(currentPage);
                }
            }
        });
    }

    @Override
    protected void loadData() {
        loadingFirstPage = true;
        if (NetworkUtils.isConnected(this)) {
            showLoading(contentFl);
            loadPosts(currentPage);
        } else {
            showLoadError(contentFl);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void loadPosts(int page) {
        // Falls back to -1 when no user id is stored.
        long userId = PreferenceHelper.getInstance(this).getLong2("userId", -1L);
        UserPostsJob userPostsJob = new UserPostsJob();
        userPostsJob.setTitle(TAG);
        userPostsJob.setType(1);
        userPostsJob.setUserId(userId);
        // This size must stay equal to the 20 checked in onUserEvent, which decides whether
        // another page may exist.
        userPostsJob.setPageSize(20);
        userPostsJob.setPageNum(page);
        getJobQueueManager().addJob(userPostsJob);
    }

    /**
     * 请求完成事件
     *
     * @param postPageState
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(PostPageState postPageState) {
        // Replies are matched by the tag carried in the footer field, and only a total-count value
        // of 1 is handled.
        if (postPageState == null || !TAG.equalsIgnoreCase(postPageState.getFooter()))
            return;

        switch (postPageState.getTotalCount()) {
            case 1:
                // Ends the pull-down or pull-up state whatever the outcome, since each reply
                // answers one request.
                postRrv.onRefreshComplete();
                if (postPageState.isLoading()) {
                    if (loadingFirstPage) {
                        loadingFirstPage = false;
                    }
                    if (null != postPageState.getPosts() && !postPageState.getPosts().isEmpty()) {
                        // The isHasMore flag chooses between replacing the list, with currentPage
                        // reset to 1, and appending to the posts already held.
                        if (postPageState.isHasMore()) {
                            showContent(contentFl);
                            posts = postPageState.getPosts();
                            postAdapter.setItems(posts);
                            wrapAdapter.notifyDataSetChanged();
                            currentPage = 1;
                        } else {
                            posts.addAll(postPageState.getPosts());
                            wrapAdapter.notifyDataSetChanged();
                        }
                        // For example, page 1 returns 20 posts with the flag set: the list is
                        // replaced and currentPage goes from 1 to 2. A pull-up then gets 7 posts
                        // without the flag: they are appended and noMoreData is set, so the next
                        // pull-up only shows the toast.
                        if (20 == postPageState.getPosts().size()) { // 可能还有更多数据
                            currentPage++;
                        } else { // 当获取的数据量小于分页大小时肯定没有更多数据了
                            noMoreData = true;
                        }
                    } else {
                        noMoreData = true;
                        if (postPageState.isHasMore()) { // 如果刷新数据时请求返回无数据，表示确实没有数据了
                            showEmptyWithRes(contentFl, R.string.str_no_create_post, R.drawable.icon_no_create);
                        }
                    }
                } else {
                    if (loadingFirstPage) {
                        loadingFirstPage = false;
                        showLoadError(contentFl);
                    }
                    // A failed reply carries its message in the title field, which is shown as a
                    // toast.
                    ToastUtils.showText(this, postPageState.getTitle());
                }
                break;
        }
    }

    private ArrayList<PostModel> getSelectedPosts() {
        ArrayList<PostModel> postList = new ArrayList<>();
        // checkedStates is indexed like posts, so flag i belongs to posts.get(i). Null entries are
        // skipped.
        for (int i = 0, length = postAdapter.checkedStates.length; i < length; i++) {
            if (postAdapter.checkedStates[i]) {
                PostModel model = posts.get(i);
                if (null != model) {
                    postList.add(model);
                }
            }
        }
        return postList;
    }

    @OnClick(R.id.confirm_tv)
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.confirm_tv:
                ArrayList<PostModel> postList = getSelectedPosts();
                // Only a non-empty selection finishes the screen with RESULT_OK. Otherwise a toast
                // is shown and the screen stays open.
                if (null != postList && !postList.isEmpty()) {
                    Intent intent = new Intent();
                    intent.putParcelableArrayListExtra("select_post", postList);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtils.showResId(this, R.string.str_no_select_post);
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Clicks are ignored when there is no list yet or the position falls outside it.
        if (null != posts && !posts.isEmpty() && (position >= 0 && position < posts.size())) {
            PostModel post = posts.get(position);
            if (null != post) {
                Navigator.getInstance().openPostDetails(this,
                        String.valueOf(post.id), TAG, -1);
            }
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }
}
