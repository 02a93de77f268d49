/*
 * Shows one circle's details, its posts and a drop-down menu of circle actions. onCreate reads the
 * circle id from the intent, queues a circle-info job and builds the post list and the popup.
 * Results come back as EventBus events matched against TAG. The info event stores the circle
 * model, and updateViews then fills the header, sets up the menu rows by membership and role, and
 * queues page 1 of the circle's posts. Post events replace or append adapter data and move
 * pageIndex for pull-up paging. Menu taps share the circle, open members or settings, or quit or
 * delete the circle through further jobs, whose events either switch the menu or close the screen.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.event.PostPageState;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.CircleJob2;
import com.renmeria.styleme.jobs.PostListJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.ui.OnAdapterViewClickListener;
import com.renmeria.styleme.ui.adapter.CircleDetailAdapter;
import com.renmeria.styleme.ui.view.RefreshRecylerView;
import com.renmeria.styleme.ui.widget.FooterLoadingLayout;
import com.renmeria.styleme.ui.widget.HeaderLoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 圈子详情
 */

public class CircleInfoActivity extends BaseActivity implements View.OnClickListener, OnAdapterViewClickListener, PullToRefreshBase.OnRefreshListener2 {
    public static final String TAG = CircleInfoActivity.class.getSimpleName();
    @Bind(R.id.title)
    TextView mCircleName;
    @Bind(R.id.left)
    ImageButton mMybackIb;
    @Bind(R.id.right)
    ImageButton mMyshareIb;
    @Bind(R.id.title_under)
    TextView mTitleUnder;
    @Bind(R.id.refresh_recy)
    RefreshRecylerView mRefreshRecy;

    /**
     * Read from the "circle_id" extra, defaulting to 0 when it is absent; every job this screen
     * queues carries this id.
     */
    private long circleId;
    /**
     * Stays null until a successful action-14 CircleState arrives; shareCircle and openMemberList
     * return early while it is null.
     */
    private CircleModel circleModel;
    private RecyclerView recyclerView;
    private CircleDetailAdapter adapter;


    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Popup rows created once in initPopupWindow; updateViews, updateViewsForJoin and
     * showJoinState toggle their visibility, so they have to exist before any circle or membership
     * event is handled.
     */
    private PopupWindow popupWindow;
    private TextView shareTv;
    private TextView memberTv;
    private TextView settingTv;
    private TextView quitTv;
    private TextView deleteTv;
    private LinearLayout popupBackground;

