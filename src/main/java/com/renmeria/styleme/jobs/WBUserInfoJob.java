/*
 * Fetches a Weibo user's profile in a background job and broadcasts the outcome on the default
 * EventBus. onRun passes the token and uid to HttpUtils.get and builds one WBUserInfoEvent that
 * always carries the uid, token and fromTag. It then marks that event as a plain network failure,
 * a failure with a message, or a success holding the parsed WBUserInfoModel, and posts it. onAdded
 * and onCancel do nothing.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.events.WBUserInfoEvent;
import com.renmeria.styleme.models.WBUserInfoModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.constants.URL;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class WBUserInfoJob extends BaseJob {
    private static final String TAG = WBUserInfoJob.class.getSimpleName();
    private String access_token;
    private String uid;
    private String fromTag;

    /**
     * The openid argument is stored as uid and becomes both the request's uid parameter and the
     * event's other id.
     */
    public WBUserInfoJob(String access_token, String openid, String fromTag) {
        this.access_token = access_token;
        this.uid = openid;
        this.fromTag = fromTag;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("uid", uid);
        String json = HttpUtils.getInstance()
                .get(URL.GET_REQUEST_WEIBO_USER_INFO, null, params, false);
        LogUtils.d(TAG, "onRun()" + json);
        WBUserInfoEvent wbUserInfoEvent = new WBUserInfoEvent();
        wbUserInfoEvent.setOtherId(uid);
        wbUserInfoEvent.setToken(access_token);
        wbUserInfoEvent.setFromTag(fromTag);
        // An empty or null body is a network failure with no message. Only a body that makes Gson
        // throw gets the specific failure text.
        if (TextUtils.isEmpty(json))
            wbUserInfoEvent.setNetworkFailure();
        else {
            try {
                wbUserInfoEvent.model = GsonUtils.fromJson(json, WBUserInfoModel.class);
                wbUserInfoEvent.setSuccess();
            } catch (Exception e) {
                LogUtils.d(TAG, "WBUserInfoJob Gson" + e.toString());
                wbUserInfoEvent.setNetworkFailure("获取微博信息失败!");
            }
        }
        EventBus.getDefault().post(wbUserInfoEvent);
    }

    @Override
    protected void onCancel() {

    }
}
