/*
 * Base class for the app's screens. onCreate sets the layout from getLayoutId, binds views,
 * registers with EventBus and locks portrait, and onDestroy unregisters. Subclasses move one
 * content view among content, loading, error and empty states with the show methods, which share
 * the loading-container views. They put their fetch in loadData, which a tap on the error panel
 * reruns. The class also handles the forced-logout event, forwards lifecycle and touch events to
 * Bugtags and Umeng, and exposes the app-wide managers.
 */
package com.renmeria.styleme.ui.activity;

import android.app.ActivityManager;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.birbit.android.jobqueue.Job;
import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.LogoutEvent;
import com.renmeria.styleme.event.PlaceholderEntity;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.manager.JobQueueManager;
import com.renmeria.styleme.manager.PreferenceHelper;
import com.renmeria.styleme.manager.SessionManager;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.CommonDialogs;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.progressbar.AnimationProgressBar;
import com.bugtags.library.Bugtags;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BaseActivity extends AppCompatActivity {
    private static final String TAG = BaseActivity.class.getSimpleName();

    /**
     * The binder fills these fields with optional lookups, so any of them may be null when a
     * layout lacks the id; the toolbar setters check for null, but the show methods do not.
     */
    @Bind(R.id.toolbar) public Toolbar mToolBar;
    @Bind(R.id.title) TextView mTitle;
    @Bind(R.id.toolbar_lefttxt) TextView toolbarLeftTxt;
    @Bind(R.id.toolbar_righttxt) TextView toolbarRightTxt;
    @Bind(R.id.toolbar_leftbtn) ImageButton toolbarLeftbtn;
    @Bind(R.id.toolbar_rightbtn) ImageButton toolbarRightbtn;
    @Bind(R.id.loading_container) View mLoadingContainer;
    @Bind(R.id.loading_progressbar) AnimationProgressBar mProgressBar;
    @Bind(R.id.loading_progressbar_rabbitear) AnimationProgressBar mProgressBarRabbitear;
    @Bind(R.id.load_error_panel) LinearLayout mLoadErrorView;
    @Bind(R.id.prompt_tv) TextView mPromptTv;
    @Bind(R.id.empty_iv) ImageView mEmptyIv;
    @Bind(R.id.loading_empty_ll) LinearLayout loadingEmptyLl;

    /**
     * This is protected, so subclasses may store a dialog here too. A PlaceholderEntity event
     * hides it, the logout handler replaces it, and onDestroy dismisses it.
     */
    protected com.afollestad.materialdialogs.MaterialDialog loadingDialog;

    @OnClick({R.id.load_error_panel, R.id.toolbar_leftbtn})
    public void onCustomClick(View view) {
        // The left toolbar button runs the onBeforeBack hook before normal back handling. A tap on
        // the error panel reruns loadData as a retry.
        switch (view.getId()) {
            case R.id.toolbar_leftbtn:
                onBeforeBack();
                this.onBackPressed();
                break;
            case R.id.load_error_panel:
                loadData();
                break;
            default :
                break;
        }
    }

    /**
     * This is an empty hook that only the toolbar's left button triggers, just before
     * onBackPressed; the system back key skips it.
     */
    protected void onBeforeBack() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content must be set before binding, because binding looks the views up in it.
        // EventBus registration comes after, so subscribers only run once the fields are bound.
        // Subclass code that runs after super.onCreate can rely on both.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * The screen's layout. Screens name it here or in getRootViewResoureId.
     */
    protected int getLayoutId() {
        return getRootViewResoureId();
    }

    /**
     * Both defaults give 0, so a subclass overrides one of the two to supply a real layout.
     */
    protected int getRootViewResoureId() {
        return 0;
    }

    public void setToolbarColor(int color) {
        if (mToolBar != null) {
            mToolBar.setBackgroundColor(color);
        }
    }

    public void setTextColor(int color) {
        if (toolbarLeftTxt != null) toolbarLeftTxt.setTextColor(color);
        if (mTitle != null) mTitle.setTextColor(color);
        if (toolbarRightTxt != null) toolbarRightTxt.setTextColor(color);
    }

    /**
     * onCreate does not call this, so a subclass must call it itself. The action bar's own title
     * is hidden, while setTitle and setTitleText write to mTitle. The navigation icon finishes the
     * activity directly and bypasses onCustomClick.
     */
    protected void setupToolbar() {
        if (mToolBar != null) {
            setSupportActionBar(mToolBar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setDisplayShowTitleEnabled(false);
            mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    protected Navigator getAppRouter() {
        return Navigator.getInstance();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Bugtags and Umeng are told of each resume, paired with the pause calls in onPause.
        Bugtags.onResume(this);
        com.umeng.analytics.MobclickAgent.onResume(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        Bugtags.onPause(this);
        com.umeng.analytics.MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before super.onDestroy so that it is not left on a finishing
        // window; EventBus unregisters last.
        if (loadingDialog != null) loadingDialog.dismiss();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    //region EventBus EventHandler
    @Subscribe
    public void onEvent(PlaceholderEntity event) {
        // No thread mode is given, so this runs on whatever thread posted the event.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.hide();
        }
    }

    @Subscribe
    public void onEvent(LogoutEvent event) {
        // This asks the system for the single top task and compares its top activity's class name
        // with this activity's.
        ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = am.getRunningTasks(1);
        String currentActivityName = runningTaskInfo.get(0).topActivity.getClassName();

        // only the activity in the foreground shows the logged-out prompt
        if (getComponentName().getClassName().equals(currentActivityName)) {
            // The handler runs on the posting thread, so cookie clearing, user-data removal, chat
            // logout and the dialog are all moved onto the UI thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    HttpUtils.getInstance().clearCookie();

                    getPreferenceStore().clearUserData();
                    ChatManager.getInstance().logout(true, null);
                    // Confirming dismisses the dialog and opens login. Storing the dialog in
                    // loadingDialog lets onDestroy dismiss it.
                    loadingDialog = CommonDialogs.buildCustomDialog(BaseActivity.this, getString(R.string.str_prompt), getString(R.string.str_login_other_device),
                            getString(R.string.str_ok), null, new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(com.afollestad.materialdialogs.MaterialDialog dialog, com.afollestad.materialdialogs.DialogAction which) {
                                    dialog.dismiss();
                                    Navigator.getInstance().openLogin(BaseActivity.this);
                                }
                            }, null, false);
                    loadingDialog.show();
                }
            });
            // This is called synchronously inside the handler, which EventBus requires for
            // cancelling, so lower-priority subscribers do not receive this event.
            EventBus.getDefault().cancelEventDelivery(event);
        }
    }
    //endregion

    protected SessionManager getServiceProvider() {
        // Each of these getters returns a manager held by the application object.
        return AndroidApplication.getInstance().getLocationManager();
    }

    protected JobQueueManager getJobQueueManager() {
        return AndroidApplication.getInstance().getAccountManager();
    }

    protected PreferenceHelper getPreferenceStore() {
        return AndroidApplication.getInstance().getCacheManager();
    }

    /**
     * The show methods act as one state switch, and each sets every view, so the last call wins.
     * Content alone is visible here. The error state shows the container with the error panel.
     * Loading shows the container, one progress bar and the prompt row. The empty variants show
     * the container, the prompt row and the icon.
     */
    protected void showContent(View contentView) {
        contentView.setVisibility(View.VISIBLE);
        mLoadingContainer.setVisibility(View.GONE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.GONE);
        mEmptyIv.setVisibility(View.GONE);
    }

    protected void showLoadError(View contentView) {
        contentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.VISIBLE);
        loadingEmptyLl.setVisibility(View.GONE);
        mEmptyIv.setVisibility(View.GONE);
    }

    protected void showLoading(View contentView) {//默认转菊花
        showLoadingStyled(contentView, 0);
    }

    protected void showLoadingStyled(View contentView, int style) {
        mPromptTv.setText(R.string.str_loading);
        contentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        // Style 0 shows mProgressBar; any other value, such as 1, shows mProgressBarRabbitear
        // instead.
        if(style == 0) {
            mProgressBar.setVisibility(View.VISIBLE);
            mProgressBarRabbitear.setVisibility(View.GONE);
        } else {
            mProgressBar.setVisibility(View.GONE);
            mProgressBarRabbitear.setVisibility(View.VISIBLE);
        }
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.GONE);
    }

    protected void showEmpty(View contentView) {
        // This variant uses the fixed no-data text and the load_fail icon. The next three variants
        // take the text and icon from the caller, and showEmptyBlank clears the text.
        mEmptyIv.setImageResource(R.drawable.load_fail);
        mPromptTv.setText(R.string.loading_nodata);
        contentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.VISIBLE);
    }

    protected void showEmptyWithRes(View contentView, int resId, int iconResId) {
        mPromptTv.setText(resId);
        mEmptyIv.setImageResource(iconResId);
        contentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.VISIBLE);
    }

    protected void showEmptyWithText(View contentView, String text, int iconResId) {
        mPromptTv.setText(text);
        mEmptyIv.setImageResource(iconResId);
        contentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.VISIBLE);
    }

    protected void showEmptyBlank(View contentView, int iconResId) {
        mPromptTv.setText("");
        mEmptyIv.setImageResource(iconResId);
        contentView.setVisibility(View.GONE);
        mLoadingContainer.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        mProgressBarRabbitear.setVisibility(View.GONE);
        mLoadErrorView.setVisibility(View.GONE);
        loadingEmptyLl.setVisibility(View.VISIBLE);
        mEmptyIv.setVisibility(View.VISIBLE);
    }

    /**
     * This does nothing unless overridden, so on a screen without an override a tap on the error
     * panel has no effect.
     */
    protected void loadData() {

    }

    public void setTitleText(String title) {
        if (mTitle != null) mTitle.setText(title);
    }

    /**
     * This overrides the Activity title so that it writes only to the mTitle view; when there is
     * no title view the call does nothing.
     */
    @Override
    public void setTitle(int titleId) {
        if (mTitle != null) mTitle.setText(titleId);
    }

    /**
     * Setting the text also makes the view visible, so one call both fills and shows it; the icon
     * setters below work the same way.
     */
    public void setRightTextRes(int resId) {
        if (toolbarRightTxt != null) {
            toolbarRightTxt.setText(resId);
            toolbarRightTxt.setVisibility(View.VISIBLE);
        }
    }

    public void setRightText(String text) {
        if (toolbarRightTxt != null) {
            toolbarRightTxt.setText(text);
            toolbarRightTxt.setVisibility(View.VISIBLE);
        }
    }

    public void setLeftIcon(int resId) {
        if (toolbarLeftbtn != null) {
            toolbarLeftbtn.setImageResource(resId);
            toolbarLeftbtn.setVisibility(View.VISIBLE);
        }
    }

    public void setRightIcon(int resId) {
        if (toolbarRightbtn != null) {
            toolbarRightbtn.setImageResource(resId);
            toolbarRightbtn.setVisibility(View.VISIBLE);
        }
    }

    protected long getCurrentUserId() {
        // The id is read twice, once for the log line; 0 is returned when no user id is stored.
        LogUtils.error("UserId:" + getPreferenceStore().getLong2("userId", 0L));
        return getPreferenceStore().getLong2("userId", 0L);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch goes to Bugtags before normal dispatch, and the normal dispatch result is
        // returned unchanged.
        Bugtags.onDispatchTouchEvent(this, ev);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * When offline, the job is dropped after a toast instead of being queued; when online it goes
     * to the job queue manager. The method is package-private, so only classes in this package can
     * call it.
     */
    void enqueueIfOnline(Job job) {
        if (!NetworkUtils.isNetworkAvailable(this)) {
            ToastUtils.showResId(this, R.string.loading_nonetwork);
            return;
        }
        getJobQueueManager().addJob(job);
    }
}
