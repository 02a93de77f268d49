/*
 * Runs the settings screen: it shows the cache size and app version, sends each settings row to
 * its screen or action, and handles update checks, APK download and logout. Taps on the bound rows
 * arrive in onClick. Rows that need a session first check the stored "userId", where 0 means
 * nobody is logged in. Background work is queued as jobs tagged with TAG, and results come back as
 * EventBus events that the two onEventMainThread methods accept only when their text or title
 * equals TAG.
 */
package com.renmeria.styleme.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.event.ShareDialogState;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.jobs.DownloadFileJob;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.manager.AppUpdater;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.ActionUtils;
import com.renmeria.styleme.tools.CacheUtils;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.mytools.MyToggleButton;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingActivity extends BaseActivity implements DialogHelper.TitleDialogListener {
    private final static String TAG = SettingActivity.class.getSimpleName();

    /**
     * Each field type must match the view in activity_setting, because the binder casts to it.
     */
    @Bind(R.id.title)
    TextView mTitle;
    @Bind(R.id.toolbar_righttxt)
    TextView mTitleRighttxt;
    @Bind(R.id.toolbar_rightbtn)
    ImageButton mTitleRightbtn;
    @Bind(R.id.change_user_profile)
    TextView mChangeUserProfileRl;
    @Bind(R.id.change_password)
    TextView mChangePasswordRl;
    @Bind(R.id.account_bound)
    TextView mAccountBoundRl;
    @Bind(R.id.be_silence_rl)
    RelativeLayout mBeSilenceRl;
    @Bind(R.id.cache_size_tv)
    TextView mCacheSizeTv;
    @Bind(R.id.clear_cache)
    RelativeLayout mClearCacheRl;
    @Bind(R.id.feedback)
    TextView mFeedbackRl;
    @Bind(R.id.about_us_rl)
    TextView mAboutUsRl;
    @Bind(R.id.version_updating_rl)
    RelativeLayout mVersionUpdatingRl;
    @Bind(R.id.exit_tv)
    TextView mExitTv;
    @Bind(R.id.tone_status)
    MyToggleButton mToneStatus;
    @Bind(R.id.current_version_tv)
    TextView mCurrentVersionTv;
    /**
     * Holds the updater started by the latest tap on the version row; each tap replaces it.
     */
    private AppUpdater mLoadingDialog;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView dereferences the bound fields, so it runs only after super.onCreate.
        super.onCreate(savedInstanceState);

        initView();
        initData();
    }

    private void initView() {
        setTitle(R.string.setting);
        mCacheSizeTv.setText(CacheUtils.getTotalCacheSize(this));
        mCurrentVersionTv.setText(CacheUtils.getVersionName(this));
        // The tone toggle is set to off on every creation; nothing here reads a saved tone
        // setting.
        mToneStatus.setToggleState(false);
        // The password row is shown only when the stored "platform" is "phone", compared ignoring
        // case. A missing value defaults to "phone", so the row is shown then as well.
        if ("phone".equalsIgnoreCase(getPreferenceStore().getString2("platform", "phone"))) {
            mChangePasswordRl.setVisibility(View.VISIBLE);
        } else {
            mChangePasswordRl.setVisibility(View.GONE);
        }
    }

    private void initData() {

    }

    @OnClick({R.id.change_user_profile, R.id.change_password, R.id.account_bound, R.id.be_silence_rl, R.id.clear_cache, R.id.feedback, R.id.about_us_rl, R.id.version_updating_rl, R.id.exit_tv})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.change_user_profile:
                changeUserProfile();
                break;
            case R.id.change_password:
                changePassword();
                break;
            case R.id.account_bound:
                accountBound();
                break;
            case R.id.clear_cache:
                // The success toast appears before the clear, and the size label is read again
                // afterwards so it shows what is left.
                ToastUtils.showResId(this, R.string.clear_success);
                CacheUtils.clearAllCache(this);
                mCacheSizeTv.setText(CacheUtils.getTotalCacheSize(this));
                break;
            case R.id.feedback:
                getAppRouter().openFeedback(this);
                break;
            case R.id.about_us_rl:
                getAppRouter().openAbout(this);
                break;
            case R.id.version_updating_rl:
                // A new AppUpdater is built on every tap rather than reusing the previous one.
                mLoadingDialog = new AppUpdater(this);
                mLoadingDialog.start(true);
                break;
            case R.id.exit_tv:
                exit();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState state) {
        // A null state, an empty text or a text other than TAG means the event is for another
        // screen, and it is dropped.
        if(state == null || TextUtils.isEmpty(state.getText()) || !TAG.equalsIgnoreCase(state.getText())) return;
        // Only count 9 is handled. isChecked passes the state on to handleVersionResult; otherwise
        // its tag is shown as the message.
        switch (state.getCount()) {
            case 9:
                if(state.isChecked()){
                    handleVersionResult(state);
                }else{
                    ToastUtils.showText(SettingActivity.this,state.getTag());
                }

                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareDialogState state) {
        if(state == null || TextUtils.isEmpty(state.getTitle()) || !TAG.equalsIgnoreCase(state.getTitle())) return;
        // Count 1 with title TAG is the pair onConfirm gives DownloadFileJob. When isShown is
        // true, getTarget is handed to the APK installer; otherwise a download-failed toast is
        // shown.
        switch (state.getCount()) {
            case 1:
                if(state.isShown()){
                    ActionUtils.installApk(this, state.getTarget());
                }else{
                    ToastUtils.showResId(SettingActivity.this,R.string.down_file_faild);
                }

                break;
        }
    }


    private void exit() {
        // A stored userId of 0, which is also the default when none is saved, means no session, so
        // only a toast is shown.
        if (0 == getPreferenceStore().getLong2("userId", 0L)) {
            ToastUtils.showResId(this, R.string.no_Logined);
        } else {

            // The logout job is queued only when online, but logout below runs either way and does
            // not wait for the job.
            if (NetworkUtils.isConnected(this)) {
                UserActionJob job = new UserActionJob();
                job.setActionAndTag(5, TAG);
                getJobQueueManager().addJob(job);
            }
            logout();
        }


    }

    /**
     * Uses the same userId-of-0 guard as exit before opening its screen.
     */
    private void changePassword() {
        if (0 == getPreferenceStore().getLong2("userId", 0L)) {
            ToastUtils.showResId(this, R.string.no_Logined);
        } else {

            getAppRouter().openChangePassword(this);
        }
    }

    /**
     * 个人信息修改
     */
    private void changeUserProfile() {
        if (0 == getPreferenceStore().getLong2("userId", 0L)) {
            ToastUtils.showResId(this, R.string.no_Logined);
        } else {
            getAppRouter().openChangeUserInfo(this);
        }
    }

    private void accountBound() {

        if (0 == getPreferenceStore().getLong2("userId", 0L)) {
            ToastUtils.showResId(this, R.string.no_Logined);
        } else {
            getAppRouter().openAccountBound(this);
        }
    }



    private void handleVersionResult(PublishState state) {
        // Codes 200, 200104 and 200108 show the already-newest toast. 251901 saves the URL and
        // opens the update dialog. Any other code shows the tag as the message.
        if (state.getLocation().equalsIgnoreCase("200") ||
                state.getLocation().equalsIgnoreCase("200104") ||
                state.getLocation().equalsIgnoreCase("200108")) {
            ToastUtils.showResId(SettingActivity.this,R.string.alreadly_new);
        } else if (state.getLocation().equalsIgnoreCase("251901")) {

            // The URL goes into the preference store rather than a field, so onConfirm can read it
            // back later.
            getPreferenceStore().putString2("upUrl", state.getAddress().downloadUrl);

            // This activity is the dialog's listener, so the dialog's buttons call onConfirm or
            // onCancel.
            DialogHelper.showTitleTextDialog(this, R.string.update_title,
                    state.getAddress().updeInfo, false, this);
        }else{
            ToastUtils.showText(SettingActivity.this,state.getTag());
        }
    }

    /**
     * 退出登录
     */
    private void logout() {
        // The chat session, the HTTP cookies and the stored user data are cleared in that order,
        // before the login screen opens.
        ChatManager.getInstance().logout(false,null);
        HttpUtils.getInstance().clearCookie();
        // Clearing the user data resets "userId", so later checks see no session.
        getPreferenceStore().clearUserData();
        getAppRouter().openLogin(this);
        // Posts a StringHolder carrying MainActivity's simple name, the same name-matching scheme
        // this class uses with TAG.
        EventBus.getDefault().post(new StringHolder(MainActivity.class.getSimpleName()));

        // finish only schedules the end of this activity; the QQ logout below still runs in this
        // call.
        finish();

        // qq退出登录
        Tencent tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        // The QQ logout runs only when a QQ session exists and is valid.
        if (tencent != null && tencent.isSessionValid()) {
            tencent.logout(this);
        }
    }

    @Override
    public void onConfirm() {
        // Reads the URL that handleVersionResult saved; if nothing was saved, the failure toast is
        // shown and nothing is queued.
        String url = getPreferenceStore().getString2("upUrl", "");
        LogUtils.error(TAG + url);
        if(TextUtils.isEmpty(url)){
            ToastUtils.showResId(this,R.string.downlink_failed);
            return;
        }

        // The job is tagged 1 and TAG so its result passes the ShareDialogState filter above. It
        // is queued on the account manager, not on getJobQueueManager.
        DownloadFileJob job = new DownloadFileJob();
        job.setParams(1,TAG,url);
        AndroidApplication.getInstance().getAccountManager().addJob(job);


    }

    /**
     * Cancelling leaves "upUrl" stored until a later update check overwrites it.
     */
    @Override
    public void onCancel() {

    }
}
