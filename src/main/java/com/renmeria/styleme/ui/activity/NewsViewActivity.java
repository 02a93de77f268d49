/*
 * Shows one news post as a swipeable photo gallery with a per-image description, a page counter
 * and a bottom bar for comments, praise, collect and share. onCreate reads the start page, images
 * and topic id from the Intent, and loadData enqueues a NewsJob tagged with this class's simple
 * name. Its result arrives on the main thread as a PostListState event, and setPost stores the
 * post and calls showNewsDetail to fill the views. Praise and collect clicks enqueue a
 * SocialActionJob whose action code comes back in a TaskState event, and only then are the post's
 * status fields and icons changed.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PostListState;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.NewsJob;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.models.ImgModel;
import com.renmeria.styleme.models.PostModel;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.ui.adapter.PhotoPagerAdapter2;
import com.renmeria.styleme.ui.view.ViewPagerFixed;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewActivity extends BaseActivity implements View.OnClickListener, PhotoPagerAdapter2.PhotoTapListener {
    /**
     * Sent as the tag on every job and share, and compared case-insensitively with incoming event
     * titles so this activity ignores events meant for other screens.
     */
    private static final String TAG = NewsViewActivity.class.getSimpleName().toString();
    @Bind(R.id.rl_toolbar)
    RelativeLayout mToolbar;
    @Bind(R.id.viewpager)
    ViewPagerFixed viewPager;
    @Bind(R.id.input_comment_tv)
    TextView mInputCommentEt;
    @Bind(R.id.comment_tv)
    TextView mCommentTv;
    @Bind(R.id.praise_tv)
    TextView mPraiseTv;
    @Bind(R.id.collect_ib)
    ImageButton mCollectIb;
    @Bind(R.id.share_ib)
    ImageButton mShareIb;
    @Bind(R.id.bottom_toolbar)
    LinearLayout mBottomToolbar;
    @Bind(R.id.content)
    LinearLayout mContent;
    @Bind(R.id.description_tv)
    TextView mDescriptionTv;
    @Bind(R.id.current_position_tv)
    TextView mCurrentPositionTv;
    @Bind(R.id.all_rl)
    RelativeLayout mAllRl;
    @Bind(R.id.rl_toolbar_leftbtn)
    ImageButton mRlToolbarLeftbtn;
    @Bind(R.id.rl_title)
    TextView mRlTitle;

    /**
     * Images shown by the pager; first taken from the Intent, then replaced by the loaded post's
     * imgDetail in setPost.
     */
    private ArrayList<ImgModel> imgModels = new ArrayList<>();
    /**
     * Zero-based index of the current page, shared by the pager listener, the counter text and the
     * description lookup.
     */
    private int position = 0;
    private PostModel post;
    /**
     * Defaults to 0 when the Intent carries no topic_id extra; sent unchanged on the detail
     * request.
     */
    private long topicId = 0;
    private String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        position = getIntent().getIntExtra("selected_image_position", 0);
        // Because post is null at this point, the else branch runs and the detail is always
        // fetched through loadData, even when images came in with the Intent.
        post = null;
        imgModels = getIntent().getParcelableArrayListExtra("pics");
        topicId = getIntent().getLongExtra("topic_id", 0);

        if (post != null) {
            title = post.title;
            showNewsDetail();
        } else {
            loadData();
        }
    }

    /**
     * Precondition: post is set and imgModels holds at least one image, since index position is
     * read for the first description.
     */
    private void showNewsDetail() {
        showContent(mAllRl);
        mBottomToolbar.setVisibility(View.VISIBLE);
        PhotoPagerAdapter2 adapter = new PhotoPagerAdapter2(this, imgModels);
        adapter.setPhotoTapListener(this);
        viewPager.setAdapter(adapter);
        // Passing false jumps straight to the starting page without a smooth-scroll animation.
        viewPager.setCurrentItem(position, false);
        // The counter shows a one-based number, so page index 0 of 5 images is formatted with 1
        // and 5.
        setPositionText(getString(R.string.str_template_count, position + 1, imgModels.size()), position + 1);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The callback parameter shadows the field, so the field is written through the
                // outer instance to keep later clicks and redraws on the selected page.
                NewsViewActivity.this.position = position;
                ImgModel imgModel = imgModels.get(NewsViewActivity.this.position);
                setPositionText(getResources().getString(R.string.str_template_count, position + 1, imgModels.size()), position + 1);
                mDescriptionTv.setText(imgModels.get(position).description);
            }
        });

        mToolbar.setBackgroundResource(R.color.bg_1e1e1e);

        if (!TextUtils.isEmpty(title)) {
            setTitleText(title);
        }
        mRlTitle.setText(post.title + "");
        mPraiseTv.setText(post.praiseNum + "");
        mCommentTv.setText(post.commentNum + "");
        mDescriptionTv.setText(imgModels.get(position).description);
        mDescriptionTv.setMovementMethod(new ScrollingMovementMethod());
        // A favoritesStatus of 1 shows the filled collect icon; any other value shows the empty
        // one.
        if (post.favoritesStatus == 1) {
            mCollectIb.setImageResource(R.drawable.icon_collected_new);
        } else {
            mCollectIb.setImageResource(R.drawable.icon_collect_new);
        }
        if (post.praiseStatus == 1) {
            mPraiseTv.setText(post.praiseNum + "");
            mPraiseTv.setTextColor(Color.rgb(0xf6, 0x49, 0x5d));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
            // setCompoundDrawables draws with the drawable's current bounds, so bounds are set to
            // its minimum size first, or the icon would not be drawn.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPraiseTv.setCompoundDrawables(drawable, null, null, null);
            mPraiseTv.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5f));
        } else {
            mPraiseTv.setText(post.praiseNum + "");
            mPraiseTv.setTextColor(Color.rgb(0x57, 0x57, 0x57));
            Drawable drawable = getResources().getDrawable(R.drawable.icon_unpraise);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mPraiseTv.setCompoundDrawables(drawable, null, null, null);
            mPraiseTv.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5f));
        }
    }

    @Override
    protected void loadData() {
        // When offline, the request is skipped and the bottom bar is hidden along with the error
        // view, so the buttons cannot act while post is still null.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestNewsDetail();
        } else {
            mBottomToolbar.setVisibility(View.GONE);
            showLoadError(mAllRl);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_newsview;
    }

    @Override
    @OnClick({R.id.rl_toolbar_leftbtn, R.id.comment_tv, R.id.input_comment_tv, R.id.praise_tv, R.id.collect_ib, R.id.share_ib})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_toolbar_leftbtn:
                onBackPressed();
                break;
            case R.id.input_comment_tv:
            case R.id.comment_tv:
                // Every action except back needs post, which stays null until the detail event has
                // arrived, so clicks before then do nothing.
                if (post != null) {
                    getAppRouter().openNewsComments(this, post.id, 2);
                }
                break;
            case R.id.praise_tv:
                if (post != null) {
                    togglePraise();
                }
                break;
            case R.id.collect_ib:
                if (post != null) {
                    toggleCollect();
                }
                break;
            case R.id.share_ib:
                if (post != null) {
                    share();
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PostListState event) {
        if (event == null) {
            return;
        }
        // Events with an empty title or one not matching TAG are dropped before the count check.
        if (TextUtils.isEmpty(event.getTitle())) {
            return;
        }

        if (!TAG.equalsIgnoreCase(event.getTitle())) {
            return;
        }
        // The value 3 is the same code requestNewsDetail passes to setAction. isLoading false
        // means failure, and the footer text is shown as the error toast.
        switch (event.getTotalCount()) {
            case 3:
                if (!event.isLoading()) {
                    showLoadError(mAllRl);
                    mBottomToolbar.setVisibility(View.GONE);
                    ToastUtils.showText(this, event.getFooter());
                } else {
                    showContent(mAllRl);
                    mBottomToolbar.setVisibility(View.VISIBLE);
                    // setPost reads post.imgDetail and post.title straight away, so the success
                    // branch depends on the event carrying a non-null post.
                    setPost(event.getFeaturedPost());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState event) {
        if (!TAG.equalsIgnoreCase(event.getTitle())) {
            return;
        }
        // Codes 3 and 4 are the praise and unpraise actions set in togglePraise, and 5 and 6 are
        // the collect and uncollect actions from toggleCollect. On failure the event's path string
        // is shown as the message and the post is left unchanged.
        switch (event.getType()) {
            case 3:
                if (event.isDone()) {
                    onPraiseSucceeded();
                } else {
                    ToastUtils.showText(this, event.getPath());
                }
                break;
            case 4:
                if (event.isDone()) {
                    onPraiseCancelled();
                } else {
                    ToastUtils.showText(this, event.getPath());
                }
                break;

            case 5:
                if (event.isDone()) {
                    onCollectSucceeded();
                } else {
                    ToastUtils.showText(this, event.getPath());
                }
                break;
            case 6:
                if (event.isDone()) {
                    onCollectCancelled();
                } else {
                    ToastUtils.showText(this, event.getPath());
                }
                break;
        }
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        // A tap on any photo shows or hides the surrounding chrome.
        toggleToolbar();
    }

    private void requestNewsDetail() {
        NewsJob job = new NewsJob();
        job.setAction(3, TAG);
        job.setTopicId(topicId);

        // The job's result is delivered later as a PostListState event titled with TAG, handled by
        // onEventMainThread.
        getJobQueueManager().addJob(job);
    }

    private void setPost(PostModel post) {
        this.post = post;

        // The loaded post's images replace those from the Intent, and position is kept, so the
        // pager opens on the page requested in onCreate.
        imgModels = post.imgDetail;

        title = post.title;

        this.showNewsDetail();
    }

    /**
     * spanSize is the one-based page number. Below 10 it is one digit, so only the first character
     * is enlarged to 20dp; from 10 on the first two characters are. For example, page 12 enlarges
     * "12".
     */
    private void setPositionText(String str, int spanSize) {
        Spannable positionText = new SpannableString(str);
        if (spanSize < 10) {
            positionText.setSpan(new AbsoluteSizeSpan(20, true), 0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } else {
            positionText.setSpan(new AbsoluteSizeSpan(20, true), 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        mCurrentPositionTv.setText(positionText);
    }

    private void share() {
        ShareParams params = new ShareParams();
        // The link is built from the post id and its type; the remaining fields fill the share
        // dialog, which offers report but not delete.
        params.url = ShareHelper2.buildShareUrl(post.id, post.postsType);
        params.title = post.title;
        params.summary = post.description;
        params.targetId = post.id;
        params.positionA = post.positionA;
        params.tag = TAG;
        params.imageUrl = post.imgSrc;
        params.showDelete = false;
        params.showReport = true;
        ShareHelper shareHelper = ShareHelper.getInstance(this, 256);
        // The report target is the post id as a string, and the report type matches the object
        // type 2 used for the social actions.
        shareHelper.setReportTarget(post.id + "");
        shareHelper.setReportType(2);
        shareHelper.showDialog(params);
    }

    private void toggleCollect() {
        ScaleAnimation myAnimation =
                new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation.setDuration(300);
        myAnimation.setFillAfter(false);
        mCollectIb.startAnimation(myAnimation);

        SocialActionJob socialActionJob = new SocialActionJob();
        // The action depends only on the current status: 0 asks to collect (5) and anything else
        // asks to uncollect (6). The status itself changes only when the TaskState result arrives.
        if (post.favoritesStatus == 0) {
            socialActionJob.setActionAndTag(5, TAG);
        } else {
            socialActionJob.setActionAndTag(6, TAG);
        }
        socialActionJob.setObjectId(post.id);
        socialActionJob.setObjectTypeId(2);
        socialActionJob.setResultType(0);
        getJobQueueManager().addJob(socialActionJob);
    }

    private void togglePraise() {
        ScaleAnimation myAnimation =
                new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        myAnimation.setDuration(300);
        myAnimation.setFillAfter(false);
        mPraiseTv.startAnimation(myAnimation);

        SocialActionJob socialActionJob = new SocialActionJob();
        // A praiseStatus of 0 sends praise (3) and anything else sends unpraise (4); the count and
        // colour update in onPraiseSucceeded or onPraiseCancelled.
        if (post.praiseStatus == 0) {
            socialActionJob.setActionAndTag(3, TAG);
        } else {
            socialActionJob.setActionAndTag(4, TAG);
        }
        socialActionJob.setObjectId(post.id);
        socialActionJob.setObjectTypeId(2);
        socialActionJob.setResultType(0);
        getJobQueueManager().addJob(socialActionJob);
    }

    private void onCollectSucceeded() {
        post.favoritesStatus = 1;
        mCollectIb.setImageResource(R.drawable.icon_collected_new);
    }

    private void onCollectCancelled() {
        post.favoritesStatus = 0;
        mCollectIb.setImageResource(R.drawable.icon_collect_new);
    }

    /**
     * Mirrors the unpraised look from showNewsDetail and lowers the shown count by one, so 12
     * becomes 11.
     */
    private void onPraiseCancelled() {
        post.praiseStatus = 0;
        post.praiseNum--;
        mPraiseTv.setText(post.praiseNum + "");
        mPraiseTv.setTextColor(Color.rgb(0x57, 0x57, 0x57));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_unpraise);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPraiseTv.setCompoundDrawables(drawable, null, null, null);
        mPraiseTv.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5f));
    }

    /**
     * Raises the local count by one and switches to the praised colour and icon, so a post showing
     * 11 now shows 12 without reloading.
     */
    private void onPraiseSucceeded() {
        post.praiseStatus = 1;
        post.praiseNum++;
        mPraiseTv.setText(post.praiseNum + "");
        mPraiseTv.setTextColor(Color.rgb(0xf6, 0x49, 0x5d));
        Drawable drawable = getResources().getDrawable(R.drawable.icon_praised);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        mPraiseTv.setCompoundDrawables(drawable, null, null, null);
        mPraiseTv.setCompoundDrawablePadding(ScreenUtils.dipToPx(this, 5f));
    }

    private void toggleToolbar() {
        // The bottom bar's visibility serves as the single toggle state for all four overlays.
        // INVISIBLE keeps their layout space, so the photo does not shift.
        if (mBottomToolbar.getVisibility() == View.VISIBLE) {
            mToolbar.setVisibility(View.INVISIBLE);
            mBottomToolbar.setVisibility(View.INVISIBLE);
            mDescriptionTv.setVisibility(View.INVISIBLE);
            mCurrentPositionTv.setVisibility(View.INVISIBLE);
        } else {
            mToolbar.setVisibility(View.VISIBLE);
            mBottomToolbar.setVisibility(View.VISIBLE);
            mDescriptionTv.setVisibility(View.VISIBLE);
            mCurrentPositionTv.setVisibility(View.VISIBLE);
        }
    }

    // tencent share
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onCancel() {
            ToastUtils.showResId(NewsViewActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object arg0) {
            ToastUtils.showResId(NewsViewActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError e) {
            LogUtils.error(e.errorMessage + e.errorMessage + e.errorCode + e.errorDetail);
            ToastUtils.showResId(NewsViewActivity.this, R.string.share_failed);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request codes 10103 and 10104 are passed to the Tencent SDK with shareListener,
        // which turns the result into one of the listener callbacks; other codes are ignored after
        // super.
        switch (requestCode) {
            case 10103:
            case 10104:
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
            default:
                break;
        }
    }

}
