package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.TextResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Checks an SMS code the user typed against the phone number and posts one TextResult whose text
 * is the purpose ("register", "forget_password"), so each screen keeps only its own answer.
 */
public class VerifyCodeJob extends UserJob {
    private static final String TAG = VerifyCodeJob.class.getSimpleName();
    public String tel;
    public String code;
    public String purpose;

    public VerifyCodeJob(String tel, String code, String purpose) {
        super();
        this.tel = tel;
        this.code = code;
        this.purpose = purpose;
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        params.put("validationCode", code);
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.checkValidationCodeUrl, null, params);
        LogUtils.error(TAG, "result" + result);
        TextResult checkResult = new TextResult();
        checkResult.text = purpose;
        // An empty response is a network failure; only code "200" counts as a valid code, any
        // other code carries the server msg.
        if (TextUtils.isEmpty(result)) {
            checkResult.markFailed();
        } else {
            BaseJson baseJson = GsonUtils.fromJson(result, BaseJson.class);
            if (baseJson == null) {
                checkResult.markFailed();
            } else if ("200".equals(baseJson.code)) {
                checkResult.markSucceeded();
            } else {
                checkResult.markFailedWith(baseJson.msg);
            }
        }
        EventBus.getDefault().post(checkResult);
    }
}
