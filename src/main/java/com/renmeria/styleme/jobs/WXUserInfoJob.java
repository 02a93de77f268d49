/*
 * Fetches a WeChat user's profile in a background job and posts a WeChatUserResult on the default
 * EventBus. onRun sends the token and openid as parameters to the user-info URL and tags the
 * result with the openid. It parses the body into WXUserInfoModel and marks the result failed on
 * an empty body, failed with a message if Gson throws, or succeeded otherwise.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.WeChatUserResult;
import com.renmeria.styleme.models.WXUserInfoModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the WeChat profile for the given token and openid and posts exactly one WeChatUserResult
 * per run.
 */
public class WXUserInfoJob extends UserJob {
    private static final String TAG = WXUserInfoJob.class.getSimpleName();
    private String access_token;
    private String openid;

    public WXUserInfoJob(String access_token, String openid) {
        this.access_token = access_token;
        this.openid = openid;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        String json = HttpUtils
                .getInstance()
                .get(ApiUrls.weixinUserInfoUrl, null, params, false);
        LogUtils.d(TAG, "onRun()" + json);
        WeChatUserResult wxTokenEvent = new WeChatUserResult();
        // The openid is set before the outcome is known, so failed results also name the user they
        // were for.
        wxTokenEvent.setOpenId(openid);
        if (TextUtils.isEmpty(json))
            wxTokenEvent.markFailed();
        else {
            try {
                wxTokenEvent.userInfo = GsonUtils.fromJson(json, WXUserInfoModel.class);
                wxTokenEvent.markSucceeded();
            } catch (Exception e) {
                LogUtils.d(TAG, "WXUserInfoJob Gson" + e.toString());
                wxTokenEvent.markFailedWith("获取微信信息失败!");
            }
        }
        EventBus.getDefault().post(wxTokenEvent);
    }
}
