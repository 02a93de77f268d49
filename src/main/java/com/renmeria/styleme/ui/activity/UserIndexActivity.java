/*
 * Shows a user's profile page: the user id comes from the launching intent, and each resume queues
 * a job to fetch that user, whose result arrives as a PublishState event and fills the header,
 * counters, follow button, up to two circle cards and up to two post cards. Following and
 * unfollowing is another queued job whose outcome comes back as a TaskState event, and IdNamePair
 * events hide a post card. The event handlers only act on events whose text equals TAG, the label
 * given to the jobs, post navigation and sharing here. Most click actions wait until userModel is
 * loaded, the title bar fades in as the page scrolls, and QQ share results come back through
 * onActivityResult.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.IdNamePair;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.event.TaskState;
import com.renmeria.styleme.jobs.SocialActionJob;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.MathUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ScreenUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.renmeria.styleme.tools.share.ShareHelper;
import com.renmeria.styleme.tools.share.ShareHelper2;
import com.renmeria.styleme.tools.share.ShareParams;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.navlayout.ObservableScrollView;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UserIndexActivity extends BaseActivity {
    /**
     * The simple class name doubles as the routing key for events: jobs and navigation calls are
     * labelled with it and handlers compare against it ignoring case.
     */
    private static final String TAG = UserIndexActivity.class.getSimpleName();
    @Bind(R.id.icon)
    CustomDraweeView mIcon;
    @Bind(R.id.attention)
    TextView mAttention;
    @Bind(R.id.chat)
    TextView mChat;
    @Bind(R.id.top)
    RelativeLayout mTop;
    @Bind(R.id.username)
    TextView mUsername;
    @Bind(R.id.sign)
    TextView mSign;
    @Bind(R.id.userlevel)
    TextView mUserlevel;
    @Bind(R.id.userlogo_tv)
    TextView mUserlogoTv;
    @Bind(R.id.logo)
    LinearLayout mLogo;
    @Bind(R.id.attentionnum)
    TextView mAttentionnum;
    @Bind(R.id.att)
    LinearLayout mAtt;
    @Bind(R.id.circlenum)
    TextView mCirclenum;
    @Bind(R.id.circle)
    LinearLayout mCircle;
    @Bind(R.id.fansnum)
    TextView mFansnum;
    @Bind(R.id.fanstitle)
    TextView mFanstitle;
    @Bind(R.id.fans)
    LinearLayout mFans;
    @Bind(R.id.circle_title)
    TextView mCircleTitle;
    @Bind(R.id.circle_extend)
    TextView mCircleExtend;
    @Bind(R.id.circleicon1)
    CustomDraweeView mCircleicon1;
    @Bind(R.id.circlename1)
    TextView mCirclename1;
    @Bind(R.id.circledescirption1)
    TextView mCircledescirption1;
    @Bind(R.id.person1)
    TextView mPerson1;
    @Bind(R.id.essay1)
    TextView mEssay1;
    @Bind(R.id.circle1)
    RelativeLayout mCircle1;
    @Bind(R.id.circleicon2)
    CustomDraweeView mCircleicon2;
    @Bind(R.id.circlename2)
    TextView mCirclename2;
    @Bind(R.id.circledescirption2)
    TextView mCircledescirption2;
    @Bind(R.id.person2)
    TextView mPerson2;
    @Bind(R.id.essay2)
    TextView mEssay2;
    @Bind(R.id.circle2)
    RelativeLayout mCircle2;
    @Bind(R.id.circle_rl)
    RelativeLayout mCircleRl;
    @Bind(R.id.post_title)
    TextView mPostTitle;
    @Bind(R.id.post_extend)
    TextView mPostExtend;
    @Bind(R.id.posthead4)
    CustomDraweeView mPosthead4;
    @Bind(R.id.userhead4)
    CustomDraweeView mUserhead4;
    @Bind(R.id.username4)
    TextView mUsername4;
    @Bind(R.id.description4)
    TextView mDescription4;
    @Bind(R.id.post_4)
    LinearLayout mPost4;
    @Bind(R.id.posthead3)
    CustomDraweeView mPosthead3;
    @Bind(R.id.userhead3)
    CustomDraweeView mUserhead3;
    @Bind(R.id.username3)
    TextView mUsername3;
    @Bind(R.id.description3)
    TextView mDescription3;
    @Bind(R.id.post_3)
    LinearLayout mPost3;
    @Bind(R.id.post_rl)
    RelativeLayout mPostRl;
    @Bind(R.id.back)
    ImageButton mBack;
    @Bind(R.id.share)
    ImageButton mShare;
    @Bind(R.id.title_bar)
    RelativeLayout mTitlebar;
    @Bind(R.id.scroll)
    ObservableScrollView mScroll;
    @Bind(R.id.bg)
    CustomDraweeView mBg;

    private int mLoadState = 0;
    private boolean mIsLoading = false;
    /**
     * Id of the profile being shown; comparing it with getCurrentUserId switches the page into
     * own-profile mode.
     */
    private long userId = 0;
    /**
     * Null until the first successful load, which is why most click actions check it before using
     * it.
     */
    private UserModel userModel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_info;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must hold "user_id" as a boxed Long: a missing extra makes the unboxing throw
        // a NullPointerException, and an Integer makes the cast throw a ClassCastException.
        userId = (long)getIntent().getExtras().get("user_id");
        initView();
    }

    private void initView() {
        // On the signed-in user's own page the section titles switch to first-person strings, and
        // follow and chat are hidden with INVISIBLE, so they keep their space and the header
        // layout doesn't shift.
        if (userId == getCurrentUserId()) {
            mCircleTitle.setText(R.string.my_create);
            mPostTitle.setText(R.string.my_active);
            mFanstitle.setText(R.string.my_fans);
            mAttention.setVisibility(View.INVISIBLE);
            mChat.setVisibility(View.INVISIBLE);
        }
        mScroll.setScrollChangedListener(getScrollListener());
        Drawable background = mTitlebar.getBackground();
        if (background != null) {
            // mutate gives this title bar its own drawable state, so setting alpha here and in the
            // scroll listener doesn't change other views that share the same background; it starts
            // fully transparent.
            background.mutate().setAlpha(0); // mutate the background.
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The profile is fetched again on every resume, so counts and follow state refresh after
        // returning from another screen; when offline only a toast is shown and the views keep
        // what was last bound.
        if (NetworkUtils.isConnected(this)) {
            loadUserInfo();
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering stops the handlers below from receiving events for a destroyed activity.
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.attention, R.id.chat, R.id.att, R.id.back, R.id.circle, R.id.fans, R.id.circle_extend, R.id.circle1, R.id.circle2, R.id.post_extend, R.id.post_3, R.id.post_4, R.id.share})
    public void onClick(View view) {
        // Ids without a case fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.back:
                onBackPressed();
                break;
            case R.id.share:
                if (userModel != null) {
                    share();
                }
                break;
            case R.id.attention:
                if (userModel != null) {
                    toggleAttention();
                }
                break;
            case R.id.chat:
                if (userModel != null) {
                    // The numeric user id is turned into a string by concatenation because
                    // openChat takes it as text.
                    Navigator.getInstance().openChat(this, "" + userModel.userId, userModel.nickName, userModel.avatar);
                }
                break;
            case R.id.att:
                // Only userId is needed here, so this works before the profile loads; the list
                // kind 2 is the same for both titles and only the title changes between own and
                // other profiles.
                if (userId == getCurrentUserId()) {
                    getAppRouter().openUserList(this, userId, getString(R.string.my_follows), 2, -1, -1);
                } else {
                    getAppRouter().openUserList(this, userId, getString(R.string.ta_follows), 2, -1, -1);
                }
                break;
            case R.id.circle:
                if (userModel != null) {
                    // Joined circles use the last argument 1, while the circle_extend case below
                    // uses 2 with a "created" title for the same user.
                    getAppRouter().openCircleList(this, getString(R.string.circle_joined), userId, 0, 1);
                }
                break;
            case R.id.fans:
                if (userId == getCurrentUserId()) {
                    getAppRouter().openUserList(this, userId, getString(R.string.my_fans), 3, -1, -1);
                } else {
                    getAppRouter().openUserList(this, userId, getString(R.string.ta_fans), 3, -1, -1);
                }
                break;
            case R.id.circle_extend:
                if (userId == getCurrentUserId()) {
                    getAppRouter().openCircleList(this, getString(R.string.my_create), userId, 0, 2);
                } else {
                    getAppRouter().openCircleList(this, getString(R.string.ta_create), userId, 0, 2);
                }
                break;
            case R.id.circle1:
                // The size checks match the card to its index: circle1 needs at least one circle
                // and circle2 at least two.
                if (userModel != null && userModel.circles != null && userModel.circles.size() > 0) {
                    getAppRouter().openCircleChat(this, userModel.circles.get(0).id);
                }
                break;
            case R.id.circle2:
                if (userModel != null && userModel.circles != null && userModel.circles.size() > 1) {
                    getAppRouter().openCircleChat(this, userModel.circles.get(1).id);
                }
                break;
            case R.id.post_extend:
                if (userModel != null) {
                    // The list title is a fixed literal rather than a string resource, so it is
                    // not localised.
                    getAppRouter().openPostList(this, userId, 1, "帖子列表", -1);
                }
                break;
            case R.id.post_3:
                if (userModel != null && userModel.posts != null && userModel.posts.size() > 0) {
                    // The post is opened with TAG and its index (0 here, 1 for post_4), the same
                    // values the IdNamePair handler uses to pick which card to hide.
                    getAppRouter().openByType(this, userModel.posts.get(0).postsType, userModel.posts.get(0).title, userModel.posts.get(0).id, TAG, 0);
                }
                break;
            case R.id.post_4:
                if (userModel != null && userModel.posts != null && userModel.posts.size() > 1) {
                    getAppRouter().openByType(this, userModel.posts.get(1).postsType, userModel.posts.get(1).title, userModel.posts.get(1).id, TAG, 1);
                }
                break;
        }
    }

    /**
     * Event Handling (mainThread)
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IdNamePair ev) {
        // Events with no message can't be matched against TAG, so they are dropped.
        if (ev == null || TextUtils.isEmpty(ev.message)) return;
        if (TAG.equalsIgnoreCase(ev.message)) {
            // Code 1 hides the second post card (post_4); any other code hides the first card
            // (post_3).
            switch (ev.code) {
                case 1:
                    mPost4.setVisibility(View.GONE);
                    break;
                default:
                    mPost3.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState ev) {
        if (ev == null || TextUtils.isEmpty(ev.getText())) return;
        if (TAG.equalsIgnoreCase(ev.getText())) {
            // Only count 2 is handled, the same action number loadUserInfo gives its job;
            // isChecked selects between the loaded user and a failure message read from getTag.
            switch (ev.getCount()) {
                case 2:
                    if (ev.isChecked()) {
                        handleUserInfo(ev.getUser());
                    } else {
                        ToastUtils.showText(this, ev.getTag());
                    }
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TaskState ev) {
        // Type 1 matches the follow action (1) and type 2 the unfollow action (2) from
        // toggleAttention; on failure getPath holds the text to show.
        if (TAG.equalsIgnoreCase(ev.getTitle())) {
            switch (ev.getType()) {
                case 1:
                    if (ev.isDone()) {
                        // getProgress carries the new follow state, 1 for followed and any other
                        // value for mutual.
                        updateFollowState(ev.getProgress());
                    } else {
                        ToastUtils.showText(this, ev.getPath());
                    }
                    break;
                case 2:
                    if (ev.isDone()) {
                        onUnfollowed();
                    } else {
                        ToastUtils.showText(this, ev.getPath());
                    }
                    break;
            }
        }
    }

    public ObservableScrollView.OnScrollChangedListener getScrollListener() {
        return new ObservableScrollView.OnScrollChangedListener() {

            @Override
            public void onScrolled(int l, int t, int oldl, int oldt) {
                // alpha keeps 1.0 only when bgView is null, and then nothing is applied; otherwise
                // it is recomputed from scratch on every scroll change.
                float alpha = 1.0f;
                final View bgView = mBg;
                if (bgView != null) {
                    int[] pos = new int[2];
                    // pos[1] is the screen y of the background image's top edge, which turns
                    // negative as the page scrolls up.
                    bgView.getLocationOnScreen(pos);

                    float bottom = pos[1];
                    final View title = mTitlebar;
                    int hTitle = title.getHeight();

                    float delta = bottom * 1.0f;
                    // The fade spans the background image's height minus the title bar height, so
                    // the bar reaches full opacity just as the image's lower edge meets it.
                    float vH = bgView.getHeight() - hTitle;
                    // Example: image 600 px tall, title bar 100 px, so vH is 500; with the image
                    // top at -250 px, s is 0.5 and the alpha is 127.
                    float s = Math.abs(delta / vH);
                    // The ratio is never negative because of abs; the only way to fail this check
                    // is NaN (0 divided by 0), and then the alpha is left as it was, while x
                    // divided by 0 gives infinity, which is clamped to 1.
                    if (s >= 0) {
                        if (s > 1) {
                            s = 1;
                        }
                        alpha = s;
                        Drawable background = title.getBackground();
                        if (background != null) {
                            // Drawable alpha runs 0 to 255, so s from 0 to 1 maps to transparent
                            // through opaque.
                            background.setAlpha((int)(alpha * 255));
                        }
                    }
                }
            }
        };
    }

    /**
     * User Info Service
     */

    private void loadUserInfo() {
        final UserActionJob job = new UserActionJob();
        // Action 2 with TAG is what the PublishState handler filters on to recognise this job's
        // result.
        job.setActionAndTag(2, TAG);
        job.setUserId(userId);
        getJobQueueManager().addJob(job);
    }

    private void handleUserInfo(UserModel ev) {
        // A null user shows a toast and keeps any previously bound model and views.
        if (ev == null) {
            ToastUtils.showResId(this, R.string.str_info_null);
            return;
        }
        this.userModel = ev;
        bindUserInfo();
    }

    /**
     * Requires userModel, its circles and its posts to be non-null, because size() is called on
     * both lists without checks.
     */
    private void bindUserInfo() {
        mBg.setImageURI(ApiUrls.toImageUrl(userModel.background));
        mIcon.setCircleImageURI(ApiUrls.toImageUrl(userModel.avatar));
        if (TextUtils.isEmpty(userModel.nickName)) {
            mUsername.setText("");
        } else {
            mUsername.setText("" + userModel.nickName);
        }
        if (TextUtils.isEmpty(userModel.description)) {
            mSign.setText(R.string.sign_defalt);
        } else {
            mSign.setText("" + userModel.description);
        }
        // The level text is lv_title followed by MathUtils.countDoublings applied to the user's
        // experience.
        mUserlevel.setText(getString(R.string.lv_title) + MathUtils.countDoublings(userModel.experience));
        mAttentionnum.setText(userModel.attentionNum + "");
        mCirclenum.setText(userModel.joinCircleNum + "");
        mFansnum.setText(userModel.followerNum + "");
        // isAttention codes: 1 shows "followed", 2 shows "followed each other", and any other
        // value shows the follow prompt.
        if (userModel.isAttention == 1) {
            mAttention.setText(R.string.followed);
        } else if (userModel.isAttention == 2) {
            mAttention.setText(R.string.followed_each);
        } else {
            mAttention.setText(R.string.follow);
        }
        // Only the first tag is displayed; with no tags the label is removed from the layout.
        if((userModel.tags != null && userModel.tags.size() > 0)) {
            mUserlogoTv.setVisibility(View.VISIBLE);
            mUserlogoTv.setText("" + userModel.tags.get(0).name);
        } else {
            mUserlogoTv.setVisibility(View.GONE);
        }
        if (userModel.circles.size() > 0) {
            mCircleRl.setVisibility(View.VISIBLE);
            if (userModel.circles.get(0) != null) {
                mCircle1.setVisibility(View.VISIBLE);
                mCircleicon1.setCircleImageURI(ApiUrls.toImageUrl(userModel.circles.get(0).icon));
                mCirclename1.setText("" + userModel.circles.get(0).name);
                mCircledescirption1.setText("" + userModel.circles.get(0).description);
                String tmp2 = getString(R.string.people_count) + userModel.circles.get(0).memberNumber;
                // Gray (190,190,190) is applied from index 3 to the end; e.g. for a text of length
                // 8, characters 3 to 7 are gray. The text must be at least 3 characters long or
                // setSpan throws.
                mPerson1.setText(buildColoredText(tmp2, 3, tmp2.length(), Color.rgb(190, 190, 190)));
                String tmp3 = getString(R.string.post_count) + userModel.circles.get(0).postsNumber;
                // The post-count text is colored from index 4 instead, so it must be at least 4
                // characters long.
                mEssay1.setText(buildColoredText(tmp3, 4, tmp3.length(), Color.rgb(190, 190, 190)));
            } else {
                // A null first circle hides the whole circle section, but the second-circle check
                // below still runs.
                mCircleRl.setVisibility(View.GONE);
            }
            if (userModel.circles.size() > 1 && userModel.circles.get(1) != null) {
                mCircle2.setVisibility(View.VISIBLE);
                mCircleicon2.setCircleImageURI(ApiUrls.toImageUrl(userModel.circles.get(1).icon));
                mCirclename2.setText("" + userModel.circles.get(1).name);
                mCircledescirption2.setText("" + userModel.circles.get(1).description);
                String tmp6 = getString(R.string.people_count) + userModel.circles.get(1).memberNumber;
                mPerson2.setText(buildColoredText(tmp6, 3, tmp6.length(), Color.rgb(190, 190, 190)));
                String tmp7 = getString(R.string.post_count) + userModel.circles.get(1).postsNumber;
                mEssay2.setText(buildColoredText(tmp7, 4, tmp7.length(), Color.rgb(190, 190, 190)));
            } else {
                mCircle2.setVisibility(View.GONE);
            }
        } else {
            mCircleRl.setVisibility(View.GONE);
        }

        //帖子header
        if (userModel.posts.size() > 0) {
            mPostRl.setVisibility(View.VISIBLE);
            if (userModel.posts.get(0) != null) {
                mPost3.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userModel.posts.get(0).imgSrc)) {
                    ViewGroup.LayoutParams l = mPosthead3.getLayoutParams();
                    // With an image the cover is a square whose side is the screen width minus 25
                    // dp; e.g. 1080 px at density 3 gives 1080 - 75 = 1005 px.
                    l.height = ScreenUtils.getWidthPixels(this) - ScreenUtils.dipToPx(this, 25);
                    l.width = ScreenUtils.getWidthPixels(this) - ScreenUtils.dipToPx(this, 25);
                    mPosthead3.setLayoutParams(l);
                    Uri uri = Uri.parse(ApiUrls.toImageUrl(userModel.posts.get(0).imgSrc));
                    mPosthead3.setImageURI(uri);
                } else {
                    ViewGroup.LayoutParams l = mPosthead3.getLayoutParams();
                    // Without an image the cover keeps the same width but is 200 dp tall and shows
                    // a placeholder drawable.
                    l.height = ScreenUtils.dipToPx(this, 200);
                    l.width = ScreenUtils.getWidthPixels(this) - ScreenUtils.dipToPx(this, 25);
                    mPosthead3.setLayoutParams(l);
                    mPosthead3.setImage(R.drawable.icon_topic_null);
                }
                mUserhead3.setCircleImageURI(ApiUrls.toImageUrl(userModel.posts.get(0).authorAvatar));
                mUsername3.setText("" + userModel.posts.get(0).authorName);
                mDescription3.setText(userModel.posts.get(0).description);
            } else {
                mPostRl.setVisibility(View.GONE);
            }
            if (userModel.posts.size() > 1 && userModel.posts.get(1) != null) {
                mPost4.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(userModel.posts.get(1).imgSrc)) {
                    ViewGroup.LayoutParams l = mPosthead4.getLayoutParams();
                    l.height = ScreenUtils.getWidthPixels(this) - ScreenUtils.dipToPx(this, 25);
                    l.width = ScreenUtils.getWidthPixels(this) - ScreenUtils.dipToPx(this, 25);
                    mPosthead4.setLayoutParams(l);
                    Uri uri = Uri.parse(ApiUrls.toImageUrl(userModel.posts.get(1).imgSrc));
                    mPosthead4.setImageURI(uri);
                } else {
                    ViewGroup.LayoutParams l = mPosthead4.getLayoutParams();
                    l.height = ScreenUtils.dipToPx(this, 200);
                    l.width = ScreenUtils.getWidthPixels(this) - ScreenUtils.dipToPx(this, 25);
                    mPosthead4.setLayoutParams(l);
                    mPosthead4.setImage(R.drawable.icon_topic_null);
                }
                mUserhead4.setCircleImageURI(ApiUrls.toImageUrl(userModel.posts.get(1).authorAvatar));
                mUsername4.setText("" + userModel.posts.get(1).authorName);
                mDescription4.setText(userModel.posts.get(1).description);
            } else {
                mPost4.setVisibility(View.GONE);
            }
        } else {
            mPostRl.setVisibility(View.GONE);
        }

    }

    private void toggleAttention() {
        SocialActionJob job = new SocialActionJob();
        // A state of 0 sends follow (action 1); 1 or 2 sends unfollow (action 2), with the result
        // handled by the TaskState handler.
        if (userModel.isAttention == 0) {
            job.setActionAndTag(1, TAG);
        } else {
            job.setActionAndTag(2, TAG);
        }
        job.setAttentionId(userId);
        getJobQueueManager().addJob(job);
    }

    private void onUnfollowed() {
        // Resetting to 0 makes the next tap send a follow again and matches the follow prompt
        // shown.
        userModel.isAttention = 0;
        mAttention.setText(R.string.follow);
    }

    private void updateFollowState(int followState) {
        // Storing the state keeps the next toggleAttention call consistent with the label; any
        // value other than 1, even 0, shows the mutual label.
        userModel.isAttention = followState;
        if (followState == 1) {
            mAttention.setText(R.string.followed);
        } else {
            mAttention.setText(R.string.followed_each);
        }
    }

    private void share() {
        final ShareParams shareParams = new ShareParams();
        // The profile is shared with the nickname as title, the description as summary and the
        // avatar as image, and it is marked public.
        shareParams.url = ShareHelper2.buildShareUrl(userModel.userId, 101);
        shareParams.title = userModel.nickName;
        shareParams.summary = userModel.description;
        shareParams.userId = userModel.userId;
        shareParams.shareType = 0;
        shareParams.tag = TAG;
        shareParams.imageUrl = userModel.avatar;
        shareParams.isPrivate = false;
        shareParams.isPublic = true;

        // The profile's user id and report type 2 are set before showDialog, so they apply to this
        // share.
        ShareHelper shareHelper = ShareHelper.getInstance(this, 1 << 8);
        shareHelper.setReportTarget("" + userModel.userId);
        shareHelper.setReportType(2);
        shareHelper.showDialog(shareParams);
    }

    /**
     * Utils
     */
    private Spannable buildColoredText(String text, int start, int end, int color) {
        Spannable sb = new SpannableString(text);
        // SPAN_EXCLUSIVE_EXCLUSIVE leaves text inserted at either edge uncolored; setSpan throws
        // if start is after end or end is past the text length.
        sb.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return sb;
    }

    /**
     * Receives the QQ share outcome forwarded by onActivityResult and turns it into a toast.
     */
    IUiListener shareListener = new IUiListener() {

        @Override
        public void onCancel() {
            ToastUtils.showResId(UserIndexActivity.this, R.string.share_canceled);
        }

        @Override
        public void onComplete(Object response) {
            ToastUtils.showResId(UserIndexActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError error) {
            // The error message, code and detail are logged before the failure toast.
            LogUtils.error(error.errorMessage + error.errorMessage + error.errorCode + error.errorDetail);
            ToastUtils.showResId(UserIndexActivity.this, R.string.share_failed);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // QQ and QZone share results
            case 10103:
            case 10104:
                // Tencent.onActivityResultData reads the result and calls the matching
                // shareListener callback, so the share toasts only appear through this path.
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;
        }
    }

}
