package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.events.WXUserInfoEvent;
import com.renmeria.styleme.models.WXUserInfoModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.constants.URL;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Fetches the WeChat profile for the given token and openid and posts exactly one WXUserInfoEvent
 * per run.
 */
public class WXUserInfoJob extends BaseJob {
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
    public void onRun() throws Throwable {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", access_token);
        params.put("openid", openid);
        String json = HttpUtils
                .getInstance()
                .get(URL.GET_REQUEST_WEIXIN_USER_INFO, null, params, false);
        LogUtils.d(TAG, "onRun()" + json);
        WXUserInfoEvent wxTokenEvent = new WXUserInfoEvent();
        // openid is set before the outcome, so even a failed reply can be matched to its user.
        wxTokenEvent.setOpenid(openid);
        // A null or empty body counts as a network failure. A parse error is reported as a failure
        // with its own message.
        if (TextUtils.isEmpty(json))
            wxTokenEvent.setNetworkFailure();
        else {
            try {
                wxTokenEvent.model = GsonUtils.fromJson(json, WXUserInfoModel.class);
                wxTokenEvent.setSuccess();
            } catch (Exception e) {
                LogUtils.d(TAG, "WXUserInfoJob Gson" + e.toString());
                wxTokenEvent.setNetworkFailure("获取微信信息失败!");
            }
        }
        EventBus.getDefault().post(wxTokenEvent);
    }

    @Override
    protected void onCancel() {

    }
}
