/*
 * Hosts a four-tab home screen in which a RadioGroup footer switches between four fragments kept
 * in one container, hiding inactive ones rather than replacing them. Tabs 2 and 3 require a stored
 * user id and open login otherwise. On creation it reads a requested tab from the intent, asks for
 * splash data when opened from the entrance, posts StringHolder events naming LoginActivity and
 * WXEntryActivity, and starts AppUpdater. Jobs are queued with TAG, and the EventBus handlers
 * accept only results carrying that tag: they show a timed splash, store template counts, offer a
 * version update and install a downloaded file.
 */
package com.renmeria.styleme.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.EmptyEntity;
import com.renmeria.styleme.event.HomeState;
import com.renmeria.styleme.event.PlaceholderEntity;
import com.renmeria.styleme.event.PlaceholderViewData;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.event.ShareDialogState;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.jobs.DownloadFileJob;
import com.renmeria.styleme.jobs.MiscRequestJob;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.manager.AppUpdater;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.models.SplashInfoModel;
import com.renmeria.styleme.models.SplashPreferModel;
import com.renmeria.styleme.models.TemplateModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.ActionUtils;
import com.renmeria.styleme.tools.AnimUtils;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.DialogHelper;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.PermissionsChecker;
import com.renmeria.styleme.tools.TimeUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.fragment.BaseFragment;
import com.renmeria.styleme.ui.fragment.IndexFragment;
import com.renmeria.styleme.ui.fragment.MyIndexFragment;
import com.renmeria.styleme.ui.fragment.commerce.MallFragment;
import com.renmeria.styleme.ui.fragment.commerce.ShopCartFragment;
import com.renmeria.styleme.wxapi.WXEntryActivity;
import com.google.gson.Gson;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    /**
     * Used as the tag on queued jobs and compared against incoming events so that only this
     * activity's results are handled.
     */
    public static final String TAG = MainActivity.class.getSimpleName();

    @Bind(R.id.foot_bar_news)
    RadioButton footBarNews;
    @Bind(R.id.foot_bar_social)
    RadioButton footBarSocial;
    @Bind(R.id.footbar_wardrobe)
    RadioButton footbarWardrobe;
    @Bind(R.id.foot_bar_me)
    RadioButton footBarMe;
    @Bind(R.id.group)
    RadioGroup mTabGroup;
    @Bind(R.id.message_dot_v)
    View messageDotV;

    /**
     * All three must be granted before publishing opens; if any is missing, a request with code 0
     * starts and its outcome arrives in onActivityResult.
     */
    private static final String[] PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Tab index requested through the intent, or -1 for none; it stays pending so a later
     * successful login can apply it, and it is reset to -1 on any real tab change.
     */
    private int selectedTab;
    private boolean fromEntrance;//从入口进入
    private SplashInfoModel splashInfo;
    /**
     * Holds checkCameraPermission's argument for the permission result: true runs a version check,
     * false opens publishing.
     */
    private boolean needsPostAction;

    @OnClick({R.id.foot_bar_camera})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.foot_bar_camera:
                // Passing false means that, if permissions still have to be requested, a granted
                // result later opens publishing from onActivityResult instead of here.
                if (checkCameraPermission(false)) {
                    Navigator.getInstance().openPublish(MainActivity.this);
                }
                break;
        }
    }

    /**
     * Runtime permission check.
     *
     * @return Whether all permissions are available.
     */
    private boolean checkCameraPermission(boolean doNext) {
        boolean canUse = false;
        PermissionsChecker checker = new PermissionsChecker(this);
        // Set before the check, so the flag always reflects the latest caller even when nothing
        // needs to be requested.
        needsPostAction = doNext;
        if (checker.lacksPermissions(PERMISSIONS)) {
            Navigator.getInstance().requestPermissions(this, 0, PERMISSIONS);
        } else {
            canUse = true;
        }
        return canUse;
    }

    private BaseFragment indexFragment = new IndexFragment();
    private BaseFragment mallFragment = new MallFragment();
    private BaseFragment myIndexFragment = new MyIndexFragment();
    private BaseFragment shopCartFragment = new ShopCartFragment();
    /**
     * List order fixes the tab index: 0 index, 1 mall, 2 shop cart, 3 my index. The footer buttons
     * in setupTabs and the checks in selectFragment rely on it.
     */
    private List<BaseFragment> fragments = Arrays.asList(indexFragment, mallFragment, shopCartFragment, myIndexFragment);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Tabs are set up before the extras are read, so the listener is already attached when
        // readIntentExtras checks a button and the requested fragment is switched in.
        setupToolbar();
        setupTabs();

        readIntentExtras();

        if (fromEntrance) requestSplashInfo();

        // Any subscriber whose simple class name equals the posted value finishes; onEvent below
        // does the same for this class.
        if (getServiceProvider().isLoggedIn()) {
            EventBus.getDefault().post(new StringHolder(LoginActivity.class.getSimpleName()));
        }
        EventBus.getDefault().post(new StringHolder(WXEntryActivity.class.getSimpleName()));
        getWindow().setBackgroundDrawableResource(R.color.colorPrimaryDark);
        loadingHelper = new AppUpdater(this);
        loadingHelper.start(false);
    }

    private AppUpdater loadingHelper;

    /**
     * Both fields are reset first, so a missing intent leaves no tab request and no entrance flag.
     * Example: main_select_tab=3 with currentTab 0 calls checkTabSelection(3). That checks the me
     * button, or when logged out opens login and leaves selectedTab at 3 for onUserEvent.
     */
    private void readIntentExtras() {
        selectedTab = -1;
        fromEntrance = false;
        if (getIntent() != null) {
            selectedTab = getIntent().getIntExtra("main_select_tab", -1);
            fromEntrance = getIntent().getBooleanExtra("is_main_entrance", false);
        }
        if (-1 != selectedTab && currentTab != selectedTab) {
            checkTabSelection(selectedTab);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Checked on every resume so the dot matches the unread count whenever the screen comes
        // back.
        updateMessageDot();
    }

    protected void setupTabs() {
        // Shows the fragment for currentTab, which is 0 at first, before any checked change can
        // fire.
        selectFragment(currentTab);
        mTabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each case returns early when its tab is already current, so checking the same
                // button again does nothing; only real changes reach the reset and fragment switch
                // at the end.
                switch (checkedId) {
                    case R.id.foot_bar_news:
                        if (currentTab != 0)
                            currentTab = 0;
                        else
                            return;
                        break;
                    case R.id.foot_bar_social:
                        if (currentTab != 1)
                            currentTab = 1;
                        else
                            return;
                        break;
                    case R.id.footbar_wardrobe:
                        if (currentTab != 2) {
                            // A stored userId of 0 counts as logged out. The login screen opens
                            // and the previous button is checked again. When currentTab is 0 or 1,
                            // that re-check fires this listener for the current button and returns
                            // early.
                            if (0L == getPreferenceStore().getLong2("userId", 0L)) {
                                Navigator.getInstance().openLogin(MainActivity.this);
                                checkTabSelection(currentTab);
                                return;
                            }
                            currentTab = 2;
                        } else
                            return;
                        break;
                    case R.id.foot_bar_me:
                        if (currentTab != 3) {
                            if (0L == getPreferenceStore().getLong2("userId", 0L)) {
                                Navigator.getInstance().openLogin(MainActivity.this);
                                checkTabSelection(currentTab);
                                return;
                            }
                            currentTab = 3;
                        } else
                            return;
                        break;
                    default:
                }
                // A real switch drops the pending intent tab, so a later login cannot override the
                // tab the user picked.
                selectedTab = -1;
                selectFragment(currentTab);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    /**
     * Index into fragments of the shown fragment; it starts at 0 and changes only in the
     * checked-change listener.
     */
    private int currentTab = 0;

    /**
     * Adds the target fragment to the container on first use, then in one transaction shows the
     * fragment at currentTab and hides every other visible one. The loop uses currentTab rather
     * than tabIndex; every caller here passes currentTab, so the two match.
     */
    private void selectFragment(int tabIndex) {
        // Showing a hidden fragment does not resume it again, so a fragment that is already
        // resumed gets onResume called directly to refresh its content.
        if (tabIndex == 2 && shopCartFragment.isResumed()) {
            shopCartFragment.onResume();// 手动调用刷新
        }
        if (tabIndex == 3 && (myIndexFragment).isResumed()) {
            myIndexFragment.onResume();// 手动调用刷新
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        final Fragment frag = fragments.get(tabIndex);
        // The add is still pending, so isAdded stays false in the loop below for a newly added
        // fragment; it is not shown explicitly but appears because added fragments are visible by
        // default.
        if (!frag.isAdded()) {
            transaction.add(R.id.fragment_container, frag);
        }

        for (int i = 0; i < fragments.size(); ++i) {
            final Fragment f = fragments.get(i);
            if (i == currentTab && f.isAdded()) {
                transaction.show(f);
            } else if (f != null && f.isAdded() && f.isVisible()) {
                transaction.hide(f);
            }
        }
        transaction.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 0://Permission Request
                // Result code 1 is treated as refused permissions and offers the app's settings
                // screen. Any other code continues with the action saved in needsPostAction.
                if (resultCode == 1) {
                    CommonDialogs.showTextDialogWithTitle(this, getString(R.string.tip_open_storage_and_camera), new CommonDialogs.TextDialogListener() {
                        @Override
                        public void onConfirm() {
                            getAppRouter().openCurrentAppSettings(MainActivity.this);
                        }

                        @Override
                        public void onCancel() {

                        }
                    });
                } else {
                    if (needsPostAction)
                        requestVersionCheck();
                    else
                        Navigator.getInstance().openPublish(this);
                }
                break;
            case 10103:
            case 10104:
                // Both request codes go to the Tencent SDK, which reports the share outcome
                // through shareListener.
                Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
                break;

            default:
                break;
        }
    }

    /**
     * Super is not called, so the framework restores no state here, fragments included; a
     * recreated activity starts from fresh fragment instances and tab 0.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    /**
     * Super is not called, so no state is saved for recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {

    }

    private long lastClickTime = 0;

    @Subscribe
    public void onEvent(StringHolder stringHolder) {
        // Null events and null values are ignored; a value equal to this class's simple name
        // finishes the activity.
        if (null != stringHolder && null != stringHolder.value && getClass().getSimpleName().equals(stringHolder.value))
            finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(EmptyEntity state) {
        updateMessageDot();
    }

    private void updateMessageDot() {
        if (ChatManager.getInstance().getUnreadMsgCount() > 0) {
            messageDotV.setVisibility(View.VISIBLE);
        } else
            messageDotV.setVisibility(View.GONE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HomeState result) {
        // HomeState carries its request tag in getBannerUrl, so only replies to this activity's
        // requests pass. Page 3 with a template stores its count under a key chosen by type 10 or
        // 20, and other types are ignored. Page 7 keeps the splash info and tries to show it.
        if (null != result && TAG.equalsIgnoreCase(result.getBannerUrl()))
            switch (result.getPage()) {
                case 3:
                    if (result.isRefreshing())
                        if (result.getTemplate() != null) {
                            TemplateModel model = result.getTemplate();
                            switch (model.type) {
                                case 10:
                                    PreferenceHelper.getInstance(this).putInt2("templateTypeShow", model.count);
                                    break;
                                case 20:
                                    PreferenceHelper.getInstance(this).putInt2("templateTypeRequire", model.count);
                                    break;
                            }
                        }
                    break;
                case 7:
                    if (result.isRefreshing()) {
                        splashInfo = result.getSplash();
                        showSplash();
                    }
                    break;
            }
    }

    /**
     * Decides in order whether to open the splash. It stops if the splash is disabled, if it is
     * login-only and no user id is stored, or if now is outside the time window. A first-login
     * flag shows it once per registered user; otherwise showCount limits how often it is shown per
     * day. Records are stored under splash_info + activityId + userId.
     */
    private void showSplash() {
        if (null == splashInfo) return;
        long userId = getPreferenceStore().getLong2("userId", 0L);
        int isShowSplash = splashInfo.isShowSplash;// 0不展示,1展示
        if (0 == isShowSplash) {
            saveSplashPrefer(splashInfo, userId);
            return;
        }
        int anim = AnimUtils.getActivityAnim(true, splashInfo.startAnimationType);
        AnimUtils.getActivityAnim(false, splashInfo.startAnimationType);
        int isLoginShow = splashInfo.isLoginShow;//0所有人可见,1登录后可见
        // A user id of 0 means not logged in, so login-only splashes stop here without touching
        // the stored record.
        if (1 == isLoginShow && 0L == userId) {
            return;
        }
        int isFirstLogin = splashInfo.isFirstLoginShow;//0登陆后不一定第一次,1登录后第一次
        // The register_user flag is cleared before opening, so this display happens once per user,
        // and it skips the time window and count checks.
        if (1 == isFirstLogin && 0L != userId && getPreferenceStore().getBoolean2("register_user" + userId,
                false)) {
            getPreferenceStore().putBoolean2("register_user" + userId, false);
            Navigator.getInstance().openSplashInfo(this, splashInfo);
            overridePendingTransition(anim, 0);
            return;
        }
        String startTime;
        String endTime;
        long startTimeTime = 0L;
        long endTimeTime = 0L;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
        String splashShowTime = splashInfo.splashShowTime;
        String[] timeSplit = null;
        // splashShowTime holds two comma-separated 14-digit stamps in yyyyMMddHHmmss form; each is
        // cut at offsets 4, 6, 8, 10 and 12 and rejoined as yyyy-MM-dd HH:mm:ss for the parser.
        if (null != splashShowTime) timeSplit = splashShowTime.split(",");
        try {
            if (null != timeSplit && 2 <= timeSplit.length) {
                startTime = timeSplit[0];
                if (!TextUtils.isEmpty(startTime))
                    startTimeTime =
                            sdf.parse(startTime.substring(0, 4) + "-" + startTime.substring(4, 6) + "-" +
                                    startTime.substring(6, 8) + " " + startTime.substring(8, 10) + ":" +
                                    startTime.substring(10, 12) + ":" + startTime.substring(12)).getTime();
                endTime = timeSplit[1];
                if (!TextUtils.isEmpty(endTime))
                    endTimeTime =
                            sdf.parse(endTime.substring(0, 4) + "-" + endTime.substring(4, 6) + "-" +
                                    endTime.substring(6, 8) + " " + endTime.substring(8, 10) + ":" +
                                    endTime.substring(10, 12) + ":" + endTime.substring(12)).getTime();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        long now = System.currentTimeMillis();
        if (now < startTimeTime || now > endTimeTime) return;
        int showCount = splashInfo.showCount;//-1无限次,0不展示
        if (-1 == showCount) {
            saveSplashPrefer(splashInfo, userId);
            Navigator.getInstance().openSplashInfo(this, splashInfo);
            overridePendingTransition(anim, 0);
            return;
        } else if (showCount == 0) {
            saveSplashPrefer(splashInfo, userId);
            return;
        }
        // An empty stored string parses to null. With no record, or one from another day, the
        // splash opens and the count restarts at 0. On the same day it opens again only while
        // count + 1 < showCount. Example with showCount 3: the first show stores 0, the next two
        // store 1 and 2, and then 2 + 1 < 3 fails.
        String jsonString = getPreferenceStore().getString2("splash_info" + splashInfo.activityId + userId, "");
        SplashPreferModel splashPreferModel = new Gson().fromJson(jsonString, SplashPreferModel.class);
        if (null == splashPreferModel || !TimeUtils.isSameDay(splashPreferModel.lastMilli, now)) {
            saveSplashPrefer(splashInfo, userId);
            Navigator.getInstance().openSplashInfo(MainActivity.this, splashInfo);
            overridePendingTransition(anim, 0);
        } else if (splashPreferModel.count + 1 < showCount) {
            splashPreferModel.count = splashPreferModel.count + 1;
            splashPreferModel.lastMilli = now;
            getPreferenceStore().putString2("splash_info" + splashInfo.activityId + userId, new Gson().toJson(splashPreferModel));
            Navigator.getInstance().openSplashInfo(MainActivity.this, splashInfo);
            overridePendingTransition(anim, 0);
        }
    }

    /**
     * Overwrites the record with count 0 and the current time. It is also called when the splash
     * is disabled or showCount is 0, so those cases still leave a fresh record.
     */
    public void saveSplashPrefer(SplashInfoModel splashInfo, long userId) {
        SplashPreferModel splashPreferModel = new SplashPreferModel();
        splashPreferModel.count = 0;
        splashPreferModel.lastMilli = System.currentTimeMillis();
        splashPreferModel.activityId = splashInfo.activityId;
        getPreferenceStore().putString2("splash_info" + splashInfo.activityId + userId, new Gson()
                .toJson(splashPreferModel));
    }

    @Override
    public void onEvent(PlaceholderEntity entity) {
        super.onEvent(entity);
        HttpUtils.getInstance().clearCookie();
        getPreferenceStore().clearUserData();
        getAppRouter().openLogin(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Cancelling here keeps a pending toast from staying on screen after the activity is
        // paused.
        ToastUtils.cancelToast();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PlaceholderViewData data) {
        // Reuses the last splash info; nothing happens until a page 7 result has stored one.
        showSplash();
    }

    /**
     * Queued with TAG and action 7; the HomeState handler accepts page 7 results that carry this
     * tag.
     */
    private void requestSplashInfo() {
        MiscRequestJob requestJob = new MiscRequestJob();
        requestJob.setRequestTag(TAG);
        requestJob.setAction(7);
        AndroidApplication.getInstance().getAccountManager().addJob(requestJob);
    }

    /**
     * Action 9 tagged with TAG; the PublishState handler acts on count 9 results with this tag.
     */
    private void requestVersionCheck() {
        UserActionJob actionJob = new UserActionJob();
        actionJob.setActionAndTag(9, MainActivity.TAG);
        getJobQueueManager().addJob(actionJob);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState result) {
        // PublishState carries the tag in getText and the action in getCount.
        if (result != null && !TextUtils.isEmpty(result.getText()) && TAG.equalsIgnoreCase(result.getText()))
            switch (result.getCount()) {
                case 9:
                    if (result.isChecked())
                        handleVersionResult(result);
                    break;
            }
    }

    /**
     * getLocation is compared as a code string. Codes 200, 200104 and 200108 show nothing; any
     * other code stores the download url under upUrl and shows the update dialog. On confirm the
     * url is read back and, if non-empty, a DownloadFileJob with action 1 and TAG is queued, which
     * the ShareDialogState handler matches.
     */
    private void handleVersionResult(PublishState result) {
        if (!result.getLocation().equalsIgnoreCase("200") && !result.getLocation().equalsIgnoreCase("200104")
                && !result.getLocation().equalsIgnoreCase("200108")) {
            getPreferenceStore().putString2("upUrl", result.getAddress().downloadUrl);
            DialogHelper.showTitleTextDialog(this, R.string.update_title, result.getAddress().updeInfo, false, new DialogHelper.TitleDialogListener() {
                @Override
                public void onConfirm() {
                    String url = getPreferenceStore().getString2("upUrl", "");
                    LogUtils.error(TAG + url);
                    if (!TextUtils.isEmpty(url)) {
                        DownloadFileJob actionJob = new DownloadFileJob();
                        actionJob.setParams(1, MainActivity.TAG, url);
                        getJobQueueManager().addJob(actionJob);
                    }
                }

                @Override
                public void onCancel() {
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserEvent(UserLoginInfo info) {
        // A tab request still pending from the intent is applied once login succeeds, unless that
        // tab is already current.
        if (null != info && info.success && -1 != selectedTab && selectedTab != currentTab) {
            checkTabSelection(selectedTab);
        }
    }

    /**
     * Checks the footer button for selectTab and lets the listener switch fragments. For 2 or 3
     * without login, it checks social if currentTab is 1 and news otherwise, then opens login.
     * Other indexes do nothing.
     */
    private void checkTabSelection(int selectTab) {
        switch (selectTab) {
            case 0:
                footBarNews.setChecked(true);
                break;
            case 1:
                footBarSocial.setChecked(true);
                break;
            case 2:
                if (getServiceProvider().isLoggedIn())
                    footbarWardrobe.setChecked(true);
                else {
                    if (1 == currentTab)
                        footBarSocial.setChecked(true);
                    else
                        footBarNews.setChecked(true);
                    Navigator.getInstance().openLogin(this);
                }
                break;
            case 3:
                if (getServiceProvider().isLoggedIn())
                    footBarMe.setChecked(true);
                else {
                    if (1 == currentTab)
                        footBarSocial.setChecked(true);
                    else
                        footBarNews.setChecked(true);
                    Navigator.getInstance().openLogin(this);
                }
                break;
        }
    }

    /**
     * Reports the outcome of a share as a toast; errors are also written to the log.
     */
    IUiListener shareListener = new IUiListener() {
        @Override
        public void onComplete(Object o) {
            ToastUtils.showResId(MainActivity.this, R.string.share_success);
        }

        @Override
        public void onError(UiError uiError) {
            LogUtils.error(uiError.errorMessage);
            ToastUtils.showText(MainActivity.this, "2131231586" + uiError.errorMessage + uiError.errorCode + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showResId(MainActivity.this, R.string.share_canceled);
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ShareDialogState result) {
        // ShareDialogState carries the tag in getTitle; count 1 with isShown installs the file at
        // getTarget, matching the download queued after an update confirm.
        if (result != null && !TextUtils.isEmpty(result.getTitle()) && TAG.equalsIgnoreCase(result.getTitle()))
            switch (result.getCount()) {
                case 1:
                    if (result.isShown())
                        ActionUtils.installApk(this, result.getTarget());
                    break;
            }
    }
}
