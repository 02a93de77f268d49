/*
 * Shows one news item that has a video, along with its comments. The news id comes from the
 * launching intent, and a queued detail job is sent for it. When the matching result arrives on
 * the event bus, it fills the video player, a header with title, description and empty-comment
 * tip, and the comment list. Toolbar taps become queued jobs for posting comments, praising and
 * collecting. Later bus events tagged with this screen's name update the stored detail and the
 * toolbar. A keyboard listener swaps the toolbar between action buttons and a send button, and
 * sharing goes through a share helper, with QQ results forwarded from onActivityResult.
 */
package com.renmeria.styleme.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CommentState;
import com.renmeria.styleme.event.NewsResult;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.CommentJob;
import com.renmeria.styleme.jobs.NewsDetailJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.models.NewsDetailModel;
import com.renmeria.styleme.tools.DialogUtils;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.SoftKeyboardHelper;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.ui.adapter.HeaderAdapter;
import com.renmeria.styleme.ui.adapter.NewsCommentRecyclerAdapter;
import com.renmeria.styleme.ui.view.video.JCVideoPlayerStandardFresco;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsVideoActivity extends BaseActivity {

    /**
     * Tag stamped on every job this screen queues and checked on each bus event, so results meant
     * for other screens are ignored. It equals the simple class name that the NewsResult handler
     * compares against.
     */
    private static final String TAG12 = NewsVideoActivity.class.getSimpleName();
    /**
     * The same id is kept in two forms: the text goes to NewsDetailJob, and the parsed long goes
     * to the comment jobs.
     */
    private long newsId;
    private String newsIdText;
    @Bind(R.id.info_vp_show)
    JCVideoPlayerStandardFresco mVpShow;
    @Bind(R.id.video_rv_comment)
    RecyclerView mRvComment;
    @Bind(R.id.toolbar_et_comment)
    EditText mEtComment;
    @Bind(R.id.toolbar_tv_send)
    TextView mTvSend;
    @Bind(R.id.toolbar_tv_comment_number)
    TextView mTvCommentNumber;
    @Bind(R.id.toolbar_tv_praise_number)
    TextView mTvPraiseNumber;
    @Bind(R.id.toolbar_ib_collect)
    ImageButton mIbCollect;
    @Bind(R.id.toolbar_ib_share)
    ImageButton mbShare;
    @Bind(R.id.news_fl_load)
    FrameLayout mFlLoad;
    private NewsCommentRecyclerAdapter commentAdapter;
    private View headerView;
    private TextView titleView;
    private TextView descriptionView;
    private TextView tipView;
    private SoftKeyboardHelper commentPanel;

    /**
     * Comment being answered; null means the next post is top level. It is cleared when the
     * keyboard hides or when the tapped comment cannot be answered.
     */
    private CommentModel replyComment;
    /**
     * Comment waiting for delete confirmation. The dialog's delete button reads it, and it is
     * cleared when the delete result arrives.
     */
    private CommentModel deleteComment;
    /**
     * Object type sent both when posting and when reloading comments, so both address the same
     * comment set.
     */
    private int commentType = 2;
    /**
     * Null until the detail has loaded. Until then share does nothing and praise and collect queue
     * no job. The praise and collect results later change this copy in place.
     */
    private NewsDetailModel newsDetail;
    private MaterialDialog deleteDialog;
    /**
     * Shown after a comment is sent and dismissed when the post result comes back, whether it
     * succeeded or failed.
     */
    private Dialog loadingDialog5;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. The views and header must exist before the detail result can fill
        // them, and the id must be read before loadData queues the job.
        super.onCreate(savedInstanceState);
        initViews();
        readNewsId();
        loadData();
    }

    private void initViews() {
        mToolBar.setBackgroundColor(getResources().getColor(R.color.transparent));
        headerView = getLayoutInflater().inflate(R.layout.news_video_header_layout, null);
        titleView = (TextView) headerView.findViewById(R.id.info_tv_title);
        descriptionView = (TextView) headerView.findViewById(R.id.info_tv_content);
        tipView = (TextView) headerView.findViewById(R.id.info_tv_tip);
        commentPanel = new SoftKeyboardHelper(this);
        commentPanel.setListener(commentPanelListener);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvComment.setLayoutManager(layoutManager);
        commentAdapter = new NewsCommentRecyclerAdapter(this);
        // A tap makes the comment the reply target and opens the keyboard; a long press may offer
        // deletion.
        commentAdapter.setOnItemClickListener(new HeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                replyComment = (CommentModel) item;
                if (getServiceProvider().isLoggedIn()) {
                    // Only comments with status 1 can be answered. Any other status clears the
                    // target and shows a toast, so a reply never points at such a comment.
                    if (replyComment.status != 1) {
                        replyComment = null;
                        ToastUtils.showResId(NewsVideoActivity.this, R.string.str_comment_del_not_reply);
                        return;
                    }
                    mEtComment.setHint("回复:" + replyComment.nickName);
                    // Focus is forced so the keyboard can open on the field. The keyboard listener
                    // then switches the toolbar to input mode.
                    mEtComment.setFocusable(true);
                    mEtComment.setFocusableInTouchMode(true);
                    mEtComment.requestFocus();
                    mEtComment.findFocus();
                    KeyboardUtils.showKeyboard(getBaseContext(), mEtComment);
                }
            }

            @Override
            public void onItemLongClick(int position, Object item) {
                showDeleteCommentDialog((CommentModel) item);
            }
        });
        // The delete dialog is built once here and reused; showDeleteCommentDialog returns early
        // if it is missing.
        initDeleteDialog();
        // Starts in action mode: the comment field plus praise, collect and share are shown, and
        // send is hidden.
        showActionMode();

        loadingDialog5 = DialogUtils.createCommentingDialog(this);

    }

    private void readNewsId() {
        newsIdText = getIntent().getStringExtra("news_id");
        // Long.valueOf throws NumberFormatException when the extra is missing or is not a decimal
        // number, which ends onCreate. The intent must carry the id as a string.
        newsId = Long.valueOf(newsIdText);
    }

    /**
     * Shows the tip only for a null or empty list: zero comments shows it, three comments hide it.
     */
    private void updateEmptyTip(ArrayList<CommentModel> comments) {
        if (comments == null || comments.size() == 0) {
            tipView.setVisibility(View.VISIBLE);
        } else {
            tipView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void loadData() {
        // When offline, no job is queued and the load area shows its error state. The same state
        // is used when the detail job reports failure.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(mFlLoad);
            enqueueIfOnline(new NewsDetailJob(newsIdText, TAG12));
        } else {
            showLoadError(mFlLoad);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the shared media player that the video view plays through, so sound stops when
        // the screen leaves the foreground. Nothing in this class resumes it.
        if (mVpShow != null && fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.isPlaying()) {
            fm.jiecao.jcvideoplayer_lib.JCMediaManager.instance().mediaPlayer.pause();
        }

    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_infomation_video;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsResult newsResult) {
        // NewsDetailJob was given TAG12, which equals this name, so only this screen's detail
        // results get past this check.
        if (!NewsVideoActivity.class.getSimpleName().equals(newsResult.source)) {
            return;
        }
        if (newsResult.success) {
            newsDetail = newsResult.news;
            descriptionView.setText(newsResult.news.description);
            titleView.setText(newsResult.news.title);
            // Sets the video address and cover image on the player, with an empty string as the
            // player title.
            mVpShow.setUp(ApiUrls.toVideoUrl(newsResult.news.video.videoSrc), "");
            updatePraise(newsResult.news.praiseNum, newsResult.news.praised());
            // Only the collected state changes the icon here; otherwise the collect button keeps
            // its current image.
            if (newsResult.news.favorited()) {
                mIbCollect.setImageResource(R.drawable.icon_collected_new);
            }
            mVpShow.thumbImageView.setImageURI(newsResult.news.imgSrc);
            // The header and first comments go into the adapter before it is attached, so the list
            // shows them on its first layout.
            commentAdapter.setHeaderView(headerView);
            commentAdapter.addItems(newsResult.news.availableComments);
            mRvComment.setAdapter(commentAdapter);
            updateEmptyTip(newsResult.news.availableComments);
            showContent(mFlLoad);
        } else {
            showLoadError(mFlLoad);
            ToastUtils.showText(this, newsResult.message);
        }
    }

    /**
     * Counts above 100 are shown as 99+: 150 gives "99+" and 42 gives "42". The praised state uses
     * the highlight colour and filled icon, and the other state uses grey and the outline icon.
     */
    private void updatePraise(int mCount, boolean isPressed) {
        if (mCount > 100) {
            mTvPraiseNumber.setText("99+");
        } else {
            mTvPraiseNumber.setText(String.valueOf(mCount));
        }
        if (isPressed) {
            mTvPraiseNumber.setTextColor(Color.rgb(246, 73, 93));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
            mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0F));
        } else {
            mTvPraiseNumber.setTextColor(Color.rgb(87, 87, 87));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_unpraise);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
            mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0F));
        }
    }

    @OnClick({R.id.toolbar_tv_send, R.id.toolbar_tv_comment_number, R.id.toolbar_tv_praise_number,
            R.id.toolbar_ib_collect, R.id.toolbar_ib_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.toolbar_tv_send:
                // Posting needs non-blank text and a stored user id; otherwise checkCommentInput
                // shows a prompt and nothing is queued.
                if (checkCommentInput()) {
                    CommentJob comjob = new CommentJob();
                    comjob.setAction(1);
                    comjob.setContent(mEtComment.getText().toString());
                    comjob.setTag(TAG12);
                    comjob.setObjectId(newsId);
                    comjob.setObjectType(commentType);
                    // A reply sends the tapped comment's id as parent and its root id. A top-level
                    // post uses parent -1 and leaves the root unset.
                    if (replyComment != null) {
                        comjob.setParentId(replyComment.id);
                        comjob.setRootId(replyComment.rootId);
                    } else {
                        comjob.setParentId(-1L);
                    }
                    // The comment is queued, not sent inline, and the outcome arrives later as a
                    // CommentState on the bus. The field is reset and the keyboard hidden right
                    // away, so the typed text is gone even if the post fails.
                    getJobQueueManager().addJob(comjob);// 发送至task队列即可
                    mEtComment.setHint(R.string.str_comment);
                    mEtComment.setText("");
                    KeyboardUtils.hideKeyboard(this, mEtComment);
                    loadingDialog5.show();
                }
                break;
            case R.id.toolbar_tv_praise_number:
                togglePraise();
                break;
            case R.id.toolbar_ib_collect:
                toggleCollect();
                break;

            case R.id.toolbar_ib_share:
                shareNews();
                break;
        }
    }

    private boolean checkCommentInput() {
        boolean result = false;
        // The last check rejects whitespace-only input: "   " trims to empty and shows the input
        // prompt.
        if (TextUtils.isEmpty(mEtComment.getText()) || TextUtils.isEmpty(mEtComment.getText().toString())
                || TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
            ToastUtils.showResId(this, R.string.str_input_comment);
        } else if (0 == getPreferenceStore().getLong2("userId", 0L)) {
            ToastUtils.showResId(this, R.string.no_Logined);
            getAppRouter().openLogin(this);
        } else {
            result = true;
        }
        return result;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removing the keyboard listener stops callbacks into the views of a destroyed activity.
        // The sending dialog is dismissed so it is not left attached to the window.
        commentPanel.removeListener();
        if (null != loadingDialog5) {
            loadingDialog5.dismiss();
            loadingDialog5 = null;
        }
    }

    /**
     * 评论
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CommentState result) {
        // Null events and events for other screens are ignored, and the tag comparison ignores
        // case.
        if (null == result || !TAG12.equalsIgnoreCase(result.getSubtitle())) {
            return;
        }
        // The case numbers match the action values this class sets on CommentJob: 0 reload, 1
        // post, 2 delete.
        switch (result.getPage()) {
            case 0://jiazai
                if (result.isLoaded()) {
                    if (result.getComments() != null && !result.getComments().isEmpty()) {
                        commentAdapter.setItems(result.getReplies());
                        updateEmptyTip(result.getReplies());
                    } else {
                        ToastUtils.showText(this, "暂无评论");
                    }
                }
                break;
            case 1://评论
                if (result.isLoaded()) {
                    if (result.getComment() != null) {
                        // After a successful post, page one is reloaded instead of the new comment
                        // being inserted, so the list and empty tip are refreshed by the reload
                        // result.
                        refreshComments();
                        ToastUtils.showText(this, "评论成功!");
                    }
                } else {
                    ToastUtils.showText(this, result.getTitle());
                }
                // The sending dialog is closed on success and on failure alike, so it never stays
                // up once the result has arrived.
                loadingDialog5.dismiss();
                break;
            case 2://删除
                // Cleared before the result is checked, so a failed delete needs a new long press
                // to try again.
                deleteComment = null;
                if (result.isLoaded()) {
                    if (result.getComment() != null) {
                        // Removes the comment locally first, then reloads page one to bring the
                        // list back in step.
                        commentAdapter.removeComment(result.getComment());
                        refreshComments();
                    }
                } else {
                    ToastUtils.showText(this, result.getTitle());
                }
                break;
        }
    }

    /**
     * Used while the keyboard is up: the field and send are shown, and every other toolbar control
     * is hidden.
     */
    private void showCommentInputMode() {
        mEtComment.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.VISIBLE);
        mTvCommentNumber.setVisibility(View.GONE);
        mTvPraiseNumber.setVisibility(View.GONE);
        mIbCollect.setVisibility(View.GONE);
        mbShare.setVisibility(View.GONE);
    }

    private void showActionMode() {
        mEtComment.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.GONE);
        mTvCommentNumber.setVisibility(View.GONE);
        mTvPraiseNumber.setVisibility(View.VISIBLE);
        mIbCollect.setVisibility(View.VISIBLE);
        mbShare.setVisibility(View.VISIBLE);
    }

    /**
     * Switches the toolbar mode with the keyboard. Hiding the keyboard also drops the reply
     * target, hint and typed text, so closing it discards an unsent comment.
     */
    private SoftKeyboardHelper.OnKeyboardListener commentPanelListener = new SoftKeyboardHelper.OnKeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardHeight) {
            showCommentInputMode();
        }

        @Override
        public void onKeyboardHidden() {
            showActionMode();
            replyComment = null;
            mEtComment.setHint(R.string.str_comment);
            mEtComment.setText("");
        }
    };

    /**
     * Requests page one of this news item's comments with type 0 and creation time 0. The result
     * is handled in onUserEvent.
     */
    private void refreshComments() {
        CommentJob lcomjob = new CommentJob();
        lcomjob.setPageNum(1);
        lcomjob.setAction(0);
        lcomjob.setTag(TAG12);
        lcomjob.setType(0);
        lcomjob.setCreateMilli(0L);
        lcomjob.setObjectId(Long.valueOf(newsId));
        lcomjob.setObjectType(commentType);
        getJobQueueManager().addJob(lcomjob);
    }

    private void shareNews() {
        // Before the detail loads there is nothing to share, so the tap is ignored.
        if (newsDetail == null) {
            return;
        }
        ShareParams params = new ShareParams();
        // The link is built from the news id, and the payload is marked as a web page with a
        // remote image.
        params.url = ShareHelper2.buildShareUrl(newsDetail.id, 12);
        params.title = newsDetail.title;
        params.summary = newsDetail.description;
        params.objectId = newsDetail.id;
        params.objectType = 0;
        params.tag = TAG12;
        params.imageUrl = newsDetail.imgSrc;
        params.isLocalImage = false;
        params.isWebPage = true;

        ShareHelper shareHelper = ShareHelper.getInstance(NewsVideoActivity.this, 256);
        shareHelper.setReportTarget(newsDetail.id + "");
        shareHelper.setReportType(2);
        shareHelper.showDialog(params);
    }

    private void toggleCollect() {
        // Scales the button from 1.0 to 1.5 around its centre over 300 ms and then snaps back,
        // because fill-after is off. The animation runs even before the detail loads.
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(false);
        mIbCollect.startAnimation(animation);

        // The action is chosen from the stored state: status 0 adds to favourites (5), and any
        // other value removes (6). The state itself changes only when the matching TaskState
        // succeeds.
        if (newsDetail != null) {
            SocialActionJob job = new SocialActionJob();
            // 5: add to favorites, 6: remove from favorites
            if (newsDetail.favoritesStatus == 0) {
                job.setActionAndTag(5, TAG12);
            } else {
                job.setActionAndTag(6, TAG12);
            }
            job.setObjectId(newsDetail.id);
            job.setObjectTypeId(2);
            job.setResultType(0);
            getJobQueueManager().addJob(job);
        }
    }

    private void togglePraise() {
        ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(false);
        mTvPraiseNumber.startAnimation(animation);

        // Same flow as toggleCollect but keyed on praiseStatus: 0 sends a praise and any other
        // value cancels it.
        if (newsDetail != null) {
            SocialActionJob job = new SocialActionJob();
            // 3: praise, 4: cancel praise
            if (newsDetail.praiseStatus == 0) {
                job.setActionAndTag(3, TAG12);
            } else {
                job.setActionAndTag(4, TAG12);
            }
            job.setObjectId(newsDetail.id);
            job.setObjectTypeId(2);
            job.setResultType(0);
            getJobQueueManager().addJob(job);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState result) {
        // Results for other screens are dropped. Types 3 to 6 are the actions queued by
        // togglePraise and toggleCollect. Each success updates newsDetail and the toolbar, and
        // each failure shows the text from getPath as a toast.
        if (!TAG12.equalsIgnoreCase(result.getTitle())) {
            return;
        }
        switch (result.getType()) {
            case 3:
                if (result.isDone()) {
                    addPraise();
                } else {
                    ToastUtils.showText(this, result.getPath());
                }
                break;

            case 4:
                if (result.isDone()) {
                    cancelPraise();
                } else {
                    ToastUtils.showText(this, result.getPath());
                }
                break;

            case 5:
                if (result.isDone()) {
                    setCollected();
                } else {
                    ToastUtils.showText(this, result.getPath());
                }
                break;

            case 6:
                if (result.isDone()) {
                    setUncollected();
                } else {
                    ToastUtils.showText(this, result.getPath());
                }
                break;
        }
    }

    /**
     * Updates the local state and icon without reloading the detail, which lets the next toggle
     * pick the opposite action.
     */
    private void setCollected() {
        newsDetail.favoritesStatus = 1;
        mIbCollect.setImageResource(R.drawable.icon_collected_new);
    }

    private void setUncollected() {
        newsDetail.favoritesStatus = 0;
        mIbCollect.setImageResource(R.drawable.icon_collect_new);
    }

    /**
     * Adjusts the count locally: 101 praises become 100 and show "100". newsDetail is non-null
     * here because the job is only queued once the detail has loaded.
     */
    private void cancelPraise() {
        newsDetail.praiseStatus = 0;
        newsDetail.praiseNum -= 1;
        mTvPraiseNumber.setText(newsDetail.praiseNum > 100 ? "99+" : String.valueOf(newsDetail.praiseNum));
        mTvPraiseNumber.setTextColor(Color.rgb(87, 87, 87));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_unpraise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
        mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(NewsVideoActivity.this, 5.0F));
    }

    /**
     * Adds one locally: 100 praises become 101 and show "99+".
     */
    private void addPraise() {
        newsDetail.praiseStatus = 1;
        newsDetail.praiseNum += 1;
        mTvPraiseNumber.setText(newsDetail.praiseNum > 100 ? "99+" : String.valueOf(newsDetail.praiseNum));
        mTvPraiseNumber.setTextColor(Color.rgb(246, 73, 93));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
        mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(NewsVideoActivity.this, 5.0F));
    }

    /**
     * 删除评论提示框
     */
    public void showDeleteCommentDialog(CommentModel model) {
        // Does nothing while the dialog is already open or was never built.
        if (deleteDialog == null || deleteDialog.isShowing()) {
            return;
        }
        // Only the current user's own live comments (status 1) can be deleted. A user id of 0 on
        // the comment, or no stored id, blocks the dialog.
        if (0 == model.userId || model.userId != getPreferenceStore().getLong2("userId", 0L) || model.status != 1) {
            return;
        }
        this.deleteComment = model;
        deleteDialog.show();
    }

    private void initDeleteDialog() {
        deleteDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_del_comment, false)
                .cancelable(true)
                .build();

        // The delete text inside the custom layout closes the dialog and queues a delete job for
        // deleteComment with its id, root and parent. The result comes back in onUserEvent case 2.
        TextView mdelTv = (TextView) deleteDialog.findViewById(R.id.del_tv);
        mdelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deleteDialog != null && deleteDialog.isShowing()) {
                    deleteDialog.dismiss();
                }
                if (deleteComment != null) {
                    CommentJob job = new CommentJob();
                    job.setAction(2);
                    job.setTag(TAG12);
                    job.setCommentId(deleteComment.id);
                    job.setRootId(deleteComment.rootId);
                    job.setParentId(deleteComment.parentId);
                    getJobQueueManager().addJob(job);// 发送至task队列即可
                }
            }
        });
    }

    /**
     * Receives QQ share outcomes passed on from onActivityResult and reports each one with a
     * toast.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showResId(NewsVideoActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object o) {
            ToastUtils.showResId(NewsVideoActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.error(uiError.errorMessage + uiError.errorMessage + uiError.errorCode + uiError.errorDetail);
            ToastUtils.showResId(NewsVideoActivity.this, R.string.share_failed);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Tencent QQ and QZone share request codes
            case 10103:
            case 10104:
                // The Tencent SDK needs these results passed in so it can call shareListener; any
                // other request code only reaches the base class.
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
        }
    }
}
