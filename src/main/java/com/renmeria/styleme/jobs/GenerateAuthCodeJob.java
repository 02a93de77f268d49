/*
 * Requests a verification code for the phone number in loginId and broadcasts the outcome on the
 * default EventBus as a GenerateAuthCodeEvent. The caller's type string is mapped to a numeric
 * codeType before the POST. The reply is parsed as BaseJson, and only the code "200" counts as
 * success.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.events.GenerateAuthCodeEvent;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.constants.URL;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class GenerateAuthCodeJob extends BaseJob {
    private static final String TAG = GenerateAuthCodeJob.class.getSimpleName();

    public String type;
    public String loginId;

    public GenerateAuthCodeJob(String loginId, String type) {
        this.loginId = loginId;
        this.type = type;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Map<String, String> params = new HashMap<>();
        params.put("tel", loginId);
        // The default is "0", so any type that matches none of the three names, null included, is
        // sent like "register"; for example "login" yields codeType "0".
        String codeType = "0";
        if ("register".equals(type)) {
            codeType = "0";
        } else if ("forget_password".equals(type)) {
            codeType = "1";
        } else if ("bind_phone".equals(type)) {
            codeType = "2";
        }
        params.put("codeType", codeType);
        String host = URL.USER_GENERATE_AUTH_CODE;
        String result = HttpUtils.getInstance().post(host, null, params);

        GenerateAuthCodeEvent generateAuthCodeEvent = new GenerateAuthCodeEvent();
        // The original type string, not the numeric code, goes back to subscribers.
        generateAuthCodeEvent.type = type;
        // An empty or null response and an unparseable one both become a plain network failure;
        // only a parsed reply with a non-200 code carries the server's msg.
        if (TextUtils.isEmpty(result)) {
            generateAuthCodeEvent.setNetworkFailure();
        } else {
            BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
            if (baseJson == null) {
                generateAuthCodeEvent.setNetworkFailure();
            } else if ("200".equals(baseJson.code)) {
                generateAuthCodeEvent.setSuccess();
            } else {
                generateAuthCodeEvent.setNetworkFailure(baseJson.msg);
            }
        }

        EventBus.getDefault().post(generateAuthCodeEvent);
    }

    @Override
    protected void onCancel() {

    }

}
