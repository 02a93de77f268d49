/*
 * Runs a login and registration screen. The user either switches between a phone-and-password
 * login panel and an SMS-code register panel, or signs in through WeChat, QQ or Weibo. User
 * actions queue background jobs through getJobQueueManager. Their results come back as EventBus
 * events, handled on the main thread by the onEventMainThread overloads; each handler filters by a
 * tag such as "phone_login", "platform_login" or "register". A successful login also signs the
 * user into the chat client before the activity finishes. State shared across these paths includes
 * isRegisterMode, which decides what the confirm button does, and the static accessToken/openId
 * pair written by the QQ and Weibo callbacks and read when ThirdPartyLoginJob is queued.
 */
package com.renmeria.styleme.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PairResult;
import com.renmeria.styleme.event.PlaceholderViewData;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.TextResult;
import com.renmeria.styleme.event.UserListState;
import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.event.WeiboLoginResult;
import com.renmeria.styleme.jobs.FindUserJob;
import com.renmeria.styleme.jobs.LoginJob;
import com.renmeria.styleme.jobs.SendSmsCodeJob;
import com.renmeria.styleme.jobs.ThirdPartyLoginJob;
import com.renmeria.styleme.jobs.VerifyCodeJob;
import com.renmeria.styleme.jobs.WeiboUserInfoJob;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.tools.DialogUtils;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.tools.InputValidator;
import com.renmeria.styleme.tools.KeyboardUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.NetworkUtils;
import com.renmeria.styleme.tools.ThrottledClickListener;
import com.renmeria.styleme.tools.ToastUtils;
import com.renmeria.styleme.ui.view.ClearEditText;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    private static final String TAG = LoginActivity.class.getSimpleName();
    @Bind(R.id.login_tv_skip)
    TextView loginTvSkip;
    @Bind(R.id.login_tv_login)
    TextView loginTvLogin;
    @Bind(R.id.login_tv_register)
    TextView loginTvRegister;
    @Bind(R.id.register_triangle_iv)
    ImageView registerTriangleIv;
    @Bind(R.id.login_triangle_iv)
    ImageView loginTriangleIv;
    @Bind(R.id.register_cet_phone)
    ClearEditText registerCetPhone;
    @Bind(R.id.register_tv_verification)
    ClearEditText registerTvVerification;
    @Bind(R.id.register_bt_verifyCode)
    TextView registerBtVerifyCode;
    @Bind(R.id.login_ll_register)
    LinearLayout loginLlRegister;
    @Bind(R.id.login_cet_account)
    ClearEditText loginCetAccount;
    @Bind(R.id.login_cet_password)
    ClearEditText loginCetPassword;
    @Bind(R.id.login_ll_login)
    LinearLayout loginLlLogin;
    @Bind(R.id.register_rb_agreement)
    RadioButton registerRbAgreement;
    @Bind(R.id.login_tv_forget)
    TextView loginTvForget;
    @Bind(R.id.login_tv_confirm)
    TextView loginTvConfirm;
    @Bind(R.id.login_ll_other)
    LinearLayout mLlOther;
    @Bind(R.id.login_rl_other)
    RelativeLayout mRlOther;
    @Bind(R.id.login_iv_wechat)
    ImageView loginIvWechat;
    @Bind(R.id.login_iv_qq)
    ImageView loginIvQq;
    @Bind(R.id.login_iv_sina)
    ImageView loginIvSina;
    /**
     * Set true by showRegisterView and false by showLoginView, and read by the confirm branch of
     * onClick. It starts false, so confirm logs in until the register tab is chosen.
     */
    private boolean isRegisterMode;
    private String phone;
    private String verifyCodeInput;
    private Dialog loadingDialog;
    /**
     * A new timer is created on each accepted send-code tap. The field is null until the first
     * one, which is why onDestroy checks it before cancelling.
     */
    private VerifyCodeTimer verifyCodeTimer;
    /**
     * Set on every timer tick and cleared in onFinish. While it is true, tapping the send-code
     * button only shows a toast and sends no further SMS.
     */
    private boolean isCountingDown = false;
    private String account;
    private String password;
    private com.sina.weibo.sdk.auth.AuthInfo weiboAuthInfo;
    private IWXAPI wxApi;
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
    public Tencent tencentApi;
    /**
     * These two fields are static, so the values outlive a single activity instance. saveQqToken
     * fills them on the QQ path and WeiboAuthCallback on the Weibo path, and both paths pass them
     * to ThirdPartyLoginJob.
     */
    private static String accessToken;
    private static String openId;
    private UserInfo qqUserInfo;
    private Dialog loginFailDialog;
    private Dialog noNetworkDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // tencentApi is an instance field that starts null, so the QQ client is created once per
        // activity instance.
        if (tencentApi == null) {
            tencentApi = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
        // All three dialogs are built up front. onDestroy calls isShowing on each of them without
        // a null check, so they must be assigned here.
        loadingDialog = DialogUtils.createLoggingInDialog(this);
        loginFailDialog = DialogUtils.createLoginFailDialog(this);
        noNetworkDialog = DialogUtils.createNoNetworkDialog(this);
        // The social-login images are wired here rather than through @OnClick. A throttled
        // listener limits repeated taps from starting several authorizations.
        loginIvWechat.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                loginWechat();
            }
        });
        loginIvQq.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                loginQq();
            }
        });
        loginIvSina.setOnClickListener(new ThrottledClickListener() {
            @Override
            protected void onThrottledClick(View v) {
                loginWeibo();
            }
        });
    }

    @OnClick({R.id.login_tv_login, R.id.login_tv_register, R.id.login_tv_confirm,
            R.id.login_tv_forget, R.id.register_rb_agreement, R.id.login_tv_skip, R.id.register_bt_verifyCode})
    public void onClick(View view) {
        // Every @OnClick id lands in this switch. An id missing from the cases does nothing.
        switch (view.getId()) {
            case R.id.login_tv_skip:
                finish();
                break;
            case R.id.login_tv_login:
                showLoginView();
                break;
            case R.id.login_tv_register:
                showRegisterView();
                break;
            case R.id.login_tv_confirm:
                if (isRegisterMode) {
                    registerAccount();
                } else {
                    loginWithPhone();
                }
                break;
            case R.id.register_bt_verifyCode:
                // The phone number is re-read on every tap, so the SMS goes to whatever the field
                // holds at that moment.
                phone = registerCetPhone.getText().toString().trim();
                if (InputValidator.validatePhone(phone, this)) {
                    if (isCountingDown) {
                        ToastUtils.showResId(this, R.string.sending);
                    } else {
                        if (NetworkUtils.isNetworkAvailable(this)) {
                            // The timer runs for 60 seconds and ticks once per second. It starts
                            // before the job is queued, and a failed send result in the PairResult
                            // handler stops it early.
                            verifyCodeTimer = new VerifyCodeTimer(60 * 1000, 1000);
                            verifyCodeTimer.start();
                            // The "register" tag is what the PairResult handler matches to
                            // recognise this send result.
                            getJobQueueManager().addJob(new SendSmsCodeJob(phone, "register"));
                        } else {
                            ToastUtils.showResId(this, R.string.loading_nonetwork);
                        }
                    }
                }
                break;
            case R.id.register_rb_agreement:
                // Tapping the agreement radio button opens the agreement page through the app
                // router.
                getAppRouter().openAgreement(this);
                break;
            case R.id.login_tv_forget:
                getAppRouter().openForgetPassword(this);
                break;
        }
    }

    /**
     * Builds a new AuthInfo and SsoHandler on each tap and starts authorization with
     * WeiboAuthCallback. The handler is kept in a field because onActivityResult forwards results
     * to it. The install check runs after authorize, so the missing-app toast appears after the
     * request has already been issued.
     */
    private void loginWeibo() {
        this.weiboAuthInfo = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                "http://sns.whalecloud.com/sina2/callback",
                "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,"
                        + "invitation_write");
        this.weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, weiboAuthInfo);
        this.weiboSsoHandler.authorize(new LoginActivity.WeiboAuthCallback());
        if (!this.weiboSsoHandler.isWeiboAppInstalled()) {
            ToastUtils.showResId(this, R.string.no_weibo_installed);
        }
    }

    private void loginQq() {
        // With no valid QQ session, this starts a QQ login whose result reaches qqListener. With a
        // valid session, the same tap logs out instead.
        if (!tencentApi.isSessionValid()) {
            tencentApi.login(LoginActivity.this, "all", qqListener);
        } else {
            tencentApi.logout(this);
        }
    }

    final void loginWechat() {
        // The WeChat API object is created lazily and reused on later taps.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        }
        if (!(wxApi.isWXAppInstalled())) {
            ToastUtils.showResId(this, R.string.no_wechat_installed);
        } else {
            wxApi.registerApp("YOUR_WECHAT_APP_ID");
            final SendAuth.Req req = new SendAuth.Req();
            // The auth request asks for the snsapi_userinfo scope. The app must be registered with
            // the API before sendReq.
            req.scope = "snsapi_userinfo";
            req.state = "none";
            req.transaction = "===";
            wxApi.sendReq(req);
        }
    }

    /**
     * Validates the phone and code before checking the network. The VerifyCodeJob result comes
     * back as a TextResult tagged "register", and on success that handler opens the registration
     * page.
     */
    private void registerAccount() {
        phone = registerCetPhone.getText().toString().trim();
        verifyCodeInput = registerTvVerification.getText().toString().trim();
        if (InputValidator.validatePhoneAndCode(phone, verifyCodeInput, this)) {
            KeyboardUtils.hideKeyboard(this, loginTvConfirm);
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                getJobQueueManager().addJob(new VerifyCodeJob(phone, verifyCodeInput, "register"));
            } else {
                ToastUtils.showResId(this, R.string.loading_nonetwork);
            }
        }
    }

    /**
     * The account is trimmed but the password is not, so leading and trailing spaces count as part
     * of the password. The password is hashed with HashUtils.sha1Base64 before LoginJob is queued,
     * and the outcome is handled as a UserLoginInfo tagged "phone_login".
     */
    private void loginWithPhone() {
        account = loginCetAccount.getText().toString().trim();
        password = loginCetPassword.getText().toString();
        if (InputValidator.validateLogin(account, password, LoginActivity.this)) {
            KeyboardUtils.hideKeyboard(this, loginTvConfirm);
            if (NetworkUtils.isNetworkAvailable(LoginActivity.this)) {
                loadingDialog.show();
                String encryptPwd = HashUtils.sha1Base64(password);
                getJobQueueManager().addJob(new LoginJob(account, encryptPwd, "phone_login"));
            } else {
                noNetworkDialog.show();
            }
            // Once validation passes, any valid QQ session is logged out, whether or not the
            // network check succeeded.
            if (tencentApi != null && tencentApi.isSessionValid()) {
                tencentApi.logout(this);
            }
        }
    }

    /**
     * Switches panels by visibility alone. INVISIBLE keeps each hidden view's space, so the
     * surrounding layout does not shift between tabs.
     */
    private void showRegisterView() {
        loginLlLogin.setVisibility(View.INVISIBLE);
        loginLlRegister.setVisibility(View.VISIBLE);
        loginTvForget.setVisibility(View.INVISIBLE);
        registerRbAgreement.setVisibility(View.VISIBLE);
        registerTriangleIv.setVisibility(View.VISIBLE);
        loginTriangleIv.setVisibility(View.INVISIBLE);
        mLlOther.setVisibility(View.INVISIBLE);
        mRlOther.setVisibility(View.INVISIBLE);
        isRegisterMode = true;
    }

    private void showLoginView() {
        loginLlLogin.setVisibility(View.VISIBLE);
        loginLlRegister.setVisibility(View.INVISIBLE);
        loginTvForget.setVisibility(View.VISIBLE);
        // Here the agreement button is GONE rather than INVISIBLE, so in login mode it gives up
        // its space.
        registerRbAgreement.setVisibility(View.GONE);
        registerTriangleIv.setVisibility(View.INVISIBLE);
        loginTriangleIv.setVisibility(View.VISIBLE);
        mLlOther.setVisibility(View.VISIBLE);
        mRlOther.setVisibility(View.VISIBLE);
        isRegisterMode = false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final UserLoginInfo userLoginInfo) {
        // Only the two login tags are handled, and other UserLoginInfo posts are ignored. The
        // loading dialog is dismissed on both success and failure.
        if ("phone_login".equals(userLoginInfo.tip) || "platform_login".equals(userLoginInfo.tip)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
            if (userLoginInfo.success) {
                if (userLoginInfo.loginModel != null) {
                    // A first platform login (isFirstLogin == 1) stores a per-user flag and posts
                    // PlaceholderViewData. For user id 42 the flag key is "register_user42".
                    if ("platform_login".equals(userLoginInfo.tip) && 1 == userLoginInfo.loginModel.isFirstLogin) {
                        getPreferenceStore().putBoolean2("register_user" + userLoginInfo.loginModel.id, true);
                        EventBus.getDefault().post(new PlaceholderViewData());
                    }
                    // The chat login uses the user id as a string. The activity finishes right
                    // after this call, without waiting for the callback.
                    ChatManager.getInstance().login2("" + userLoginInfo.loginModel.id, new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            // Loading groups and conversations is posted with runOnUiThread,
                            // whatever thread delivers the callback.
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    LogUtils.debug("HX", "登录聊天服务器成功！");
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtils.debug("HX", "登录聊天服务器失败！" + message);
                            // For error codes 204, 207 and 208, a FindUserJob of type 1 is queued.
                            // It is tagged with TAG so the UserListState handler below accepts its
                            // result and retries the chat login.
                            if (204 == code || 208 == code || 207 == code) {
                                FindUserJob job = new FindUserJob();
                                job.setType(1);
                                job.setTag(TAG);
                                job.setUserId(userLoginInfo.loginModel.id);
                                getJobQueueManager().addJob(job);
                            }
                        }
                    });
                }
                // finish runs on every success, including when loginModel is null and no chat
                // login is attempted.
                finish();
            } else {
                // The isShowing check keeps repeated failures from re-showing a dialog that is
                // already up.
                if (loginFailDialog != null && !loginFailDialog.isShowing()) {
                    loginFailDialog.show();
                }
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserListState event) {
        // Only events whose cursor equals TAG are handled, which matches the tag set on the
        // FindUserJob above.
        if (event == null || !TAG.equals(event.getCursor())) {
            return;
        }
        switch (event.getPage()) {
            case 1:
                if (event.isRefreshing()) {
                    // Page 1 with refreshing set retries the chat login, using the event's
                    // timestamp as the account string. A failure here is only logged, so no
                    // further retry follows.
                    ChatManager.getInstance().login2("" + event.getTimestamp(), new EMCallBack() {
                        @Override
                        public void onSuccess() {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    EMClient.getInstance().groupManager().loadAllGroups();
                                    EMClient.getInstance().chatManager().loadAllConversations();
                                    LogUtils.debug("HX", "登录聊天服务器成功！");
                                }
                            });
                        }

                        @Override
                        public void onProgress(int progress, String status) {
                        }

                        @Override
                        public void onError(int code, String message) {
                            LogUtils.debug("HX", "登录聊天服务器失败！" + message);
                        }
                    });
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PairResult result) {
        // The send-code result is matched by the "register" tag given to SendSmsCodeJob.
        if ("register".equals(result.value)) {

            if (result.success) {
                ToastUtils.showResId(this, R.string.verification_code_has_been_sent);
            } else {
                // cancel alone does not run onFinish, so it is called by hand. This resets
                // isCountingDown and the button text so the user can request a code again.
                verifyCodeTimer.cancel();
                verifyCodeTimer.onFinish();
                ToastUtils.showText(this, result.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TextResult event) {
        if ("register".equals(event.text)) {
            if (event.success) {
                // The phone is read again from the field without trimming, while the code is
                // trimmed.
                getAppRouter().openRegister(this, registerCetPhone.getText().toString(), registerTvVerification.getText().toString().trim());
            } else {
                ToastUtils.showText(this, event.message);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiboLoginResult event) {
        // Only results whose getExpiresIn value equals TAG, ignoring case, are handled.
        // WeiboAuthCallback passes TAG as the last argument when it queues WeiboUserInfoJob.
        if (event != null && !TextUtils.isEmpty(event.getExpiresIn()) && TAG.equalsIgnoreCase(event.getExpiresIn())) {
            if (event.success) {
                if (loadingDialog != null && !loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
                // The static token pair written by WeiboAuthCallback goes with the event into
                // ThirdPartyLoginJob. The "platform_login" tag is one of the two the UserLoginInfo
                // handler accepts.
                getJobQueueManager().addJob(new ThirdPartyLoginJob("sina", event, accessToken, openId, "platform_login"));
            } else {
                ToastUtils.showText(this, "获取微博用户信息失败!");
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.debug(TAG, "-->onActivityResult " + requestCode
                + " resultCode=" + resultCode);

        // Results with request code 11101 or result code 10102 go to the QQ SDK together with
        // qqListener. The Weibo handler, once created, also receives every result.
        if (requestCode == 11101
                || resultCode == 10102) {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }

        if (weiboSsoHandler != null) {
            weiboSsoHandler.authorizeCallBack( requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * QqAuthListener first rejects an empty response. This override then stores the token and
     * requests the QQ profile.
     */
    IUiListener qqListener = new QqAuthListener() {
        @Override
        protected void onAuthData(JSONObject response) {
            saveQqToken(response);
            fetchQqUserInfo();
        }
    };

    final void fetchQqUserInfo() {
        // Nothing happens unless the session is valid, which depends on the token applied in
        // saveQqToken. The profile response and the static token pair are then passed to
        // ThirdPartyLoginJob.
        if (tencentApi != null && tencentApi.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {
                    ToastUtils.showText(LoginActivity.this, "获取QQ信息失败!");
                }

                @Override
                public void onComplete(final Object response) {
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                    getJobQueueManager().addJob(new ThirdPartyLoginJob("qq", response, accessToken, openId, "platform_login"));
                }

                @Override
                public void onCancel() {
                }
            };
            this.qqUserInfo = new UserInfo(this, tencentApi.getQQToken());
            qqUserInfo.getUserInfo(listener);
        }
    }

    public void saveQqToken(JSONObject jsonObject) {
        // getString throws if a key is missing, and the exception is swallowed. The token is
        // applied to tencentApi only when all three values are present and non-empty.
        try {
            accessToken = jsonObject.getString("access_token");
            openId = jsonObject.getString("openid");
            String expires = jsonObject.getString("expires_in");
            if (!TextUtils.isEmpty(accessToken) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencentApi.setAccessToken(accessToken, expires);
                tencentApi.setOpenId(openId);
            }
        } catch (Exception e) {
        }
    }

    /**
     * An inner class, so each tick can update the button and isCountingDown on the enclosing
     * activity.
     */
    class VerifyCodeTimer extends CountDownTimer {

        public VerifyCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            isCountingDown = true;
            // Converts the remaining milliseconds to whole seconds within a minute. For example,
            // 45300 ms gives 45, then 45 % 3600 = 45 and 45 % 60 = 45, so the button shows
            // 获取验证码(45)s.
            long seconds = millisUntilFinished / 1000 % 3600 % 60;
            registerBtVerifyCode.setText("获取验证码(" + seconds + ")s");
        }

        @Override
        public void onFinish() {
            isCountingDown = false;
            registerBtVerifyCode.setText(R.string.get_verification_code);
        }
    }

    /**
     * Base QQ login listener that reports errors and cancellation with toasts. Subclasses override
     * onAuthData to use the JSON response.
     */
    class QqAuthListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            JSONObject jsonResponse = (JSONObject) response;
            // A non-null empty JSON object is treated as a failed login. Anything else, including
            // null, is passed on to onAuthData.
            if (jsonResponse != null && jsonResponse.length() == 0) {
                ToastUtils.showText(LoginActivity.this, "返回为空登录失败");
            } else {
                onAuthData((JSONObject) response);
            }
        }

        protected void onAuthData(JSONObject response) {
            LogUtils.error("=======doComplete", "onComplete");
        }

        @Override
        public void onError(UiError e) {
            LogUtils.error("=======onError", "onComplete" + e.errorDetail
                    + "==" + e.errorMessage + "==" + e.errorMessage);
            ToastUtils.showText(LoginActivity.this, "登录失败!" + e.errorCode + e.errorMessage
                    + e.errorDetail);
        }

        @Override
        public void onCancel() {
            ToastUtils.showResId(LoginActivity.this, R.string.login_cancel);
        }
    }

    class WeiboAuthCallback implements com.sina.weibo.sdk.auth.WeiboAuthListener {

        /**
         * This field shadows the activity's static accessToken, which is why the LoginActivity.
         * qualifier is needed below.
         */
        private com.sina.weibo.sdk.auth.Oauth2AccessToken accessToken;

        @Override
        public void onComplete(Bundle values) {
            accessToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);
            // With a valid token, the token and uid are stored in the static fields.
            // WeiboUserInfoJob is then queued, tagged with TAG.
            if (accessToken.isSessionValid()) {
                LoginActivity.accessToken = accessToken.getToken();
                LoginActivity.openId = accessToken.getUid();
                getJobQueueManager().addJob(new WeiboUserInfoJob(accessToken.getToken(), accessToken.getUid(), TAG));
            } else {
                // Authorization failed; the bundle carries an error code
                String code = values.getString("code");
                String message = "授权失败";
                if (!TextUtils.isEmpty(code)) {
                    message = message + "\nObtained the code: " + code;
                }
                LogUtils.error(TAG, code);
            }
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e) {
            LogUtils.error(TAG, "微博授权异常!" + e.toString());
        }

        @Override
        public void onCancel() {
            LogUtils.error(TAG, "微博授权取消!");
        }
    }

    @Subscribe()
    public void onEvent(StringHolder holder) {
        // Finishes when a StringHolder carries this class's simple name, so other code can close
        // the screen by posting "LoginActivity". With no threadMode, EventBus runs this on the
        // posting thread.
        if (holder != null && holder.value != null && this.getClass().getSimpleName().equals(holder.value)) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // All three dialogs are dismissed so none stays attached to the destroyed window. The
        // timer is cancelled so its ticks stop updating registerBtVerifyCode.
        if (this.loginFailDialog.isShowing()) {
            this.loginFailDialog.dismiss();
        }
        if (this.noNetworkDialog.isShowing()) {
            this.noNetworkDialog.dismiss();
        }
        if (loadingDialog.isShowing()){
            this.loadingDialog.dismiss();
        }
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
    }
}
