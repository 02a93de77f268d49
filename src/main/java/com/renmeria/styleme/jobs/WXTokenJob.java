package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.events.WXTokenEvent;
import com.renmeria.styleme.models.WXTokenModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.constants.URL;

import org.greenrobot.eventbus.EventBus;

/**
 * Exchanges an authorization code for a token and posts exactly one WXTokenEvent per run.
 */
public class WXTokenJob extends BaseJob {

    private static final String TAG = WXTokenJob.class.getSimpleName();
    public String code;

    public WXTokenJob(String code) {
        this.code = code;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        String json = HttpUtils
                .getInstance()
                .get(getTokenRequest(code), null, null, false);
        // the response carries the access token, so only its presence is logged
        LogUtils.d(TAG, "onRun() " + !TextUtils.isEmpty(json));
        WXTokenEvent wxTokenEvent = new WXTokenEvent();
        // A null or empty body counts as a network failure. A parse exception is reported as a
        // failure with its own message.
        if (TextUtils.isEmpty(json))
            wxTokenEvent.setNetworkFailure();
        else {
            try {
                wxTokenEvent.model = GsonUtils.fromJson(json, WXTokenModel.class);
                wxTokenEvent.setSuccess();
            } catch (Exception e) {
                LogUtils.d(TAG, "WXTokenJob Gson" + e.toString());
                wxTokenEvent.setNetworkFailure("获取微信口令失败!");
            }
        }
        EventBus.getDefault().post(wxTokenEvent);
    }

    @Override
    protected void onCancel() {

    }

    /**
     * Fills the APPID, SECRET and CODE markers in the URL template. String.replace swaps every
     * occurrence, so "code=CODE" with code "abc" becomes "code=abc". A null code makes replace
     * throw.
     */
    private static String getTokenRequest(String code) {
        String endRequest = URL.GET_REQUEST_ACCESS_TOKEN;
        String returnUrl = endRequest.replace("APPID", "YOUR_WECHAT_APP_ID").replace("SECRET", "YOUR_WECHAT_APP_SECRET").replace("CODE", code);
        return returnUrl;
    }
}
