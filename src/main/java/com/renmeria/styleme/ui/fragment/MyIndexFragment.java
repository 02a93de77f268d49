/*
 * Shows the signed-in user's profile, follower and post counts and routes taps on the profile
 * screen to other screens. Each onResume checks the network and queues a UserActionJob tagged with
 * this class's simple name. The reply comes back as a PublishState on the main thread, is matched
 * by that tag and action 1, written to preferences and then drawn into the bound views. A separate
 * EmptyEntity event refreshes only the unread-message dot. Both the view binding and the EventBus
 * registration start in onCreateView and end in onDestroyView.
 */
package com.renmeria.styleme.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.EmptyEntity;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.ui.view.CustomDraweeView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 用户中心首页
 */
public class MyIndexFragment extends BaseFragment {

    /**
     * Each of these fields is set by the binder's bind and nulled by its unbind, so they are
     * usable only while a view exists.
     */
    @Bind(R.id.my_setting)
    ImageButton mMySetting;
    @Bind(R.id.my_message)
    ImageButton mMyMessage;
    @Bind(R.id.message_new)
    ImageView mMessageNew;
    @Bind(R.id.userhead)
    CustomDraweeView mUserhead;
    @Bind(R.id.nickname)
    TextView mNickname;
    @Bind(R.id.userinfo)
    LinearLayout mUserinfo;
    @Bind(R.id.attentionnum)
    TextView mAttentionnum;
    @Bind(R.id.fansnum)
    TextView mFansnum;
    @Bind(R.id.fans)
    LinearLayout mFans;
    @Bind(R.id.postnum)
    TextView mPostnum;
    @Bind(R.id.post)
    LinearLayout mPost;
    @Bind(R.id.circlenum)
    TextView mCirclenum;
    @Bind(R.id.circle)
    LinearLayout mCircle;
    @Bind(R.id.attention)
    LinearLayout mAttention;
    @Bind(R.id.order_all)
    LinearLayout mOrderAll;
    @Bind(R.id.unpayment)
    TextView mUnpayment;
    @Bind(R.id.receiving)
    TextView mReceiving;
    @Bind(R.id.criticisms)
    TextView mCriticisms;
    @Bind(R.id.refund)
    TextView mRefund;
    @Bind(R.id.collect)
    LinearLayout mCollect;
    @Bind(R.id.browsinghistory)
    LinearLayout mBrowsinghistory;
    @Bind(R.id.service)
    LinearLayout mService;


    /**
     * The simple class name doubles as the routing key: it is sent with the job and compared
     * against replies in onEventMainThread.
     */
    private static final String TAG = MyIndexFragment.class.getSimpleName();

    /**
     * Nothing is prepared here, because loading happens in onResume instead.
     */
    @Override
    protected void initViews() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_myindex;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Views are bound before registering, so a reply delivered right after registration finds
        // its fields set.
        ButterKnife.bind(this, view);
        // EventBus throws if the same subscriber registers twice, which is why this registration
        // is paired with the unregister in onDestroyView.
        EventBus.getDefault().register(this);
        return view;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Data reloads on every return to the foreground, so counts changed on the screens opened
        // from here show up when the user comes back.
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        // Unregistering here stops replies from reaching showUserInfo once the fields have been
        // nulled by unbind.
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void loadData() {
        // When offline, only a toast is shown and the views keep whatever values they last had.
        if (!NetworkUtils.isNetworkAvailable(getActivity())) {
            ToastUtils.showResId(getActivity(), R.string.loading_nonetwork);
        } else {
            requestUserInfo();
        }
    }

