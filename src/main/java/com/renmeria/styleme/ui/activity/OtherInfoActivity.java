/*
 * Shows another user's profile: avatar, nickname, following and follower counts, a follow toggle,
 * and three pager tabs for that user's content. onCreate reads the user id from the intent and
 * builds the tabs and the button styling. onResume requests the profile through a background job,
 * and the result arrives as an ITSUserEvent on the main thread, which fills the header and sets
 * isAtt. The follow button posts a FollowJob whose action depends on isAtt, and the matching
 * FollowEvent updates the label and isAtt. Both event handlers only act on events tagged with this
 * class's TAG.
 */
package com.renmeria.styleme.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.FollowEvent;
import com.renmeria.styleme.events.ITSUserEvent;
import com.renmeria.styleme.jobs.FollowJob;
import com.renmeria.styleme.jobs.ITSUserJob;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.navigator.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.renmeria.styleme.ui.fragment.CollectionFragment;
import com.renmeria.styleme.ui.fragment.TopicFragment;
import com.renmeria.styleme.ui.fragment.WardrobeFragment;
import com.renmeria.styleme.ui.view.CustomDraweeView;
import com.renmeria.styleme.ui.view.navlayout.SimpleViewPagerIndicator;
import com.renmeria.styleme.ui.view.swipemenulistview.SupperOnItemClickListener;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OtherInfoActivity extends BaseActivity {

    /**
     * Passed to every job as its tag and compared case-insensitively with incoming events, so
     * events raised for other screens are ignored.
     */
    private static final String TAG = "OtherInfoActivity";
    public static final int PHOTOPICK = 501;
    public static final int PHOTOTAKE = 502;
    public static final int IMAGE_COMPLETE = 503;
    @Bind(R.id.usericon_simpdv)
    CustomDraweeView mUsericon;
    @Bind(R.id.nickname_tv)
    TextView mNicknameTv;
    @Bind(R.id.attentioncount_tv)
    TextView mFollowingcountTv;
    @Bind(R.id.attention_ll)
    LinearLayout mFollowingLl;
    @Bind(R.id.followerscount_tv)
    TextView mFollowerscountTv;
    @Bind(R.id.followers_ll)
    LinearLayout mFollowersLl;
    @Bind(R.id.personal_information_rl)
    RelativeLayout mPersonInfoRl;
    @Bind(R.id.id_stickynavlayout_topview)
    RelativeLayout mTopview;
    @Bind(R.id.id_stickynavlayout_indicator)
    SimpleViewPagerIndicator mIndicator;
    @Bind(R.id.id_stickynavlayout_viewpager)
    ViewPager mViewpager;
    @Bind(R.id.mysetting_tv)
    TextView mMysettingTv;
    @Bind(R.id.mybackground_iv)
    CustomDraweeView mBIv;
    @Bind(R.id.title_tv)
    TextView mTitleTv;
    @Bind(R.id.myback_ib)
    ImageButton mbackIb;

    private FragmentPagerAdapter mAdapter;
    private List<Fragment> mFragments;
    private Fragment mTopicFragment;
    private Fragment mCollectionFragment;
    private Fragment mWardrobeFragment;

    /**
     * Tab titles in page order. The adapter takes its count from this array and its pages from
     * mFragments, so the two must have the same length and order.
     */
    private String[] mTitles = new String[]{"发布", "收藏", "衣橱"};

    private File mFile;
    /**
     * 1 means the viewed user is already followed, and any other value means not followed. It is
     * set from the profile and flipped by follow results.
     */
    private int isAtt = 0;
    // 传递userid
    private long userId = 0;

    @Override
    protected int getRootViewResoureId() {
        return R.layout.fragment_my;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The extras must hold a boxed Long under "user_id". Null extras, a missing key or another
        // type throws here, before any view setup.
        userId = (long) getIntent().getExtras().get("user_id");// 得到用户id
        initView();
        initEvent();
        // Set after initView so the back button shows before any profile data arrives.
        mbackIb.setVisibility(View.VISIBLE);
    }

    private void initView() {
        LogUtils.e(TAG, "userId initView" + userId);
        // Each tab fragment receives userId before it is attached to the pager.
        mTopicFragment = new TopicFragment();
        ((TopicFragment) mTopicFragment).setMyUserId(userId, false);
        mCollectionFragment = new CollectionFragment();
        ((CollectionFragment) mCollectionFragment).setMyUserId(userId, false);
        mWardrobeFragment = new WardrobeFragment();
        ((WardrobeFragment) mWardrobeFragment).setMyUserId(userId, false);
        // The list order (topic, collection, wardrobe) is the page order that getItem returns, so
        // index 2 is the wardrobe tab.
        mFragments = Arrays.asList(new Fragment[]{mTopicFragment, mCollectionFragment, mWardrobeFragment});
        // Restyles the settings text view into a follow button with white centered text, no
        // drawables and the follow background. dealGetUserInfo applies the same styling again when
        // the data arrives.
        mMysettingTv.setText("+关注");
        mMysettingTv.setTextColor(Color.WHITE);
        mMysettingTv.setCompoundDrawables(null, null, null, null);
        mMysettingTv.setGravity(Gravity.CENTER);
        mMysettingTv.setBackgroundResource(R.drawable.follow_other_bg);
        mTitleTv.setText("");
        // Removes any click listener from the avatar and nickname so taps on them do nothing on
        // this screen.
        mUsericon.setOnClickListener(null);
        mNicknameTv.setOnClickListener(null);

        initDatas();
        initEvent();
    }

    private void initDatas() {
        mIndicator.setTitles(mTitles);
        // getCount returns 3 from mTitles and getItem indexes the 3-item mFragments, so a position
        // can never fall outside the list.
        mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public int getCount() {
                return mTitles.length;
            }

            @Override
            public Fragment getItem(int position) {
                return mFragments.get(position);
            }

        };
        mViewpager.setAdapter(mAdapter);
        mViewpager.setCurrentItem(0);
    }

    private void initEvent() {
        // The page-change callbacks are empty, so swiping triggers nothing here. Only indicator
        // taps move the pager from this code.
        mViewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mIndicator.setSupperOnItemClickListener(new SupperOnItemClickListener() {
            @Override
            public void onPageSelected(int position) {
                // A tap on indicator tab n selects pager page n. For example, tab 2 shows the
                // wardrobe fragment.
                mViewpager.setCurrentItem(position);
            }
        });
    }

    @Override
    public void onResume() {
        // Runs on every return to this screen, for example back from the follower list. It
        // reapplies userId to the topic tab and fetches the profile again, so the counts and the
        // follow state refresh.
        super.onResume();
        LogUtils.e(TAG, "userId initView" + userId);
        ((TopicFragment) mTopicFragment).setMyUserId(userId, false);
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @OnClick({R.id.followers_ll, R.id.attention_ll, R.id.mysetting_tv, R.id.personal_information_rl, R.id.myback_ib})
    public void onClick(View v) {
        switch (v.getId()) {
            // attention_ll opens the follower list with false and followers_ll opens it with true,
            // both for the viewed userId.
            case R.id.attention_ll:
                getNavigator().startFollowerListActivity(this, userId, false);
                break;
            case R.id.followers_ll:
                getNavigator().startFollowerListActivity(this, userId, true);
                break;
            case R.id.myback_ib:
                onBackPressed();
                break;
            case R.id.mysetting_tv:
                //根据现在保存的状态 即现在是关注状态还是非关注状态，分别处理调用取消关注接口和关注接口
                doFollow();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread so it can update views. Null events and empty tags are dropped
     * before the tag check, and only action 1, the code getUserInfo sends, is handled.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ITSUserEvent event) {
        if (event == null || TextUtils.isEmpty(event.getFromTag())) {
            return;
        }

        if (!TAG.equalsIgnoreCase(event.getFromTag())) {
            return;
        }

        switch (event.getAction()) {
            case 1:
                LogUtils.e("event.isSuccess()" + event.isSuccess());
                if (event.isSuccess()) {
                    dealGetUserInfo(event.getUserInfo());
                } else {
                    ToastUtils.showText(this, event.getMsg());
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(FollowEvent event) {
        if (!TAG.equalsIgnoreCase(event.getTag())) {
            return;
        }
        // A failure shows the message and leaves isAtt and the button unchanged. On success,
        // actions 1 (follow) and 2 (unfollow) match the codes doFollow sends.
        if (!event.isSuccess()) {
            ToastUtils.showText(this, event.getMsg());
            return;
        }

        switch (event.getAction()) {
            case 1:
                followSuccess();
                break;
            case 2:
                unFollowSuccess();
                break;
        }
    }

    @Override
    protected void loadData() {
        // When offline, only a toast is shown and nothing is requested. When online, a zero userId
        // routes to login instead of fetching.
        if (NetUtils.isConnected(this)) {
            if (0 == userId) {
                Navigator.getInstance().startLoginActivity(this);
            } else {
                getUserInfo();
            }
        } else {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
        }
    }

    private void getUserInfo() {
        ITSUserJob job = new ITSUserJob();
        // Action code 1 and TAG travel with the job so the resulting ITSUserEvent passes
        // onEventMainThread's filters.
        job.initGetUserInfo(1, TAG, userId);
        AndroidApplication.getInstance().getJobManager().addJob(job);
    }

    private void doFollow() {
        FollowJob job = new FollowJob();
        //根据现在保存的状态 即现在是关注状态还是非关注状态，分别处理调用取消关注接口和关注接口
        if (isAtt == 1) {
            // With isAtt 1, action 2 (unfollow) is sent; otherwise action 1 (follow) is sent. For
            // example, after a profile with isAttention 0, a tap sends 1, a successful result sets
            // isAtt to 1, and the next tap sends 2.
            job.initFollow(2, TAG, userId, 0);
        } else {
            job.initFollow(1, TAG, userId, 0);
        }
        AndroidApplication.getInstance().getJobManager().addJob(job);
    }

    private void dealGetUserInfo(UserModel userInfo) {
        mbackIb.setVisibility(View.VISIBLE);
        // A null profile only shows a toast, and the header keeps what initView set.
        if (userInfo == null ) {
            ToastUtils.showResId(this, R.string.str_info_null);
        } else {
            // An empty avatar or nickname leaves the earlier image or text in place, while the
            // background URL is set on every non-null profile.
            if (!TextUtils.isEmpty(userInfo.avatar)) {
                mUsericon.setCircleImageURI(URL.getImgUrl(userInfo.avatar));
            }
            if (!TextUtils.isEmpty(userInfo.nickName)) {
                mNicknameTv.setText(userInfo.nickName);
                mTitleTv.setText(userInfo.nickName);
            }
            mBIv.setImageURI(URL.getImgUrl(userInfo.background));
            isAtt = userInfo.isAttention;
            // Concatenating with "" turns each count into text, so 12 is shown as "12".
            mFollowingcountTv.setText(userInfo.attentionNum+"");
            mFollowerscountTv.setText(userInfo.followerNum+"");
            // The label follows isAtt: 1 shows the followed text, and any other value shows the
            // follow text.
            if (1 == isAtt) {
                mMysettingTv.setText("已关注");
            } else {
                mMysettingTv.setText("+关注");
            }
            mMysettingTv.setTextColor(Color.WHITE);
            mMysettingTv.setCompoundDrawables(null, null, null, null);
            mMysettingTv.setGravity(Gravity.CENTER);
            mMysettingTv.setBackgroundResource(R.drawable.follow_other_bg);
        }
    }
    //取消关注成功
    private void unFollowSuccess() {
        // Called only after a successful action-2 FollowEvent. Resetting isAtt to 0 makes the next
        // tap send a follow request.
        mMysettingTv.setText("+关注");
        isAtt = 0;
    }
    //关注成功
    private void followSuccess() {
        // Called only after a successful action-1 FollowEvent. Setting isAtt to 1 makes the next
        // tap send an unfollow request.
        mMysettingTv.setText("已关注");
        isAtt = 1;
    }

}
