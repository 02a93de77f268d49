/*
 * Shows a paged list of posts in a pull-to-refresh recycler. One of four list kinds is chosen by
 * the "type" extra. Loads are queued as PostListJob instances tagged with TAG. Results come back
 * as PostPageState events on the main thread, are filtered by that tag, and are routed by their
 * totalCount value. Value 26 goes to the recommendation handler and the other listed values go to
 * the list handler. When a type 2 list comes back empty, one recommendation request is queued, and
 * its posts are appended after a placeholder item.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.IdNamePair;
import com.renmeria.styleme.event.PostPageState;
import com.renmeria.styleme.jobs.PostListJob;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.PostAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.renmeria.styleme.ui.widget.LoadMoreScrollListener;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 晒图列表
 */
public class PostListActivity extends BaseActivity implements OnAdapterViewClickListener, LoadMoreScrollListener.LoadMoreListener, PullToRefreshBase.OnRefreshListener2 {
    private static final String TAG = PostListActivity.class.getSimpleName();
    /**
     * Holds the list kind, which defaults to 1. It picks the job action in addLoadJob and turns on
     * the scroll listener and the recommendation fallback for type 2 only.
     */
    private int type;

    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.space)
    View mSpace;
    @Bind(R.id.more)
    TextView mMore;

    private RecyclerView recyclerView;
    private PostAdapter adapter;
    private long userId;
    private long circleId;
    /**
     * Holds the page that a pull-up asks for. initView sets it to 1, a replacing result sets it to
     * 2, and each non-empty appended result raises it by one.
     */
    private int page;
    @Bind(R.id.rl)
    RelativeLayout mRl;

    private LinearLayoutManager layoutManager;
    private LoadMoreScrollListener scrollListener;

    private final String defaultTitle = "买家秀";
    private String title;
    /**
     * Stays set while a recommendation result is shown, so an empty list result does not queue a
     * second recommendation job.
     */
    private boolean hasRecommend = false;

    private void initView() {
        hasRecommend = false;
        mToolBar.setVisibility(View.VISIBLE);
        mSpace.setVisibility(View.VISIBLE);
        // A missing or empty title extra falls back to defaultTitle.
        if (TextUtils.isEmpty(title)) {
            setTitleText(defaultTitle);
        } else {
            setTitleText("" + title);
        }
        page = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));//下拉布局
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));//上拉布局
        recyclerView = mRefreshRecy.getRefreshableView();
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        mRefreshRecy.setOnRefreshListener(this);//刷新事件
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        adapter = new PostAdapter(this, R.layout.recycler_item_show, TAG, type, this);
        // The list starts empty; the first list result replaces these items.
        adapter.setItems(new ArrayList<PostModel>());
        recyclerView.setAdapter(adapter);
        // Only type 2 watches scrolling, and it does so only to toggle the "more" link in
        // onLoadMore.
        if (type == 2) {
            scrollListener = new LoadMoreScrollListener();
            scrollListener.setListener(this);
            recyclerView.addOnScrollListener(scrollListener);
        }

        //读数据
        loadData();

    }

    @Override
    protected void loadData() {
        LogUtils.error(TAG, "page" + title);
        if (NetworkUtils.isNetworkAvailable(this)) {
            // Does nothing until initView has created the adapter.
            if (adapter != null) {
                showLoading(mRl);
                // Always asks for page 1; the page counter is left alone here.
                addLoadJob(1);
            }
        } else {
            // When offline, shows the error state in mRl and queues no job.
            showLoadError(mRl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the extras before initView, which uses type and title. type defaults to 1, userId
        // to the current user and circleId to 0.
        type = getIntent().getIntExtra("type", 1);
        userId = getIntent().getLongExtra("user_id", getCurrentUserId());
        circleId = getIntent().getLongExtra("circle_id", 0L);
        title = getIntent().getStringExtra("title");
        initView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostPageState state) {
        // Ignores events whose footer does not match TAG (case-insensitive), so results tagged for
        // any other receiver are skipped.
        if (state == null || TextUtils.isEmpty(state.getFooter()) || !TAG.equalsIgnoreCase(state.getFooter())) return;

        // totalCount carries the action code set when the job was queued: 21, 23, 24 and 27 for
        // list types 1 to 4, and 26 for recommendations. Codes 22 and 25 are treated like list
        // results.
        switch (state.getTotalCount()) {
            case 21:
            case 22:
            case 23:
            case 24:
            case 25:
            case 27:
                // Stops any running pull animation, whatever the outcome.
                mRefreshRecy.onRefreshComplete();
                if (state.isLoading() && state.getPosts() != null) {
                    handleListResult(state);
                } else {
                    // For a failed or post-less reply, the error state is shown only when hasMore
                    // is set; otherwise the screen is left as it is.
                    if (state.isHasMore()) {
                        showLoadError(mRl);
                    }
                }
                break;
            case 26:
                mRefreshRecy.onRefreshComplete();
                if (state.isLoading() && state.getPosts() != null) {//有推荐
                    hasRecommend = true;
                    handleRecommendResult(state);
                } else {//没有推荐
                    hasRecommend = false;
                    showEmpty(mRl);
                }
                break;
        }
    }

    @OnClick({R.id.more})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.more: {
                // Opens another post list of type 4 for the current user, with circle id 0.
                getAppRouter().openPostList(this, getCurrentUserId(), 4, getString(R.string.show_new), 0L);
                break;
            }
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refreshFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Asks for the current page counter, which handleListResult has already moved past the
        // last page loaded.
        loadPage(page);
    }

    @Override
    public void onAdapterViewClick(View view) {
        // Gets the item position from the view's tag, which must hold an Integer.
        int position = (int) view.getTag();
        switch (view.getId()) {
            case R.id.userhead://头像点击进入相关主页
                getAppRouter().openUserIndex(this, adapter.getItemAt(position).authorId);
                break;
            case R.id.postll: //条目点击
                getAppRouter().openByType(this, adapter.getItemAt(position).postsType, adapter.getItemAt(position).title, adapter.getItemAt(position).id, TAG, position);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdNamePair pair) {
        // An IdNamePair whose message matches TAG removes the adapter item at position pair.code.
        if (pair == null || TextUtils.isEmpty(pair.message) || !TAG.equalsIgnoreCase(pair.message)) return;
        adapter.removeItemAt(pair.code);
    }

    //添加加载任务
    private void addLoadJob(int page) {
        PostListJob job = new PostListJob();
        // Each type maps to its own action code, and type 3 also sends circleId. For any other
        // type, a job with no action set is still queued.
        switch (type) {
            case 1:
                job.setAction(21, TAG);
                job.setPageNum(page);
                job.setUserId(userId);
                break;
            case 2:
                job.setAction(23, TAG);
                job.setPageNum(page);
                job.setUserId(userId);
                break;
            case 3:
                job.setAction(24, TAG);
                job.setPageNum(page);
                job.setUserId(userId);
                job.setCircleId(circleId);
                break;
            case 4:
                job.setAction(27, TAG);
                job.setPageNum(page);
                job.setUserId(userId);
                break;
            default:
                break;
        }
        getJobQueueManager().addJob(job);
    }

    //列表处理结果
    private void handleListResult(PostPageState state) {
        // When hasMore is set, the list is replaced and page becomes 2; otherwise posts are
        // appended and page goes up. Example: a refresh returns 10 posts with the flag set, so the
        // items are replaced and page is 2. A pull-up then returns 10 posts with the flag clear,
        // so they are appended and page becomes 3.
        if (state.isHasMore()) {
            if (state.getPosts().size() > 0) {
                showContent(mRl);
                adapter.setItems(state.getPosts());
                //递增page
                page = 2;
            } else {
                // An empty type 2 result asks for recommendations once instead of showing the
                // empty state; other types show empty.
                if (type == 2) {
                    if (!hasRecommend) {
                        addCircleJob();//调用推荐
                    }
                } else {
                    showEmpty(mRl);
                }
            }
        } else {
            if (state.getPosts().size() > 0) {
                adapter.addItemsLast(state.getPosts());
                //递增page
                page++;
            } else {
                // An empty appended page leaves the list unchanged, except that type 2 asks for
                // recommendations if none are shown.
                if (type == 2 && !hasRecommend) {
                    addCircleJob();//调用推荐
                }
            }
        }
    }

    private void addCircleJob() {
        PostListJob job = new PostListJob();
        // This recommendation request carries no page number, user or circle.
        job.setAction(26, TAG);// 推荐
        getJobQueueManager().addJob(job);
    }

    //推荐的生成结果
    private void handleRecommendResult(PostPageState state) {
        // A PostModel with id -100 is added first as a placeholder, and the recommended posts
        // follow it.
        if (state.getPosts().size() > 0) {// 有
            showContent(mRl);
            PostModel model = new PostModel();
            model.id = -100L;
            adapter.addItem(model);//占位项
            adapter.addItemsLast(state.getPosts());
        } else {//没有
            hasRecommend = false;
            showEmpty(mRl);
        }
    }

    //下拉刷新第一页操作
    private void refreshFirstPage() {
        // 是否有网络
        if (NetworkUtils.isNetworkAvailable(this)) {
            // A pull-down always reloads page 1; page is reset to 2 when the result arrives.
            addLoadJob(1);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            // When offline, no result event will come, so the refresh animation is stopped here.
            mRefreshRecy.onRefreshComplete();
        }
    }


    //上拉加载更多操作
    private void loadPage(int page) {
        // 是否有网络
        if (NetworkUtils.isNetworkAvailable(this)) {
            addLoadJob(page);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    @Override
    public void onLoadMore() {
        // Shows "more" once the last visible item is within the last three positions. Example:
        // with 20 items the threshold is 17, so a last visible position of 17 shows the link and
        // 16 hides it.
        if (layoutManager.findLastVisibleItemPosition() < adapter.getItemCount() - 3) {//最后一个可见item位置
            mMore.setVisibility(View.GONE);
        } else {
            mMore.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops listening to scroll events after the parent teardown.
        recyclerView.removeOnScrollListener(scrollListener);
    }
}