    @OnClick({R.id.my_setting, R.id.my_message, R.id.userinfo, R.id.fans, R.id.post, R.id.circle,
            R.id.attention, R.id.order_all, R.id.unpayment, R.id.receiving, R.id.criticisms,
            R.id.refund, R.id.collect, R.id.browsinghistory, R.id.service})
    public void onClick(View view) {
        // Ids without a case here do nothing. The integer passed to openMyOrder selects the order
        // tab: 0 for all, 1 unpaid, 2 receiving, 3 criticisms.
        switch (view.getId()) {
            case R.id.circle:
                getDataManager().openMyCircle(getActivity(), 0, 0);
                break;
            case R.id.criticisms:
                getDataManager().openMyOrder(getActivity(), 3);
                break;
            case R.id.attention:
                // Both user lists pass the current user's id and a title string. The fourth
                // argument, 2 or 3, is the only value that differs between the following list and
                // the fans list.
                getDataManager().openUserList(getActivity(), getUserId(), "我的关注", 2 , -1, -1);
                break;
            case R.id.fans:
                getDataManager().openUserList(getActivity(), getUserId(), "我的粉丝", 3 , -1, -1);
                break;
            case R.id.my_setting:
                //设置
                getDataManager().openSetting(getActivity());
                break;
            case R.id.my_message:
                //消息
                getDataManager().openMessageOrLogin(getActivity());
                break;
            case R.id.userinfo:
                //编辑用户信息
                getDataManager().openUserIndex(getActivity(), getUserId());
                break;
            case R.id.post:
                //晒单
                getDataManager().openPostList(getActivity(), getUserId(), 2, "买家秀", -1);
                break;
            case R.id.order_all:
                //全部订单
                getDataManager().openMyOrder(getActivity(), 0);
                break;
            case R.id.unpayment:
                //待付款
                getDataManager().openMyOrder(getActivity(), 1);
                break;
            case R.id.receiving:
                //待收货
                getDataManager().openMyOrder(getActivity(), 2);
                break;
            case R.id.refund:
                //退款退货
                getDataManager().openRefundList(getActivity());
                break;
            case R.id.collect:
                //喜欢的宝贝
                getDataManager().openMyCollect(getActivity());
                break;
            case R.id.browsinghistory:
                //浏览历史
                getDataManager().openFootprint(getActivity());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState state) {
        // A reply is handled only when its text equals TAG ignoring case and its count is 1, the
        // action number set in requestUserInfo. isChecked then separates success, which caches the
        // user, from failure, whose tag is shown as the toast text.
        if (state != null && !TextUtils.isEmpty(state.getText())) {
            if (TAG.equalsIgnoreCase(state.getText())) {
                switch (state.getCount()) {
                    case 1:
                        if (state.isChecked()) {
                            cacheUserInfo(state.getUser());
                        } else {
                            ToastUtils.showText(getActivity(), state.getTag());
                        }
                        break;
                }
            }
        }
    }

    private void requestUserInfo() {
        UserActionJob loginJob = new UserActionJob();
        // Action 1 plus TAG is what lets onEventMainThread recognise the reply as its own.
        loginJob.setActionAndTag(1, TAG);
        getJobManager().addJob(loginJob);
    }

    private void cacheUserInfo(UserModel user) {
        // A successful reply with no user shows a toast and leaves both the preferences and the
        // views unchanged.
        if (user == null) {
            ToastUtils.showResId(getActivity(), R.string.str_info_null);
        } else {
            getPreferences().putString2("avatar", user.avatar);
            getPreferences().putString2("nickName", user.nickName);
            getPreferences().putInt2("gender", user.gender);
            getPreferences().putString2("residence", user.residence);
            getPreferences().putString2("background", user.background);
            getPreferences().putLong2("birthday", user.birthday);
            // The user's description is stored under the key "sign".
            getPreferences().putString2("sign", user.description);
            showUserInfo(user);
        }
    }

    private void showUserInfo(UserModel user) {
        // An empty avatar or nickname leaves the previous image or text in place. The counts below
        // are always overwritten.
        if (!TextUtils.isEmpty(user.avatar)) {
            mUserhead.setCircleImageURI(Constants.toImageUrl(user.avatar));
        }
        if (!TextUtils.isEmpty(user.nickName)) {
            mNickname.setText(user.nickName);
        }
        mAttentionnum.setText(user.attentionNum + "");
        mFansnum.setText(user.followerNum + "");
        mPostnum.setText(user.buyerShowNum + "");
        // The circle count is the sum of created and joined circles; for example, 3 created plus 2
        // joined displays "5".
        mCirclenum.setText((user.myCreateCircleNum + user.myJoinCircleNum) + "");
        // A status of 0 defers to the chat manager's unread count, while any other value shows the
        // dot regardless of that count.
        if(user.newMessageStatus == 0){
            updateMessageDot();
        }else{
            mMessageNew.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EmptyEntity entity) {
        updateMessageDot();
    }

    private void updateMessageDot(){
        // GONE rather than INVISIBLE removes the dot from layout when there are no unread
        // messages.
        if(ChatManager.getInstance().getUnreadMsgCount() > 0){
            mMessageNew.setVisibility(View.VISIBLE);
        }else{
            mMessageNew.setVisibility(View.GONE);
        }
    }

}
