/*
 * Receives WeChat's answers to the app's share and sign-in requests and runs a sign-in as a chain
 * of account jobs whose results come back as EventBus events on the main thread. A sign-in code
 * starts the token job, the token result starts the profile job, and the profile result starts the
 * third-party login job unless the cached "isBind" flag is set. accessToken carries the token from
 * the token step to the login step. Every share answer and every failure along the chain finishes
 * the activity.
 */
package com.renmeria.styleme.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.StringHolder;
import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.event.WeChatTokenResult;
import com.renmeria.styleme.event.WeChatUserResult;
import com.renmeria.styleme.jobs.ThirdPartyLoginJob;
import com.renmeria.styleme.jobs.WXTokenJob;
import com.renmeria.styleme.jobs.WXUserInfoJob;
import com.renmeria.styleme.tools.ToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Where WeChat answers the app. A share's answer is shown as a toast. A sign-in's code is turned
 * into a token, then into the WeChat profile: while the account screen binds WeChat ("isBind"),
 * that screen takes the profile; otherwise it signs the user in with it, which the login screen
 * finishes. The main screen closes this one once it opens.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate and reused by onNewIntent, so both intents go through the same handler
     * registration.
     */
    private IWXAPI api;
    /**
     * Stays null until a token result succeeds; the profile step passes it on to the login job.
     */
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Subscribing before handleIntent means the activity already listens when the token job it
        // may start posts its result.
        EventBus.getDefault().register(this);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        // Dispatches the intent's request or response to onReq or onResp on this object.
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent in step with the latest intent WeChat delivered to this reused instance.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests coming from WeChat are not acted on; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // On success the activity stays open to wait for the token result; any other error
            // code ends the sign-in here.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                AndroidApplication.getInstance().getAccountManager().addJob(new WXTokenJob(((SendAuth.Resp) resp).code));
            } else {
                finish();
            }
            // Returning here keeps sign-in answers out of the share toasts below.
            return;
        }
        // Any answer that is not a sign-in is treated as a share: success, user cancel and every
        // other code each get their own toast.
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showResId(this, R.string.share_success);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            ToastUtils.showResId(this, R.string.share_canceled);
        } else {
            ToastUtils.showResId(this, R.string.share_failed);
        }
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeChatTokenResult result) {
        // A success flag with a null token counts as a failure and shows the result's message.
        if (result.success && result.token != null) {
            accessToken = result.token.access_token;
            AndroidApplication.getInstance().getAccountManager().addJob(new WXUserInfoJob(accessToken, result.token.openid));
        } else {
            ToastUtils.showText(this, result.message);
            finish();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeChatUserResult result) {
        // The flag is read when the profile arrives, not when the sign-in began.
        boolean binding = AndroidApplication.getInstance().getCacheManager().getBoolean2("isBind", false);
        if (!binding && result.success && result.userInfo != null) {
            AndroidApplication.getInstance().getAccountManager().addJob(
                    new ThirdPartyLoginJob("wxsession", result, accessToken, result.getOpenId(), "platform_login"));
        } else {
            // While binding, the activity closes silently whether or not the profile arrived.
            if (!binding) {
                ToastUtils.showText(this, result.message);
            }
            finish();
        }
    }

    /**
     * A failed sign-in ends here; a successful one ends when the main screen asks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UserLoginInfo info) {
        // "platform_login" is the tip given to the login job above, so only that sign-in's failure
        // closes this screen.
        if ("platform_login".equals(info.tip) && !info.success) {
            finish();
        }
    }

    @Subscribe
    public void onEvent(StringHolder event) {
        // Matches the simple class name, "WXEntryActivity"; a null event is ignored.
        if (event != null && TextUtils.equals(getClass().getSimpleName(), event.value)) {
            finish();
        }
    }
}
