/*
 * Fetches a Weibo user's profile with the access token and uid passed to the constructor. It then
 * posts a WeiboLoginResult on the default EventBus carrying the uid, the token, requestTag and the
 * parsed profile. The event is marked failed when the reply is empty or parsing throws, and
 * succeeded otherwise.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.WeiboLoginResult;
import com.renmeria.styleme.models.WBUserInfoModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WeiboUserInfoJob extends UserJob {

    private static final String TAG = WeiboUserInfoJob.class.getSimpleName();

    private String accessToken;
    private String userId;
    private String requestTag;

    public WeiboUserInfoJob(String accessToken, String userId, String requestTag) {
        this.accessToken = accessToken;
        this.userId = userId;
        this.requestTag = requestTag;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", accessToken);
        params.put("uid", userId);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.weiboUserShowUrl, null, params, false);
        LogUtils.debug(TAG, "onRun()" + response);
        WeiboLoginResult event = new WeiboLoginResult();
        event.setUid(userId);
        event.setAccessToken(accessToken);
        // requestTag is stored in the event's expires-in field and is not sent with the request.
        event.setExpiresIn(requestTag);
        if (TextUtils.isEmpty(response)) {
            event.markFailed();
        } else {
            try {
                // A parse exception lands in the catch below with a fixed failure message; any
                // normal return, including null, counts as success.
                event.userInfo = GsonUtils.fromJson(response, WBUserInfoModel.class);
                event.markSucceeded();
            } catch (Exception exception) {
                LogUtils.debug(TAG, "WBUserInfoJob Gson" + exception.toString());
                event.markFailedWith("获取微博信息失败!");
            }
        }
        EventBus.getDefault().post(event);
    }
}
