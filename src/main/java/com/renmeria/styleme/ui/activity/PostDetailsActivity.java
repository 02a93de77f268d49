/*
 * Shows a single post that is looked up by the id in the launching intent. onCreate reads the id,
 * builds a header view and the comment list, and queues a detail job. Results come back as
 * event-bus events (NewsResult, CommentState, TaskState), which are filtered by TAG and handled on
 * the main thread. The detail result fills the header (avatar, tagged image pager, optional voice
 * clip, circle-linked description) and attaches the comment adapter. The toolbar's comment,
 * praise, collect, share, delete and report actions each queue a job, and postDetail or the
 * toolbar changes only when the matching event reports success. A soft-keyboard listener switches
 * the toolbar between comment input and action buttons and drops any pending reply target.
 */
package com.renmeria.styleme.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CommentState;
import com.renmeria.styleme.event.IdNamePair;
import com.renmeria.styleme.event.NewsResult;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.CommentJob;
import com.renmeria.styleme.jobs.NewsDetailJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.CommentModel;
import com.renmeria.styleme.models.NewsDetailModel;
import com.renmeria.styleme.models.TagModel;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.DialogUtils;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.SoftKeyboardHelper;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.ui.adapter.HeaderAdapter;
import com.renmeria.styleme.ui.adapter.NewsCommentRecyclerAdapter;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.link.LinkData;
import com.renmeria.styleme.ui.view.link.LinkSpan;
import com.renmeria.styleme.ui.view.tagview.TagViewContainer;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own View.OnClickListener, so one onClick handles both the toolbar views wired by the
 * binder and the voice layout wired by hand in initViews.
 */
