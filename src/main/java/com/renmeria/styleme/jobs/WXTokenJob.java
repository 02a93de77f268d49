/*
 * Exchanges a WeChat authorization code for a token model in a background job and posts a
 * WeChatTokenResult on the default EventBus. onRun builds the request URL with getTokenRequest and
 * fetches it. It then marks the result failed when the body is empty, failed with a message when
 * Gson throws, or succeeded with the parsed WXTokenModel.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.WeChatTokenResult;
import com.renmeria.styleme.models.WXTokenModel;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import org.greenrobot.eventbus.EventBus;

/**
 * Exchanges an authorization code for a token and posts exactly one WeChatTokenResult per run.
 */
public class WXTokenJob extends UserJob {

    private static final String TAG = WXTokenJob.class.getSimpleName();
    public String code;

    public WXTokenJob(String code) {
        this.code = code;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        String json = HttpUtils
                .getInstance()
                .get(getTokenRequest(code), null, null, false);
        // the response carries the access token, so only its presence is logged
        LogUtils.d(TAG, "onRun() " + !TextUtils.isEmpty(json));
        WeChatTokenResult wxTokenEvent = new WeChatTokenResult();
        // Unlike the user-info jobs, the result carries no copy of the code or any other request
        // input.
        if (TextUtils.isEmpty(json))
            wxTokenEvent.markFailed();
        else {
            try {
                wxTokenEvent.token = GsonUtils.fromJson(json, WXTokenModel.class);
                wxTokenEvent.markSucceeded();
            } catch (Exception e) {
                LogUtils.d(TAG, "WXTokenJob Gson" + e.toString());
                wxTokenEvent.markFailedWith("获取微信口令失败!");
            }
        }
        EventBus.getDefault().post(wxTokenEvent);
    }

    /**
     * String.replace swaps every occurrence of each placeholder in the URL template, in the order
     * APPID, SECRET, CODE. A null code makes the last replace throw NullPointerException, so onRun
     * throws before any result is posted.
     */
    private static String getTokenRequest(String code) {
        String endRequest = ApiUrls.weixinAccessTokenUrl;
        String returnUrl = endRequest.replace("APPID", "YOUR_WECHAT_APP_ID").replace("SECRET", "YOUR_WECHAT_APP_SECRET").replace("CODE", code);
        return returnUrl;
    }
}
