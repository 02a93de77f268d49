/*
 * Sends a phone number and verification code to the auth-code check endpoint and reports the
 * outcome as a CheckAuthCodeEvent on the default EventBus. The reply decides the event state: an
 * empty body means network failure, code "200" means success, and any other code marks failure
 * with the server's message.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.events.CheckAuthCodeEvent;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.constants.URL;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CheckAuthCodeJob extends BaseJob {

    private static final String TAG = CheckAuthCodeJob.class.getSimpleName();
    public String loginId;
    public String verificationCode;
    /**
     * Not sent to the server; it is copied onto the event so subscribers can tell which flow made
     * the request.
     */
    public String type;

    /**
     * No Params are given, so the implicit super() call gives the job priority 1 and marks it
     * persistent.
     */
    public CheckAuthCodeJob(String telephone, String verificationCode, String type) {
        this.loginId = telephone;
        this.verificationCode = verificationCode;
        this.type = type;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        Map<String, String> parameters = new HashMap<>();
        parameters.put("tel", loginId);
        parameters.put("validationCode", verificationCode);
        String result = HttpUtils.getInstance().post(URL.USER_CHECK_AUTH_CODE, null, parameters);
        CheckAuthCodeEvent generateAuthCodeEvent = new CheckAuthCodeEvent();
        generateAuthCodeEvent.type = type;
        // An empty or null body is treated as a network failure without parsing anything.
        if (TextUtils.isEmpty(result)) {
            generateAuthCodeEvent.setNetworkFailure();
        } else {
            BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
            if ("200".equals(baseJson.code)) {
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