    /**
     * Next page to ask for on pull-up: 1 until a first page containing posts arrives, then 2, then
     * one higher after each appended page.
     */
    private int pageIndex;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_circleinfo;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        circleId = getIntent().getLongExtra("circle_id", 0);
        // Without network, only a toast is shown; the list and menu are still built below, but no
        // circle header is filled in.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestCircleInfo();
        } else {
            ToastUtils.showResId(this, R.string.Network_error);
        }
        // Builds the adapter and the popup rows that updateViews later writes into.
        initRecyclerView();
    }

    /**
     * 初始化recylerview
     */
    private void initRecyclerView() {
        pageIndex = 1;
        mRefreshRecy.setHeaderLayout(new HeaderLoadingLayout(this));
        mRefreshRecy.setFooterLayout(new FooterLoadingLayout(this));
        recyclerView = mRefreshRecy.getRefreshableView();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        mRefreshRecy.setOnRefreshListener(this);
        recyclerView.setHasFixedSize(false);
        // With no item animator, data swaps redraw without change animations.
        recyclerView.setItemAnimator(null);
        // The adapter starts with an empty post list, so the screen shows no posts until the first
        // page arrives.
        adapter = new CircleDetailAdapter(this, R.layout.recycler_item_show, this);
        ArrayList<PostModel> list = new ArrayList<>();
        adapter.setPosts(list);
        recyclerView.setAdapter(adapter);
        // The popup is built here so that its row views exist before any event reaches
        // updateViews.
        initPopupWindow();
    }

    /**
     * 更新状态
     */
    private void updateViews() {
        // String concatenation turns a null name into the text "null" rather than throwing.
        mCircleName.setText("" + circleModel.name);
        mTitleUnder.setText(getResources().getString(R.string.str_circle_member_count, circleModel.memberNumber));
        adapter.setCircle(circleModel);
        PostModel model = new PostModel();
        adapter.addPost(model);
        adapter.notifyDataSetChanged();
        // Only isAttention equal to 1 counts as joined; any other value takes the two-item menu.
        // Within the joined case, a role outside 0 to 3 leaves the rows as an earlier call or the
        // layout set them.
        if (1 == circleModel.isAttention) { //已加入圈子
            switch (circleModel.role) {
                case 0:
                    popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
                    memberTv.setVisibility(View.VISIBLE);
                    settingTv.setVisibility(View.GONE);
                    quitTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.GONE);
                    break;
                case 1:
                    if (getCurrentUserId() == circleModel.ownerId) { //如果是创建者显示 圈子设置，删除圈子
                        popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
                        memberTv.setVisibility(View.GONE);
                        settingTv.setVisibility(View.VISIBLE);
                        quitTv.setVisibility(View.GONE);
                        deleteTv.setVisibility(View.VISIBLE);
                    } else {//如果不是创建者显示 圈子成员，退出圈子
                        popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
                        memberTv.setVisibility(View.VISIBLE);
                        settingTv.setVisibility(View.GONE);
                        quitTv.setVisibility(View.VISIBLE);
                        deleteTv.setVisibility(View.GONE);
                    }
                    break;
                case 2://显示 圈子设置，退出圈子
                    popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
                    memberTv.setVisibility(View.GONE);
                    settingTv.setVisibility(View.VISIBLE);
                    quitTv.setVisibility(View.VISIBLE);
                    deleteTv.setVisibility(View.GONE);
                    break;
                case 3://显示 圈子设置，删除圈子
                    popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
                    memberTv.setVisibility(View.GONE);
                    settingTv.setVisibility(View.VISIBLE);
                    quitTv.setVisibility(View.GONE);
                    deleteTv.setVisibility(View.VISIBLE);
                    break;
            }
        } else {//未加入
            popupBackground.setBackgroundResource(R.drawable.icon_popu_two_item);
            memberTv.setVisibility(View.VISIBLE);
            settingTv.setVisibility(View.GONE);
            quitTv.setVisibility(View.GONE);
            deleteTv.setVisibility(View.GONE);
        }
        // Posts are first requested here, after the header is filled, so the post list normally
        // loads only once circle info has arrived.
        loadData();
    }

    @Override
    protected void loadData() {
        // With network and an adapter, it shows the loading state over the list and asks for page
        // 1; without network it shows the error state instead.
        if (NetworkUtils.isNetworkAvailable(this)) {
            if (adapter != null) {
                showLoading(mRefreshRecy);
                loadPosts(1);
            }
        } else {
            showLoadError(mRefreshRecy);
        }
    }

    @OnClick({R.id.left, R.id.right})
    public void onClickView(View view) {
        switch (view.getId()) {
            case R.id.left:
                onBackPressed();
                break;
            case R.id.right:
                // The menu opens under the share button only when it is not already showing.
                if (popupWindow != null && popupWindow.isShowing() == false) //弹出圈子菜单
                    popupWindow.showAsDropDown(mMyshareIb);
                break;
        }
    }

    /**
     * 点击事件
     */
    @Override
    public void onClick(View v) {
        // All five popup rows send their clicks here, and each handler dismisses the popup before
        // acting.
        switch (v.getId()) {
            case R.id.share_tv://分享
                shareCircle();
                break;
            case R.id.member_tv://圈子成员
                openMemberList();
                break;
            case R.id.setting_tv:
                openSettings();
                break;
            case R.id.quit_tv:
                quitCircle();
                break;
            case R.id.del_tv:
                deleteCircle();
                break;
        }
    }

    /**
     * 圈子信息回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CircleState state) {
        // Only events tagged with this screen's TAG are handled, and isHasMore serves as the
        // success flag. On success, action 14 stores the circle and refreshes the views, while
        // action 12, which deleteCircle queues, closes the screen. On failure the event's
        // description is shown as a toast.
        if (TAG.equalsIgnoreCase(state.getTitle())) {
            switch (state.getCount()) {
                case 14:
                    if (state.isHasMore()) {
                        setCircleModel(state.getSelected());
                    } else {
                        ToastUtils.showText(this, state.getDescription());
                    }
                    break;
                case 12:
                    if (state.isHasMore()) {
                        onBackPressed();
                    } else {
                        ToastUtils.showText(this, state.getDescription());
                    }
                    break;

            }
        }
    }

    /**
     * Post 列表回调， post page
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostPageState state) {
        // Post events are matched on their footer field against TAG; null, untagged or
        // other-tagged events are dropped.
        if (state == null || TextUtils.isEmpty(state.getFooter()) || !TAG.equalsIgnoreCase(state.getFooter())) {
            return;
        }
        switch (state.getTotalCount()) {
            case 24:
                // The pull indicator is finished for every action-24 event, whether or not it
                // succeeded. An event with isLoading set and a non-null list goes to
                // handlePostList; otherwise the error state shows only when isHasMore is set.
                mRefreshRecy.onRefreshComplete();
                if (state.isLoading() && state.getPosts() != null) {
                    handlePostList(state); //处理post列表
                } else {
                    if (state.isHasMore()) {
                        showLoadError(mRefreshRecy);
                    }
                }
                break;

        }
    }

    /**
     * 退出或者加入圈子回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(TaskState taskState) {
        if (taskState == null || !TAG.equalsIgnoreCase(taskState.getTitle())) {
            return;
        }
        // On success, type 11 switches the menu and adapter to the joined state and type 12
        // switches them back to not joined. On failure, the message carried in the path field is
        // shown as a toast.
        switch (taskState.getType()) {
            case 11:
                if (taskState.isDone()) {
                    updateViewsForJoin(); //更新状态进去群聊
                } else {
                    ToastUtils.showText(this, taskState.getPath());
                }
                break;
            case 12:
                if (taskState.isDone()) {
                    showJoinState();
                } else {
                    ToastUtils.showText(this, taskState.getPath());
                }
                break;
        }
    }

    /**
     * recylerview 监听
     */
    @Override
    public void onAdapterViewClick(View v) {
        // Clickable adapter children must carry their list position as an Integer tag; a missing
        // tag would fail the unboxing.
        int position = (Integer) v.getTag();
        switch (v.getId()) {
            case R.id.userhead://点击用户头像
                getAppRouter().openUserIndex(this, adapter.getPost(position).authorId);
                break;
            case R.id.postll://点击详情
                getAppRouter().openPostDetails(this, String.valueOf(adapter.getPost(position).id), TAG, position);
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase pullToRefreshBase) {
        reloadFirstPage();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase pullToRefreshBase) {
        // Requests pageIndex, which handlePostList moved forward when the previous page arrived.
        loadPage(pageIndex);
    }

    /**
     * 初始化圈子菜单Pop
     */
    private void initPopupWindow() {
        LayoutInflater mLayoutInflater = LayoutInflater.from(this);
        View layout_ll = mLayoutInflater.inflate(R.layout.popup_layout_circle_detail_setting, null);
        popupBackground = (LinearLayout) layout_ll.findViewById(R.id.popu_background_ll);
        //圈子分享
        shareTv = (TextView) layout_ll.findViewById(R.id.share_tv);
        //圈子成员
        memberTv = (TextView) layout_ll.findViewById(R.id.member_tv);
        //圈子设置
        settingTv = (TextView) layout_ll.findViewById(R.id.setting_tv);
        //退出圈子
        quitTv = (TextView) layout_ll.findViewById(R.id.quit_tv);
        //删除圈子
        deleteTv = (TextView) layout_ll.findViewById(R.id.del_tv);

        shareTv.setOnClickListener(this);
        memberTv.setOnClickListener(this);
        settingTv.setOnClickListener(this);
        quitTv.setOnClickListener(this);
        deleteTv.setOnClickListener(this);

        // Wrap-content popup; the transparent background, together with focusable and
        // outside-touchable, lets a tap outside the popup dismiss it.
        popupWindow = new PopupWindow(layout_ll, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.transparent)));
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
    }

    /**
     * 请求圈子基本信息
     */
    private void requestCircleInfo() {
        CircleJob2 job = new CircleJob2();
        // Action 14 and TAG let the CircleState handler recognise the reply to this request.
        job.setAction(14, TAG);
        job.setCircleId(circleId);
        getJobQueueManager().addJob(job);
    }

    private void setCircleModel(CircleModel circle) {
        circleModel = circle;
        updateViews();
    }


    /**
     * 加载圈子帖子列表
     */
    private void loadPosts(int page) {
        PostListJob postListJob = new PostListJob();
        postListJob.setAction(24, TAG);
        postListJob.setPageNum(page);
        postListJob.setCircleId(circleId);
        getJobQueueManager().addJob(postListJob);
    }

    private void handlePostList(PostPageState state) {
        // When isHasMore is set, the list is replaced. pageIndex becomes 2 if posts came back, so
        // pull-up asks for page 2, or stays 1 if the list was empty, so pull-up retries page 1.
        // Otherwise the posts are appended and pageIndex advances; for example, once page 2
        // arrives it becomes 3. The caller has already checked that getPosts is not null.
        if (state.isHasMore()) {
            showContent(mRefreshRecy);
            adapter.setPosts(state.getPosts());
            if (state.getPosts().size() > 0) {
                pageIndex = 2;
            } else {
                pageIndex = 1;
            }
        } else {
            adapter.addPosts(state.getPosts());
            pageIndex++;
        }
    }

    /**
     * 删除圈子
     */
    private void deleteCircle() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Its reply is an action-12 CircleState, which closes the screen on success.
        CircleJob2 job = new CircleJob2();
        job.setAction(12, TAG);
        job.setCircleId(circleId);
        getJobQueueManager().addJob(job);
    }

    /**
     * 更改状态进入群聊
     */
    private void updateViewsForJoin() {
        popupBackground.setBackgroundResource(R.drawable.icon_popu_three_item);
        memberTv.setVisibility(View.VISIBLE);
        settingTv.setVisibility(View.GONE);
        quitTv.setVisibility(View.VISIBLE);
        deleteTv.setVisibility(View.GONE);
        // Passes 1 here and 0 in showJoinState, matching the joined and not-joined menu layouts
        // each method sets.
        adapter.updateAttention("进入群聊", 1);
    }

    /**
     * 退出圈子
     */
    private void quitCircle() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        SocialActionJob socialActionJob = new SocialActionJob();
        // The reply is a TaskState of type 12 handled in onUserEvent, which resets the menu to not
        // joined; it is separate from the CircleState action 12 that closes the screen.
        socialActionJob.setActionAndTag(12, TAG);
        socialActionJob.setCircleId(circleId);
        getJobQueueManager().addJob(socialActionJob);

    }

    /**
     * 显示加入圈子状态
     */
    private void showJoinState() {
        popupBackground.setBackgroundResource(R.drawable.icon_popu_two_item);
        memberTv.setVisibility(View.VISIBLE);
        settingTv.setVisibility(View.GONE);
        quitTv.setVisibility(View.GONE);
        deleteTv.setVisibility(View.GONE);
        adapter.updateAttention(getString(R.string.circle_join), 0);
    }

    /**
     * 圈子设置
     */
    private void openSettings() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // circleModel is passed on as it is, without the null check that sharing and the member
        // list use.
        Navigator.getInstance().openCircleSettings(this, circleId, circleModel);
    }

    /**
     * 打开成员
     */
    private void openMemberList() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // circleModel is set by the info response and its id selects the member list, so nothing
        // opens before that.
        if (circleModel == null) {
            return;
        }
        getAppRouter().openUserList(this, getCurrentUserId(), getString(R.string.circle_menberlist),
                4, circleModel.id, 0);
    }

    /**
     * 分享圈子
     */
    private void shareCircle() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (circleModel == null) {
            return;
        }
        ShareParams shareParams = new ShareParams();
        // The link is built from circleId, while targetId and the report target come from
        // circleModel.id.
        shareParams.url = ShareHelper2.buildShareUrl(circleId, 102);
        shareParams.title = circleModel.name;
        shareParams.summary = circleModel.description;
        shareParams.targetId = circleModel.id;
        // Not a web-only share: webPage is on and imageOnly off, with the circle's icon used as
        // the image.
        shareParams.targetType = 0;
        shareParams.tag = TAG;
        shareParams.imageUrl = circleModel.icon;
        shareParams.imageOnly = false;
        shareParams.webPage = true;

        ShareHelper shareHelper = ShareHelper.getInstance(CircleInfoActivity.this, 256);
        shareHelper.setReportTarget(circleModel.id + "");
        shareHelper.setReportType(2);
        shareHelper.showDialog(shareParams);
    }

    /**
     * Without network, the pull indicator has to be finished here, because no post event will
     * arrive to finish it.
     */
    private void reloadFirstPage() {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadPosts(1);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    /**
     * Same network guard as reloadFirstPage, but it asks for the given page instead of page 1.
     */
    private void loadPage(int page) {
        if (NetworkUtils.isNetworkAvailable(this)) {
            loadPosts(page);
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            mRefreshRecy.onRefreshComplete();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                 Intent data) {
        // The superclass handles the result first; only the two listed codes are then handed to
        // the Tencent SDK with shareListener.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Tencent share request codes
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
        }
    }

    /**
     * Receives the outcome of Tencent shares routed through onActivityResult and reports cancel,
     * success or failure as a toast.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showResId(CircleInfoActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object o) {
            ToastUtils.showResId(CircleInfoActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.error(uiError.errorMessage + uiError.errorMessage + uiError.errorCode + uiError.errorDetail);
            ToastUtils.showResId(CircleInfoActivity.this, R.string.share_failed);
        }
    };
}
