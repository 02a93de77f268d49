/*
 * Shows which external accounts (phone, QQ, WeChat, Weibo) are bound to the user and lets the user
 * bind or unbind each one. Each button's tag holds 0 for unbound or 1 for bound, and onClick reads
 * it to choose between starting a third-party login and queueing an unbind. Server work is queued
 * as UserActionJob with this class's TAG, and replies return as PublishState events whose count
 * (12 load, 13 bind, 14 unbind) picks the branch. Each successful bind or unbind triggers
 * loadBindInfo, whose reply redraws the rows through updateBindState. Third-party logins report
 * back through onActivityResult, SDK listeners or WeChat/Weibo events, and every successful login
 * path ends in submitBind.
 */
package com.renmeria.styleme.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.event.WeChatUserResult;
import com.renmeria.styleme.event.WeiboLoginResult;
import com.renmeria.styleme.jobs.UserActionJob;
import com.renmeria.styleme.jobs.WeiboUserInfoJob;
import com.renmeria.styleme.models.ShareAccountModel;
import com.renmeria.styleme.navigation.Navigator;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.ToastUtils;
import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AccountBoundActivity extends BaseActivity
{
    private static final String TAG = AccountBoundActivity.class.getSimpleName();

    /**
     * Created on each Weibo bind attempt and kept so onActivityResult can forward the
     * authorization result; set to null after a successful unbind.
     */
    private com.sina.weibo.sdk.auth.sso.SsoHandler weiboSsoHandler;
    /**
     * Created lazily on the first WeChat bind and reused afterwards.
     */
    private IWXAPI wxApi;
    /**
     * Replaced on every QQ bind attempt; saveAuthToken, fetchQqUserInfo and the unbind handler all
     * read this instance.
     */
    private Tencent tencent;

    /**
     * Each platform has a label that shows the bound account and a button whose Integer tag is 0
     * (unbound) or 1 (bound).
     */
    @Bind(R.id.bind_phone_tv)
    TextView mBindPhoneTv;
    @Bind(R.id.bind_phone)
    TextView mBindPhone;

    @Bind(R.id.bind_qq_tv)
    TextView mBindQqTv;
    @Bind(R.id.bind_qq)
    TextView mBindQq;

    @Bind(R.id.bind_weixin_tv)
    TextView mBindWeixinTv;
    @Bind(R.id.bind_weixin)
    TextView mBindWeixin;

    @Bind(R.id.bind_sina_tv)
    TextView mBindWeiboTv;
    @Bind(R.id.bind_sina)
    TextView mBindWeibo;

    @Override
    protected int getLayoutId()
    {
        return R.layout.activity_accountbound;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binding must happen before initViews, which writes to the bound fields.
        ButterKnife.bind(this);

        initViews();
    }

    /**
     * Puts every row into the unbound look with tag 0 so onClick always finds an Integer tag, then
     * requests the real state, which updateBindState applies later.
     */
    private void initViews()
    {
        setTitle(R.string.bind_id);

        mBindPhoneTv.setText("");
        mBindPhone.setTag(0);
        mBindPhone.setText(getString(R.string.bind));
        mBindPhone.setBackgroundResource(R.drawable.selector_red_bt);

        mBindQqTv.setText("");
        mBindQq.setTag(0);
        mBindQq.setText(getString(R.string.bind));
        mBindQq.setBackgroundResource(R.drawable.selector_red_bt);

        mBindWeixinTv.setText("");
        mBindWeixin.setTag(0);
        mBindWeixin.setText(getString(R.string.bind));
        mBindWeixin.setBackgroundResource(R.drawable.selector_red_bt);

        mBindWeiboTv.setText("");
        mBindWeibo.setTag(0);
        mBindWeibo.setText(getString(R.string.bind));
        mBindWeibo.setBackgroundResource(R.drawable.selector_red_bt);

        loadBindInfo();
    }

    /**
     * The phone row always opens the bind-phone screen and passes its tag along. The other three
     * rows bind when the tag is 0 and unbind otherwise.
     */
    @OnClick({R.id.bind_phone, R.id.bind_qq, R.id.bind_weixin, R.id.bind_sina})
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.bind_phone:
                // The cast relies on the tag having been set to an Integer, which initViews does
                // before any click can arrive.
                int bind_phone = (int) v.getTag();
                Navigator.getInstance().openBindPhone(this, bind_phone);
                break;

            case R.id.bind_qq:
                int bind_qq = (int) v.getTag();

                if (bind_qq == 0)
                {
                    bindQq();
                } else
                {
                    // An unbind needs only the platform name, and the platform's session string
                    // resource is used for it.
                    submitUnbind(getString(R.string.qq_session));
                }
                break;

            case R.id.bind_weixin:
                int bind_weixin = (int) v.getTag();

                if (bind_weixin == 0)
                {
                    bindWeixin();
                } else
                {
                    submitUnbind(getString(R.string.wxsession));
                }
                break;

            case R.id.bind_sina:
                int bind_sina = (int) v.getTag();

                if (bind_sina == 0)
                {
                    bindWeibo();
                } else
                {
                    submitUnbind(getString(R.string.sinasession));
                }
                break;

            default:
                break;
        }
    }

    /**
     * Handles only events whose text equals TAG, ignoring case; null events and events with empty
     * text return at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PublishState publishstate)
    {
        if (publishstate == null || TextUtils.isEmpty(publishstate.getText()) ||
                !TAG.equalsIgnoreCase(publishstate.getText()))
        {
            return;
        }

        // The count mirrors the action code passed to setActionAndTag: 12 from loadBindInfo, 13
        // from submitBind, 14 from submitUnbind.
        switch (publishstate.getCount())
        {
            case 12:
                // isChecked marks success; on failure the event's tag text is shown as a toast.
                if (publishstate.isChecked())
                {
                    ShareAccountModel shareAccount = publishstate.getShare(); // 绑定帐号信息

                    updateBindState(shareAccount);
                } else
                {
                    ToastUtils.showText(this, publishstate.getTag());
                }
                break;

            case 13:
                if (publishstate.isChecked())
                {
                    LogUtils.error(getString(R.string.bindsuccess));
                    // Reloading rather than editing the row locally keeps the buttons in line with
                    // the server's answer.
                    loadBindInfo();
                } else
                {
                    ToastUtils.showText(this, publishstate.getTag());
                }
                break;

            case 14:
                if (publishstate.isChecked())
                {
                    // This branch runs for whichever platform was unbound, so the QQ session is
                    // closed and the Weibo handler dropped in every case, and the next bind starts
                    // fresh.
                    LogUtils.error(getString(R.string.unbindsuccess));

                    // 退出qq登录
                    if (tencent != null && tencent.isSessionValid())
                    {
                        tencent.logout(this);
                    }

                    // 释放微博授权处理器
                    weiboSsoHandler = null;

                    loadBindInfo();
                } else
                {
                    ToastUtils.showText(this, publishstate.getTag());
                }
                break;

            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeiboLoginResult result)
    {
        // The event's expiresIn field is compared with TAG as the routing check; this class passes
        // TAG to WeiboUserInfoJob when it queues that job.
        if (result == null || TextUtils.isEmpty(result.getExpiresIn()) || !TAG.equalsIgnoreCase(result.getExpiresIn()))
        {
            return;
        }

        if (result.success)
        {
            // Concatenating with an empty string turns the Weibo user id into the String that
            // submitBind expects.
            submitBind("" + result.userInfo.id, getString(R.string.sinasession),
                    result.userInfo.name, result.userInfo.profile_image_url);
        } else
        {
            LogUtils.error(getString(R.string.bind_failed));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(WeChatUserResult wechatUserResult)
    {
        // There is no TAG check here. Instead the isBind preference, set true in bindWeixin and
        // reset to false in updateBindState, marks that a WeChat bind was started from this
        // screen.
        boolean isBind = getPreferenceStore().getBoolean2("isBind", false);

        if (isBind)
        {
            if (wechatUserResult.success)
            {
                submitBind("" + wechatUserResult.getOpenId(), getString(R.string.wxsession),
                        wechatUserResult.userInfo.nickname, wechatUserResult.userInfo.headimgurl);
            } else
            {
                ToastUtils.showText(this, wechatUserResult.message);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogUtils.debug(TAG, "-->onActivityResult " + requestCode + " resultCode=" + resultCode);
        // Only these two request codes go to the QQ SDK with qqListener; every other code skips
        // it.
        if (requestCode == 11101 ||
                requestCode == 10102)
        {
            Tencent.onActivityResultData(requestCode, resultCode, data, qqListener);
        }

        // Every result is also offered to the Weibo handler whenever one exists, whatever the
        // request code.
        if (weiboSsoHandler != null)
        {
            weiboSsoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    /**
     * Action 12 asks for the current bindings; the reply arrives as PublishState count 12 and
     * feeds updateBindState.
     */
    private void loadBindInfo()
    {
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(12, TAG);
        getJobQueueManager().addJob(job);
    }

    private void bindWeibo()
    {
        // Checks for the Weibo client by package name before starting authorization.
        boolean isHave = isAppInstalled(this, getString(R.string.sina_pagename));

        if (isHave)
        {
            // 创建微博实例
            com.sina.weibo.sdk.auth.AuthInfo mWeiboAuth = new com.sina.weibo.sdk.auth.AuthInfo(this, "YOUR_WEIBO_APP_KEY",
                    "http://sns.whalecloud.com/sina2/callback",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            // Stored in the field so onActivityResult can pass the authorization result to it,
            // which then reaches SinaAuthListener.
            weiboSsoHandler = new com.sina.weibo.sdk.auth.sso.SsoHandler(this, mWeiboAuth);

            // 发起微博授权
            weiboSsoHandler.authorize(new SinaAuthListener());
        } else
        {
            ToastUtils.showResId(this, R.string.no_have_weibo);
        }
    }

    private void bindWeixin()
    {
        boolean isHave = isAppInstalled(this, getString(R.string.weixin_pagename));

        if (isHave)
        {
            // The flag is set before the isWXAppInstalled check below, so it stays true even when
            // no request is sent.
            getPreferenceStore().putBoolean2("isBind", true);

            if (wxApi == null)
            {
                wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
            }

            if (!wxApi.isWXAppInstalled())
            {
                ToastUtils.showResId(this, R.string.no_wechat_installed);
            } else
            {
                // The app is registered before sendReq on every attempt. This screen receives the
                // outcome as a WeChatUserResult event.
                wxApi.registerApp("YOUR_WECHAT_APP_ID");
                final SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = "none";
                req.transaction = "===";
                wxApi.sendReq(req);
            }
        } else
        {
            ToastUtils.showResId(this, R.string.no_have_weixin);
        }
    }

    private void bindQq()
    {
        boolean isHave = isAppInstalled(this, getString(R.string.qq_pagename));

        if (isHave)
        {
            // With no valid session, login starts and its result reaches qqListener through
            // onActivityResult. With a valid session the code only logs out, so the user has to
            // tap again to log in.
            tencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);

            if (!tencent.isSessionValid())
            {
                tencent.login(this, "all", qqListener);
            } else
            {
                tencent.logout(this);
                LogUtils.error("isSessionValid = true");
            }
        } else
        {
            ToastUtils.showResId(this, R.string.no_have_qq);
        }
    }

    /**
     * After a non-empty login response, stores the token and open id, then fetches the QQ profile,
     * which ends in submitBind.
     */
    private IUiListener qqListener = new QqAuthListener()
    {
        @Override
        protected void onAuthResult(JSONObject result)
        {
            saveAuthToken(result);

            fetchQqUserInfo();
        }
    };

    /**
     * Base listener: drops null or empty responses and passes the rest to onAuthResult, which
     * qqListener overrides.
     */
    class QqAuthListener implements IUiListener
    {
        @Override
        public void onComplete(Object response)
        {
            if (response == null)
            {
                return;

            }

            JSONObject jsonResponse = (JSONObject) response;

            // An empty JSON object carries no token, so nothing is passed on.
            if (jsonResponse != null && jsonResponse.length() == 0)
            {
                return;
            }

            LogUtils.error(getString(R.string.login_success));
            onAuthResult((JSONObject) response);
        }

        protected void onAuthResult(JSONObject result)

        {
        }

        @Override
        public void onError(UiError e)
        {
            LogUtils.error("onError: " + e.errorDetail);
        }

        @Override
        public void onCancel()
        {
            LogUtils.error("onCancel: ");
        }
    }

    /**
     * getString throws JSONException when a key is missing; the catch then leaves tencent
     * unchanged. The token and open id are set only when all three values are non-empty.
     */
    private void saveAuthToken(JSONObject result)
    {
        try
        {
            String token = result.getString("access_token");
            String expires = result.getString("expires_in");
            String openId = result.getString("openid");

            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId))
            {
                tencent.setAccessToken(token, expires);
                tencent.setOpenId(openId);
            }
        } catch (Exception e)
        {
        }
    }

    final void fetchQqUserInfo()
    {
        // The profile request needs a valid session; without one, any existing instance is logged
        // out instead.
        if (tencent != null && tencent.isSessionValid())
        {
            IUiListener listener = new IUiListener()
            {
                @Override
                public void onError(UiError e)
                {
                    LogUtils.error("UiError" + e.errorMessage);
                }

                @Override
                public void onComplete(final Object response)
                {
                    JSONObject json = (JSONObject) response;
                    String nickname = "";
                    String figureurl_qq_2 = "";

                    // Both keys must be present or nothing is submitted. If reading a key fails
                    // after the has check, the empty default is kept and the bind still goes
                    // ahead.
                    if (json.has("nickname") && json.has("figureurl_qq_2"))
                    {
                        try
                        {
                            //获得昵称和头像的url
                            nickname = json.getString("nickname");
                            figureurl_qq_2 = json.getString("figureurl_qq_2");
                        } catch (JSONException e)
                        {
                            e.printStackTrace();
                        }

                        // The QQ bind sends the open id from the Tencent instance as usid and the
                        // literal "qq" as the platform name.
                        submitBind("" + tencent.getOpenId(), "qq", nickname, figureurl_qq_2);
                    }
                }

                @Override
                public void onCancel()
                {
                    LogUtils.error("onCancel");
                }
            };
            UserInfo userInfo = new UserInfo(this, tencent.getQQToken());
            userInfo.getUserInfo(listener);
        } else if (tencent != null)
        {
            tencent.logout(this);
        }
    }

    /**
     * 用来接收微博授权后的返回信息
     */
    class SinaAuthListener implements com.sina.weibo.sdk.auth.WeiboAuthListener
    {
        /**
         * 来存放微博token相关数据
         */
        private com.sina.weibo.sdk.auth.Oauth2AccessToken oauthToken;

        @Override
        public void onComplete(Bundle values)
        {
            // The token is parsed from the bundle that the Weibo SDK passes to this callback.
            oauthToken = com.sina.weibo.sdk.auth.Oauth2AccessToken.parseAccessToken(values);

            if (oauthToken.isSessionValid())
            {
                String uid = oauthToken.getToken();
                String newToken = oauthToken.getUid();
                // The job is tagged with TAG so its WeiboLoginResult reply passes the routing
                // check in onEventMainThread.
                WeiboUserInfoJob job = new WeiboUserInfoJob(uid, newToken, TAG);
                getJobQueueManager().addJob(job);
            } else
            {
                // On an invalid session, any returned code is appended to the logged error so the
                // failure can be traced.
                String code = values.getString("code");
                String errorMessage = getString(R.string.accredit_failed);

                if (!TextUtils.isEmpty(code))
                {
                    errorMessage = errorMessage + "\nObtained the code: " + code;
                }

                LogUtils.error(TAG, errorMessage);
            }
        }

        @Override
        public void onWeiboException(com.sina.weibo.sdk.exception.WeiboException e)
        {
            LogUtils.error(TAG, getString(R.string.accredit_failed_sina) + e.toString());
        }

        @Override
        public void onCancel()
        {
            LogUtils.error(TAG, getString(R.string.accredit_cancle_sina));
        }
    }

    /**
     * 绑定成功后提交绑定信息
     *
     * @param usid         用户ID
     * @param platformName 哪个平台的
     * @param userName     用户的昵称
     * @param pendingText  用户头像地址
     */
    private void submitBind(String usid, String platformName,
                            String userName, String pendingText)
    {
        // Action 13; the reply arrives as PublishState count 13, and on success the bindings are
        // reloaded.
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(13, TAG);
        job.setUsid(usid);
        job.setPlatformName(platformName);
        job.setUserName(userName);
        job.setPendingText(pendingText);
        getJobQueueManager().addJob(job);
    }

    /**
     * 请求解除何种帐号绑定
     *
     * @param platformName 哪个平台的
     */
    private void submitUnbind(String platformName)
    {
        // Action 14 with an empty usid, user name and pending text, since only the platform name
        // identifies what to unbind.
        UserActionJob job = new UserActionJob();
        job.setActionAndTag(14, TAG);
        job.setUsid("");
        job.setPlatformName(platformName);
        job.setUserName("");
        job.setPendingText("");
        getJobQueueManager().addJob(job);
    }

    /**
     * 更新UI
     */
    private void updateBindState(ShareAccountModel shareAccountModel)
    {
        // Each row is decided on its own. The phone row counts as bound when tel is non-empty and
        // then offers change with tag 1. The other rows count as bound only when the platform
        // object and its oauthNickName are both non-null.
        if (TextUtils.isEmpty(shareAccountModel.tel))
        {
            mBindPhoneTv.setText("");
            mBindPhone.setTag(0);
            mBindPhone.setText(getString(R.string.bind));
            mBindPhone.setBackgroundResource(R.drawable.selector_red_bt);
        } else
        {
            mBindPhoneTv.setText(getString(R.string.binded) + shareAccountModel.tel);
            mBindPhone.setTag(1);
            mBindPhone.setText(getString(R.string.change));
            mBindPhone.setBackgroundResource(R.drawable.round_rectangle_graya7);
        }

        if (shareAccountModel.qq != null && shareAccountModel.qq.oauthNickName != null)
        {
            mBindQqTv.setText(getString(R.string.binded) + shareAccountModel.qq.oauthNickName);
            mBindQq.setTag(1);
            mBindQq.setText(getString(R.string.unbind));
            mBindQq.setBackgroundResource(R.drawable.round_rectangle_graya7);
        } else
        {
            mBindQqTv.setText("");
            mBindQq.setTag(0);
            mBindQq.setText(getString(R.string.bind));
            mBindQq.setBackgroundResource(R.drawable.selector_red_bt);
        }

        if (shareAccountModel.wxsession != null && shareAccountModel.wxsession.oauthNickName != null)
        {
            mBindWeixinTv.setText(getString(R.string.binded) + shareAccountModel.wxsession.oauthNickName);
            mBindWeixin.setTag(1);
            mBindWeixin.setText(getString(R.string.unbind));
            mBindWeixin.setBackgroundResource(R.drawable.round_rectangle_graya7);
        } else
        {
            mBindWeixinTv.setText("");
            mBindWeixin.setTag(0);
            mBindWeixin.setText(getString(R.string.bind));
            mBindWeixin.setBackgroundResource(R.drawable.selector_red_bt);
        }

        if (shareAccountModel.sina != null && shareAccountModel.sina.oauthNickName != null)
        {
            mBindWeiboTv.setText(getString(R.string.binded) + shareAccountModel.sina.oauthNickName);
            mBindWeibo.setTag(1);
            mBindWeibo.setText(getString(R.string.unbind));
            mBindWeibo.setBackgroundResource(R.drawable.round_rectangle_graya7);
        } else
        {
            mBindWeiboTv.setText("");
            mBindWeibo.setTag(0);
            mBindWeibo.setText(getString(R.string.bind));
            mBindWeibo.setBackgroundResource(R.drawable.selector_red_bt);
        }

        // Resets the WeChat flag after every successful load, so later WeChat events are ignored
        // until bindWeixin sets it again.
        getPreferenceStore().putBoolean2("isBind", false);
    }

    /**
     * 根据包名检查该应用是否已安装
     */
    private boolean isAppInstalled(Context context, String packageName)
    {
        // Scans the whole installed-package list and compares names ignoring case; an empty list
        // returns false.
        final PackageManager packageManager = context.getPackageManager();

        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);

        for (int i = 0; i < pinfo.size(); i++)
        {
            if (pinfo.get(i).packageName.equalsIgnoreCase(packageName))
            {
                return true;
            }
        }

        return false;
    }
}
