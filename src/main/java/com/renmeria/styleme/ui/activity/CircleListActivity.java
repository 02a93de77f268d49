/*
 * Lists circles in a two-column grid that refreshes on pull-down and pages on pull-up. onCreate
 * reads the list type, user id, tag id and title from the intent, and initViews builds the grid
 * and requests page 1. requestCircles turns the type into a CircleListJob action and filters, and
 * replies come back as CircleState events matched by TAG. handleCircleList replaces or appends
 * items and moves pageIndex. Separately, any CircleState with count 12 reloads page 1 whatever its
 * tag, and tapping a circle opens its chat.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Bind;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.jobs.CircleListJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.CircleSelectAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleListActivity extends BaseActivity implements OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * TAG comes from UserListActivity's name, and this exact value is what the jobs carry and the
     * events must match.
     */
    private static final String TAG = UserListActivity.class.getSimpleName();

    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;
    @Bind(R.id.global)
    LinearLayout mGlobal;
    @Bind(R.id.rl)
    RelativeLayout mRl;
    /**
     * Values 1 to 4 each pick a request shape in requestCircles; any other value queues the job
     * without calling any of its setters.
     */
    private int type;
    private long userId;
    private long tagId;
    private CircleSelectAdapter circleAdapter;
    private RecyclerView recyclerView;
    private int pageIndex;
    private String title;

    private void initViews() {
        mToolBar.setVisibility(View.VISIBLE);
        // Falls back to a fixed title when the "title" extra is null or empty.
        if (TextUtils.isEmpty(title)) {
            setTitleText("圈子列表");
        } else {
            setTitleText(title + "");
        }
        pageIndex = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = mRefreshRecy.getRefreshableView();
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        recyclerView.setItemAnimator(null);
        circleAdapter = new CircleSelectAdapter(this, R.layout.recycler_item_circle, TAG, type, this);
        ArrayList<CircleModel> list = new ArrayList<>();
        circleAdapter.setItems(list);
        recyclerView.setAdapter(circleAdapter);
        // Ends with loadData, so the first page is requested as soon as the views are ready.
        loadData();
    }

    /**
     * 加载列表数据
     */
    @Override
    protected void loadData() {
        LogUtils.error(TAG, "page" + title);
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (circleAdapter != null) {
                // The loading, error, content and empty states cover mRl rather than the list
                // itself.
                showLoading(mRl);
                requestCircles(1);
            }
        } else {
            showLoadError(mRl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.refresh_recy;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getIntExtra("type", 1);
        userId = getIntent().getLongExtra("user_id", 121);
        tagId = getIntent().getLongExtra("tagid", 0);
        title = getIntent().getStringExtra("title");
        initViews();
    }

    /**
     * 圈子列表回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleState state) {
        // Runs before the tag check, so a count-12 CircleState posted for any screen also reloads
        // this list's first page.
        if (state != null && state.getCount() == 12) {
            reloadFirstPage();
        }
        if (state != null && !TextUtils.isEmpty(state.getTitle()) && TAG.equalsIgnoreCase(state.getTitle())) {
            switch (state.getCount()) {
                case 21:
                case 22:
                case 23:
                    mRefreshRecy.onRefreshComplete();
                    // On failure or a missing list, the error view shows only when isLoading is
                    // set, so a failed later page just ends the pull indicator.
                    if (!state.isHasMore() || state.getCircles() == null) {
                        if (state.isLoading()) { //加载失败
                            showLoadError(mRl);
                        }
                    } else {
                        handleCircleList(state); //处理圈子信息
                    }
                    break;
            }
        }
    }

    /**
     * onAdapterViewClick
     */
    @Override
    public void onAdapterViewClick(View v) {
        // Items must carry their position as an Integer tag, and the item at that position is cast
        // to CircleModel to get its id.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.circle:
                getAppRouter().openCircleChat(this, ((CircleModel) circleAdapter.getItemAt(position)).id);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        reloadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        loadPage(pageIndex);
    }


    /**
     * 请求圈子列表
     */
    private void requestCircles(int page) {
        CircleListJob job = new CircleListJob();

        // Types 1 and 3 send userId as the user, and type 3 also adds tagId under action 23. Types
        // 2 and 4 both use action 22 with userId as the target user, type 2 sending 0 as the user
        // and type 4 sending userId.
        switch (type) {
            case 1:
                job.setAction(21, TAG);
                job.setPageNum(page);
                job.setUserId(userId);
                break;
            case 2:
                job.setAction(22, TAG);
                job.setPageNum(page);
                job.setUserId(0L);
                job.setTargetUserId(userId);
                break;
            case 3:
                job.setAction(23, TAG);
                job.setPageNum(page);
                job.setUserId(userId);
                job.setTagId(tagId);
                break;
            case 4:
                job.setAction(22, TAG);
                job.setPageNum(page);
                job.setUserId(userId);
                job.setTargetUserId(userId);
                break;
        }
        getJobQueueManager().addJob(job);
    }

    /**
     * 处理返回的数据
     */
    private void handleCircleList(CircleState state) {
        // isLoading marks a first-page result. A non-empty result replaces the items and sets
        // pageIndex to 2, while an empty one shows the empty view and leaves pageIndex as it was.
        // Otherwise the items are appended and pageIndex advances, for example from 2 to 3 after
        // page 2 arrives.
        if (state.isLoading()) {
            if (state.getCircles().size() > 0) {
                showContent(mRl);
                circleAdapter.setItems(state.getCircles());
                pageIndex = 2;
            } else {
                showEmptyWithRes(mRl, R.string.empty_collection, R.drawable.empty_tutu);
            }
        } else {
            circleAdapter.addItemsLast(state.getCircles());
            pageIndex++;
        }
    }

    /**
     * 重新加载
     */
    private void reloadFirstPage() {
        // Without network the pull indicator is finished here, because no list event will come
        // back to finish it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestCircles(1);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    /**
     * Same network guard as reloadFirstPage, but it asks for the given page number.
     */
    private void loadPage(int page) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestCircles(page);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

}
