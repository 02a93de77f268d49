/*
 * Sends a telephone number, new password and validation code to the reset-password endpoint, then
 * posts one SimpleApiResult on the default EventBus per run. The result is marked failed when the
 * body is empty or does not parse. It is marked failed with the server's message when the code is
 * not "200", and otherwise it is posted as constructed.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.SimpleApiResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ResetPasswordJob extends UserJob {
    private static final String TAG = ResetPasswordJob.class.getSimpleName();
    public String telephone;
    public String newPassword;
    public String validationCode;


    public ResetPasswordJob(String telephone, String newPassword, String validationCode) {
        this.telephone = telephone;
        this.newPassword = newPassword;
        this.validationCode = validationCode;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("tel", telephone);
        map.put("newPassword", newPassword);
        map.put("validationCode", validationCode);
        String url = Constants.ApiUrls.resetPwdUrl;
        // This three-argument post passes null as its second argument, unlike the two-argument
        // form the SKU and safeguard jobs use.
        String result = HttpUtils.getInstance().post(url, null, map);
        SimpleApiResult simpleApiResult = new SimpleApiResult();
        if (TextUtils.isEmpty(result)) {
            simpleApiResult.markFailed();
        } else {
            BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
            if (baseJson == null) {
                simpleApiResult.markFailed();
            } else if (!"200".equals(baseJson.code)) {
                simpleApiResult.markFailedWith(baseJson.msg);
            }
        }
        EventBus.getDefault().post(simpleApiResult);
    }
}