public class PostDetailsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * TAG serves as both the job tag and the event filter. Each bus handler ignores events whose
     * source, subtitle or title does not match this simple class name.
     */
    private static final String TAG = PostDetailsActivity.class.getSimpleName();
    @Bind(R.id.post_rv_details)
    RecyclerView mRvDetails;
    @Bind(R.id.toolbar_et_comment)
    EditText mEtComment;
    @Bind(R.id.toolbar_tv_send)
    TextView mTvSend;
    @Bind(R.id.toolbar_tv_praise_number)
    TextView mTvPraiseNumber;
    @Bind(R.id.toolbar_ib_collect)
    ImageButton mIbCollect;
    @Bind(R.id.toolbar_ib_share)
    ImageButton mbShare;
    /**
     * postId is kept as a string for the detail job. numericPostId is its parsed form, used as the
     * object id for comment jobs.
     */
    private String postId;
    private long numericPostId;
    private Dialog loadingDialog;
    /**
     * Starts as an empty model, so the postDetail != null checks in the toolbar actions already
     * pass before the detail arrives. The NewsResult handler replaces it.
     */
    private NewsDetailModel postDetail = new NewsDetailModel();
    private FrameLayout headerLayout;
    private View headerView;
    private ViewPager imageViewPager;
    private TextView positionText;
    private ImageView voiceIcon;
    private TextView voiceTimeText;
    private RelativeLayout voiceLayout;
    private CustomDraweeView avatarView;
    private TextView authorText;
    private TextView contentText;
    private TextView locationText;
    private TextView commentText;
    private TextView tipText;
    /**
     * mediaPlayer plays voiceUrl. voiceAnimation is the voice icon's drawable, fetched in
     * playVoice's prepared callback, so it stays null until the first playback starts.
     */
    private MediaPlayer mediaPlayer;
    private AnimationDrawable voiceAnimation;
    private String voiceUrl;
    private NewsCommentRecyclerAdapter commentAdapter;
    /**
     * Holds the comment chosen by a long press until the delete result (CommentState page 2)
     * clears it.
     */
    private CommentModel commentToDelete;
    private SoftKeyboardHelper commentInputHelper;
    /**
     * When set, the next sent comment becomes a reply to this comment and carries its id and root
     * id.
     */
    private CommentModel replyComment;
    private MaterialDialog commentDeleteDialog;
    private MaterialDialog reportDialog;
    private MaterialDialog deletePostDialog;
    /**
     * Sent as the object type by both the send and the reload comment jobs for this post.
     */
    private int sourceType = 2;
    /**
     * The message content is ignored: any message shows a confirm dialog. Confirming queues a
     * SocialActionJob with action 14 for postDetail.id, and its result is handled in the TaskState
     * case 14. This job goes through the account manager rather than getJobQueueManager.
     */
    private Handler deleteHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            CommonDialogs.showTextDialog(PostDetailsActivity.this, R.string.is_sure_del, new CommonDialogs.TextDialogListener() {
                @Override
                public void onConfirm() {
                    SocialActionJob job = new SocialActionJob();
                    job.setActionAndTag(14, TAG);
                    job.setResultType(0);
                    job.setPostIds(postDetail.id);
                    AndroidApplication.getInstance().getAccountManager().addJob(job);
                }

                @Override
                public void onCancel() {

                }
            });
        }
    };

    /**
     * Read from the intent. After a successful post deletion they are posted back as an
     * IdNamePair, and only when fromTag is non-empty.
     */
    private String fromTag;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the id must exist before loadData queues the job, and initViews must
        // create the header views and adapter before the detail result fills them.
        initPostId();
        initViews();
        loadData();
    }

    private void initViews() {
        fromTag = getIntent().getStringExtra("from_tag");
        position = getIntent().getIntExtra("position", 0);
        // The header is inflated without a parent and later handed to the adapter as its header
        // view, so its children are looked up here rather than through binding.
        headerView = getLayoutInflater().inflate(R.layout.post_details_header_layout, null);
        // Width and height are both the screen width, which makes the image header square; for
        // example, a 1080 px wide screen gives a 1080×1080 frame.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(ScreenUtils.getWidthPixels(this), ScreenUtils.getWidthPixels(this));
        headerLayout = (FrameLayout) headerView.findViewById(R.id.post_fl_header);
        headerLayout.setLayoutParams(headerParams);
        imageViewPager = (ViewPager) headerView.findViewById(R.id.post_vp_image);
        positionText = (TextView) headerView.findViewById(R.id.post_tv_postion);
        voiceIcon = (ImageView) headerView.findViewById(R.id.post_iv_voice);
        voiceTimeText = (TextView) headerView.findViewById(R.id.post_tv_voice_time);
        voiceLayout = (RelativeLayout) headerView.findViewById(R.id.post_rl_voice);
        avatarView = (CustomDraweeView) headerView.findViewById(R.id.post_cdv_avatar);
        authorText = (TextView) headerView.findViewById(R.id.post_tv_author);
        contentText = (TextView) headerView.findViewById(R.id.post_tv_content);
        locationText = (TextView) headerView.findViewById(R.id.post_tv_location);
        commentText = (TextView) headerView.findViewById(R.id.post_tv_comment);
        tipText = (TextView) headerView.findViewById(R.id.post_tv_tip);
        setTitle(R.string.str_post_detial);
        setRightIcon(R.drawable.icon_more_white);
        // Only the voice layout needs a listener here; the toolbar views get theirs from the
        // binder.
        voiceLayout.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mRvDetails.setLayoutManager(manager);
        commentAdapter = new NewsCommentRecyclerAdapter(this);
        commentAdapter.setOnItemClickListener(new HeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Object item) {
                // replyComment is set before the login and status checks, so it stays set when the
                // user is not logged in. A refused reply clears it, and onKeyboardHidden clears it.
                replyComment = (CommentModel) item;
                if (getServiceProvider().isLoggedIn()) {
                    // Only comments with status 1 accept replies. Any other status clears
                    // replyComment again and shows a toast instead of opening the input.
                    if (replyComment.status != 1) { //回复非正常评论
                        replyComment = null;
                        ToastUtils.showResId(PostDetailsActivity.this, R.string.str_comment_del_not_reply);
                    } else {
                        // The hint names the user being answered. Focusing the field and showing
                        // the keyboard leads inputListener.onKeyboardShown to swap in the send
                        // button.
                        mEtComment.setHint("回复:" + replyComment.nickName);
                        mEtComment.setFocusable(true);
                        mEtComment.setFocusableInTouchMode(true);
                        mEtComment.requestFocus();
                        mEtComment.findFocus();
                        KeyboardUtils.showKeyboard(getBaseContext(), mEtComment);
                    }
                }
            }

            @Override
            public void onItemLongClick(int position, Object item) {
                // The dialog opens only if showDeleteCommentDialog's ownership and status checks
                // pass.
                showDeleteCommentDialog((CommentModel) item);
            }
        });
        // Each dialog is built once and reused. Their buttons read commentToDelete and postDetail
        // at the moment they are pressed, not at build time.
        initDeleteCommentDialog();
        initReportDialog();
        initDeletePostDialog();
        // Starts in action mode: text field visible, send hidden, and praise, collect and share
        // shown.
        showToolbarActions();
        loadingDialog = DialogUtils.createCommentingDialog(this);
        commentInputHelper = new SoftKeyboardHelper(this);
        // Keyboard visibility drives the toolbar mode through inputListener.
        commentInputHelper.setListener(inputListener);
        imageViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Converts the zero-based page index into a 1-based counter; for example, the
                // third of four images shows "3/4".
                positionText.setText((position + 1) + "/" + postDetail.imgDetail.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void initPostId() {
        postId = getIntent().getStringExtra("id");
        // Long.parseLong throws NumberFormatException when the id extra is missing or not numeric,
        // and that exception propagates out of onCreate.
        numericPostId = Long.parseLong(postId);
    }

    @Override
    protected void loadData() {
        // With no network, the error state and a toast appear at once and no job is queued.
        // Otherwise the list shows loading until the NewsResult event replaces it.
        if (NetworkUtils.isNetworkAvailable(this)) {
            showLoading(mRvDetails);
            enqueueIfOnline(new NewsDetailJob(postId, TAG));
        } else {
            showLoadError(mRvDetails);
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A player can only be playing after playVoice's prepared callback, which also set
        // voiceAnimation, so the animation can be stopped here. The icon is then reset to its
        // static drawable.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
            voiceAnimation.stop();
            voiceIcon.setImageResource(R.drawable.play_aduio_animation);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops and releases the native player resources; the player is not used again after this.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_post_details;
    }

    @OnClick({R.id.toolbar_tv_send, R.id.toolbar_tv_praise_number, R.id.toolbar_ib_collect, R.id.toolbar_ib_share, R.id.toolbar_rightbtn})
    @Override
    public void onClick(View v) {
        // Dispatches on the view id, so this one handler serves the five bound toolbar ids and the
        // voice layout.
        switch (v.getId()) {
            case R.id.toolbar_tv_send:
                // Sending needs non-blank text and a stored user id. The job posts a new comment
                // (action 1) on this post, and its outcome arrives as CommentState page 1.
                if (checkCommentInput()) {
                    CommentJob commentJob = new CommentJob();
                    commentJob.setAction(1);
                    commentJob.setContent(mEtComment.getText().toString());
                    commentJob.setTag(TAG);
                    commentJob.setObjectId(numericPostId);//帖子id
                    commentJob.setObjectType(sourceType);
                    // A reply sends the answered comment's id as parent and its root id as root. A
                    // top-level comment sends parent -1 and sets no root.
                    if (replyComment != null) {
                        commentJob.setParentId(replyComment.id);
                        commentJob.setRootId(replyComment.rootId);
                    } else {
                        commentJob.setParentId(-1L);
                    }
                    getJobQueueManager().addJob(commentJob);
                    // Input and hint are reset and the keyboard hidden right after queueing. The
                    // loading dialog stays up until the page 1 event dismisses it.
                    mEtComment.setHint(R.string.str_comment);
                    mEtComment.setText("");
                    KeyboardUtils.hideKeyboard(this, mEtComment);
                    loadingDialog.show();
                }
                break;
            case R.id.toolbar_tv_praise_number:
                togglePraise();
                break;
            case R.id.toolbar_ib_collect:
                toggleCollect();
                break;
            case R.id.toolbar_ib_share:
                sharePost();
                break;
            case R.id.post_rl_voice:
                playVoice(voiceUrl);
                break;
            case R.id.toolbar_rightbtn:

                // The post's author gets the delete dialog and everyone else the report dialog.
                // Authorship compares the user id as text, ignoring case, with
                // postDetail.authorId. A logged-out user gets nothing.
                if (getServiceProvider().isLoggedIn() && postDetail != null) {
                    if (String.valueOf(getServiceProvider().getUserId()).equalsIgnoreCase(postDetail.authorId)) {
                        deletePostDialog.show();
                    } else {
                        reportDialog.show();
                    }
                }
                break;
        }
    }

    /**
     * Reuses one player. reset clears any earlier source so setDataSource can be called again, and
     * prepareAsync starts playback from the prepared callback without blocking the main thread.
     */
    private void playVoice(String url) {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                    // getDuration returns milliseconds, and integer division truncates to whole
                    // seconds; for example, 12 750 ms shows "12s".
                    voiceTimeText.setText(mp.getDuration() / 1000 + "s");

                    // The icon's current drawable is cast to AnimationDrawable and started.
                    // Completion and onPause reset the icon image afterwards.
                    voiceAnimation = (AnimationDrawable) voiceIcon.getDrawable();
                    voiceAnimation.start();
                }
            });
            mediaPlayer.prepareAsync();

            // When playback ends, the animation stops and the icon returns to its static image.
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    voiceAnimation.stop();
                    voiceIcon.setImageResource(R.drawable.play_aduio_animation);
                }
            });
        } catch (IOException e) {
            // An invalid data source is only logged; the user gets no message.
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(NewsResult result) {
        // Results for other screens sharing the bus carry a different source and are skipped.
        if (TAG.equals(result.source)) {
            if (result.success) {
                // postDetail now holds the server model. Praise, collect, share, delete and report
                // all read their ids and status fields from it.
                postDetail = result.news;
                avatarView.setCircleImageURI(ApiUrls.toImageUrl(postDetail.authorAvatar));
                authorText.setText(postDetail.authorName);
                if (TextUtils.isEmpty(postDetail.positionName)) {
                    locationText.setVisibility(View.GONE);
                } else {
                    locationText.setText(postDetail.positionName);
                }
                // Sets the initial count and icon. Later toggles update them through setPraised
                // and setUnpraised instead.
                updatePraiseView(postDetail.praiseNum, postDetail.praised());
                // Only the collected icon is set here; an uncollected post keeps the image from
                // the layout.
                if (postDetail.favorited()) {
                    mIbCollect.setImageResource(R.drawable.icon_collected_new);
                }
                imageViewPager.setAdapter(new ImagePagerAdapter());
                // The counter appears only for two or more images and starts at "1/n"; with one
                // image it is hidden.
                if (postDetail.imgDetail.size() > 1) {
                    positionText.setText("1" + "/" + postDetail.imgDetail.size());
                } else {
                    positionText.setVisibility(View.GONE);
                }
                // Keeps every image page alive, so instantiateItem builds each page and its tags
                // once rather than on every swipe.
                imageViewPager.setOffscreenPageLimit(postDetail.imgDetail.size());
                // Only the first audio source is used. A new player is prepared without starting,
                // just to read the duration, and the voice layout is made visible only when that
                // prepare completes.
                if (postDetail.audioSrcs.size() > 0) {
                    voiceUrl = ApiUrls.toAudioUrl(postDetail.audioSrcs.get(0));
                    try {
                        // Replaces any earlier mediaPlayer value. playVoice later reuses this same
                        // player by resetting it.
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(voiceUrl);
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                voiceTimeText.setText(mp.getDuration() / 1000 + "s");
                                voiceLayout.setVisibility(View.VISIBLE);
                            }
                        });
                        mediaPlayer.prepareAsync();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    voiceLayout.setVisibility(View.GONE);
                }

                if (TextUtils.isEmpty(postDetail.circleName)) {
                    String content = postDetail.description;
                    contentText.setText(content);
                } else {

                    // The text becomes "@" + circle name + two spaces + description. For circle
                    // "Art" it is "@Art  desc": the first span covers indices 0 to 4 ("@Art"), and
                    // the second starts at 3 + 2 + 1 = 6, the first character of the description.
                    String content = "@" + postDetail.circleName + "  " + postDetail.description;
                    SpannableStringBuilder spannable = new SpannableStringBuilder(content);

                    // The circle span carries JSON of a LinkData with type 1 and the circle id.
                    // The description span carries type 2, position 2, the post id and the title
                    // in its url field.
                    LinkData linkData = new LinkData();
                    linkData.setId(postDetail.circleId);
                    linkData.setType(1);
                    LinkSpan linkSpan0 = new LinkSpan(this, new Gson().toJson(linkData));
                    linkSpan0.setColorRes(R.color.post_circle_name_link_color);
                    spannable.setSpan(linkSpan0, 0, postDetail.circleName.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    LinkData linkData1 = new LinkData();
                    linkData1.setId(postDetail.id);
                    linkData1.setType(2);
                    linkData1.setPosition(2);
                    linkData1.setUrl(postDetail.title);
                    LinkSpan linkSpan1 = new LinkSpan(this, new Gson().toJson(linkData1));
                    linkSpan1.setColorRes(R.color.common_content_color);
                    spannable.setSpan(linkSpan1, postDetail.circleName.length() + 2 + 1, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // Without LinkMovementMethod, taps on the text would not reach the LinkSpans.
                    contentText.setMovementMethod(LinkMovementMethod.getInstance());
                    contentText.setText(spannable);
                }

                // The header is attached before the adapter is set on the list, so the first
                // layout already shows it above the comments.
                commentAdapter.setHeaderView(headerView);
                commentAdapter.addItems(result.news.availableComments);
                mRvDetails.setAdapter(commentAdapter);
                // The empty-list tip is driven by the same comment list the adapter received.
                toggleEmptyTip(result.news.availableComments);
                showContent(mRvDetails);
            } else {
                // On failure, the list shows its error state and the server's message is toasted.
                showLoadError(mRvDetails);
                ToastUtils.showText(this, result.message);
            }
        }
    }

    private void toggleEmptyTip(ArrayList<CommentModel> comments) {
        // A null or empty list shows the tip; any comment hides it.
        if (comments == null || comments.size() == 0) {
            tipText.setVisibility(View.VISIBLE);
        } else {
            tipText.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(CommentState result) {
        if (result != null && TAG.equalsIgnoreCase(result.getSubtitle())) {
            switch (result.getPage()) {
                case 0://获取评论
                    if (result.isLoaded()) {
                        // A loaded, non-empty result replaces the adapter items and refreshes the
                        // tip. An empty result only shows a toast and leaves the current items.
                        if (result.getComments() == null || result.getComments().isEmpty()) {
                            ToastUtils.showText(PostDetailsActivity.this, "暂无评论");
                        } else {
                            commentAdapter.setItems(result.getReplies());
                            toggleEmptyTip(result.getReplies());
                        }
                    }
                    break;
                case 1://评论
                    if (result.isLoaded()) {
                        if (result.getComment() != null) {
                            // After a successful post, the whole list is reloaded from page 1
                            // rather than inserting the new comment locally.
                            reloadComments();

                            ToastUtils.showText(PostDetailsActivity.this, "评论成功!");
                        }
                    } else {
                        ToastUtils.showText(PostDetailsActivity.this, result.getTitle());
                    }
                    // The loading dialog opened by send is dismissed for both success and failure.
                    loadingDialog.dismiss();
                    break;
                case 2://删除评论
                    // The pending delete target is cleared for every outcome, including failure.
                    commentToDelete = null;
                    if (result.isLoaded()) {
                        if (result.getComment() != null) {
                            // The deleted comment is removed locally first, then the list is
                            // reloaded from the server.
                            commentAdapter.removeComment(result.getComment());
                            reloadComments();
                        }
                    } else {
                        ToastUtils.showText(PostDetailsActivity.this, result.getTitle());
                    }
                    break;
            }
        }
    }

    /**
     * Counts above 99 show "99+" (150 shows "99+", 42 shows "42"). Praised uses the red color and
     * filled icon; unpraised uses grey and the outline icon. Bounds are set by hand because
     * setCompoundDrawables draws nothing for a drawable without bounds.
     */
    private void updatePraiseView(int number, boolean isPraised) {
        if (number > 99) {
            mTvPraiseNumber.setText("99+");
        } else {
            mTvPraiseNumber.setText(String.valueOf(number));
        }
        if (isPraised) {
            mTvPraiseNumber.setTextColor(Color.rgb(246, 73, 93));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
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

    private boolean checkCommentInput() {
        // Rejects null, empty and whitespace-only text; for example, "   " trims to empty and
        // shows the prompt toast.
        if (TextUtils.isEmpty(mEtComment.getText()) || TextUtils.isEmpty(mEtComment.getText().toString()) || TextUtils.isEmpty(mEtComment.getText().toString().trim())) {
            ToastUtils.showResId(this, R.string.str_input_comment);
            return false;
        }
        // A stored user id of 0 counts as logged out and opens the login screen. This check reads
        // the preference store, while the reply and menu checks ask the service provider.
        long userId = getPreferenceStore().getLong2("userId", 0L);
        if (userId == 0) {
            ToastUtils.showResId(this, R.string.no_Logined);
            getAppRouter().openLogin(this);
            return false;
        }
        return true;
    }

    /**
     * Comment mode: send replaces praise, collect and share. The text field stays visible in both
     * modes.
     */
    private void showCommentInput() {
        mEtComment.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.VISIBLE);
        mTvPraiseNumber.setVisibility(View.GONE);
        mIbCollect.setVisibility(View.GONE);
        mbShare.setVisibility(View.GONE);
    }

    /**
     * Action mode, the inverse of showCommentInput.
     */
    private void showToolbarActions() {
        mEtComment.setVisibility(View.VISIBLE);
        mTvSend.setVisibility(View.GONE);
        mTvPraiseNumber.setVisibility(View.VISIBLE);
        mIbCollect.setVisibility(View.VISIBLE);
        mbShare.setVisibility(View.VISIBLE);
    }

    /**
     * Hiding the keyboard discards the draft: text, hint and reply target are reset, so a reply
     * has to be started again from the list.
     */
    private SoftKeyboardHelper.OnKeyboardListener inputListener = new SoftKeyboardHelper.OnKeyboardListener() {
        @Override
        public void onKeyboardShown(int keyboardSize) {
            showCommentInput();
        }

        @Override
        public void onKeyboardHidden() {
            showToolbarActions();
            replyComment = null;
            mEtComment.setHint(R.string.str_comment);
            mEtComment.setText("");
        }
    };

    /**
     * Requests page 1 of this post's comments with action 0, type 0 and time 0. The result comes
     * back as CommentState page 0 and replaces the adapter items.
     */
    private void reloadComments() {
        CommentJob job = new CommentJob();
        job.setPageNum(1);
        job.setAction(0);
        job.setTag(TAG);
        job.setType(0);
        job.setCreateMilli(0L);
        job.setObjectId(Long.valueOf(numericPostId));
        job.setObjectType(sourceType);
        getJobQueueManager().addJob(job);
    }

    /**
     * Receives the QQ share outcome, which the Tencent SDK delivers through onActivityResult.
     */
    IUiListener shareListener = new IUiListener() {

        @Override
        public void onCancel() {
            ToastUtils.showResId(PostDetailsActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showResId(PostDetailsActivity.this, R.string.share_success);

        }

        @Override
        public void onError(UiError e) {
            LogUtils.error(e.errorMessage + e.errorMessage + e.errorCode + e.errorDetail);
            ToastUtils.showResId(PostDetailsActivity.this, R.string.share_failed);
        }
    };

    /**
     * Builds share parameters from the loaded post with WeChat and Weibo turned off. It sets the
     * report target to the post id with report type 2 before showing the share dialog.
     */
    private void sharePost() {
        if (postDetail != null) {
            ShareParams params = new ShareParams();
            params.url = ShareHelper2.buildShareUrl(postDetail.id, 2);
            params.title = postDetail.title;
            params.summary = postDetail.description;
            params.postId = postDetail.id;
            params.type = 0;
            params.tag = TAG;
            params.imageUrl = postDetail.imgSrc;
            params.shareWeChat = false;
            params.shareWeibo = false;

            ShareHelper helper = ShareHelper.getInstance(this, 256);
            helper.setReportTarget(postDetail.id + "");
            helper.setReportType(2);
            helper.showDialog(params);
        }
    }

    private void toggleCollect() {
        if (postDetail != null) {
            // A pulse that scales to 1.5× around the center for 300 ms; fill-after false means the
            // button returns to its normal size.
            ScaleAnimation animation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            animation.setDuration(300);
            animation.setFillAfter(false);
            mIbCollect.startAnimation(animation);
            SocialActionJob job = new SocialActionJob();
            // Uses action 5 when favoritesStatus is 0 and 6 otherwise. The icon and status change
            // only when the matching TaskState reports success.
            if (postDetail.favoritesStatus == 0) {
                job.setActionAndTag(5, TAG);
            } else {
                job.setActionAndTag(6, TAG);
            }
            job.setObjectId(postDetail.id);
            job.setObjectTypeId(2);
            job.setResultType(0);
            getJobQueueManager().addJob(job);
        }
    }

    private void togglePraise() {
        // The pulse runs even when postDetail is null, in which case no job is queued.
        ScaleAnimation animation = new ScaleAnimation(1, 1.5f, 1, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        animation.setFillAfter(false);
        mTvPraiseNumber.startAnimation(animation);

        if (postDetail != null) {
            SocialActionJob job = new SocialActionJob();
            // Uses action 3 when praiseStatus is 0 and 4 otherwise. The count and icon change only
            // in setPraised or setUnpraised after success.
            if (postDetail.praiseStatus == 0) {
                job.setActionAndTag(3, TAG);
            } else {
                job.setActionAndTag(4, TAG);
            }

            job.setObjectId(postDetail.id);
            job.setObjectTypeId(2);
            job.setResultType(0);
            getJobQueueManager().addJob(job);

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState event) {
        if (TAG.equalsIgnoreCase(event.getTitle())) {
            switch (event.getType()) {
                case 3:
                    if (event.isDone()) {
                        setPraised();
                    } else {
                        ToastUtils.showText(PostDetailsActivity.this, event.getPath());
                    }
                    break;
                case 4:

                    if (event.isDone()) {
                        setUnpraised();
                    } else {
                        ToastUtils.showText(PostDetailsActivity.this, event.getPath());
                    }
                    break;
                case 5:

                    if (event.isDone()) {
                        setCollected();
                    } else {
                        ToastUtils.showText(PostDetailsActivity.this, event.getPath());
                    }
                    break;
                case 6:
                    if (event.isDone()) {
                        setUncollected();
                    } else {
                        ToastUtils.showText(PostDetailsActivity.this, event.getPath());
                    }
                    break;
                case 14:
                    if (event.isDone()) {
                        // A successful deletion closes the screen. If it was opened with a
                        // from_tag, it also posts the launch position and tag so the opener can
                        // react.
                        finish();
                        if (!TextUtils.isEmpty(fromTag)) {
                            EventBus.getDefault().post(new IdNamePair(position, fromTag));
                        }
                    } else {
                        ToastUtils.showText(PostDetailsActivity.this, "删除失败!");
                    }
                    break;
            }
        }
    }

    private void setCollected() {
        // Updating favoritesStatus keeps the next toggleCollect choosing the opposite action.
        postDetail.favoritesStatus = 1;
        mIbCollect.setImageResource(R.drawable.icon_collected_new);
    }

    private void setUncollected() {
        postDetail.favoritesStatus = 0;
        mIbCollect.setImageResource(R.drawable.icon_collect_new);
    }

    private void setUnpraised() {
        postDetail.praiseStatus = 0;
        // The count is adjusted by one locally instead of being fetched again; unpraising at 100
        // gives 99, and the label changes from "99+" to "99".
        postDetail.praiseNum -= 1;
        mTvPraiseNumber.setText(postDetail.praiseNum > 99 ? "99+" : postDetail.praiseNum + "");
        mTvPraiseNumber.setTextColor(Color.rgb(87, 87, 87));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_unpraise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
        mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0F));
    }

    private void setPraised() {
        postDetail.praiseStatus = 1;
        // The mirror of setUnpraised; praising at 99 gives 100 and shows "99+".
        postDetail.praiseNum += 1;
        mTvPraiseNumber.setText(postDetail.praiseNum > 99 ? "99+" : postDetail.praiseNum + "");
        mTvPraiseNumber.setTextColor(Color.rgb(246, 73, 93));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mTvPraiseNumber.setCompoundDrawables(drawable, null, null, null);
        mTvPraiseNumber.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5.0F));
    }

    public void showDeleteCommentDialog(CommentModel comment) {

        // Opens only when the dialog exists and is not already showing, the comment's author is
        // the stored non-zero user, and its status is 1. Otherwise the long press does nothing.
        if (commentDeleteDialog != null && !commentDeleteDialog.isShowing() && 0 != comment.userId && comment.userId == getPreferenceStore().getLong2("userId", 0L)
                && comment.status == 1/*只删除正常的*/) {
            commentToDelete = comment;
            commentDeleteDialog.show();
        }
    }

    /**
     * The dialog's delete text dismisses the dialog. If a target is pending, it queues a delete
     * job (action 2) with that comment's id, root and parent.
     */
    private void initDeleteCommentDialog() {
        commentDeleteDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.view_del_comment, false).cancelable(true).build();

        TextView deleteButton = (TextView) commentDeleteDialog.findViewById(R.id.del_tv);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commentDeleteDialog != null && commentDeleteDialog.isShowing()) {
                    commentDeleteDialog.dismiss();
                }
                if (commentToDelete != null) {
                    CommentJob job = new CommentJob();
                    job.setAction(2);
                    job.setTag(TAG);
                    job.setCommentId(commentToDelete.id);
                    job.setRootId(commentToDelete.rootId);
                    job.setParentId(commentToDelete.parentId);
                    getJobQueueManager().addJob(job);
                }
            }
        });
    }

    /**
     * Reuses the comment-delete layout. Pressing it hands off to deleteHandler, which asks for a
     * second confirmation before the post is deleted.
     */
    private void initDeletePostDialog() {
        deletePostDialog = new MaterialDialog.Builder(this).customView(R.layout.view_del_comment, false).cancelable(true).build();

        TextView deleteButton = (TextView) deletePostDialog.findViewById(R.id.del_tv);
        deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deletePostDialog != null && deletePostDialog.isShowing()) {
                    deletePostDialog.dismiss();
                }
                deleteHandler.sendEmptyMessage(0);
            }
        });
    }

    /**
     * Same layout with the button relabelled. It opens the report screen for this post's id with
     * type 2.
     */
    private void initReportDialog() {
        reportDialog = new MaterialDialog.Builder(this).customView(R.layout.view_del_comment, false).cancelable(true).build();
        TextView report = (TextView) reportDialog.findViewById(R.id.del_tv);
        report.setText("举报");
        report.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportDialog != null && reportDialog.isShowing()) {
                    reportDialog.dismiss();
                }
                getAppRouter().openReport(PostDetailsActivity.this, String.valueOf(postDetail.id), 2);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request codes 10103 and 10104 are forwarded to the Tencent SDK so shareListener receives
        // the share result. Other codes get no handling here.
        switch (requestCode) {
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
            default:
                break;
        }
    }

    /**
     * Pages over postDetail.imgDetail and reads that field on every call, so it is only set after
     * the detail result has filled postDetail.
     */
    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return postDetail.imgDetail.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object arg1) {
            // Each page is keyed by its own root view, which instantiateItem returns.
            return view == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page inflates an image view and a tag overlay, loads the image URL, and
            // converts every tag of that image into a TagModel.
            View imageLayout = getLayoutInflater().inflate(R.layout.item_post_image, null);
            TagViewContainer tags = (TagViewContainer) imageLayout.findViewById(R.id.tvc_post);
            CustomDraweeView image = (CustomDraweeView) imageLayout.findViewById(R.id.cdv_post);
            image.setImageURI(ApiUrls.toImageUrl(postDetail.imgDetail.get(position).imgSrc));
            List<TagModel> models = new ArrayList<>();
            for (int i = 0; i < postDetail.imgDetail.get(position).tagsDetail.size(); i++) {
                TagModel model = new TagModel();
                model.name = postDetail.imgDetail.get(position).tagsDetail.get(i).name;
                // Tag coordinates are fractions scaled by the screen width on both axes, which
                // fits the square header. For example, 0.25 and 0.5 on a 1080 px screen place a
                // tag at 270, 540.
                model.xPoint = (int) (postDetail.imgDetail.get(position).tagsDetail.get(i).horizontalCoordinate * ScreenUtils.getScreenWidth(PostDetailsActivity.this));
                model.yPoint = (int) (postDetail.imgDetail.get(position).tagsDetail.get(i).verticalCoordinate * ScreenUtils.getScreenWidth(PostDetailsActivity.this));
                models.add(model);
            }
            tags.addTagsWithOptions(models, PostDetailsActivity.this, false, false);
            container.addView(imageLayout);
            return imageLayout;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view that instantiateItem returned as this page's key.
            container.removeView((View) object);
        }
    }
}
