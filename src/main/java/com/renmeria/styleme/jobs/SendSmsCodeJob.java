/*
 * Requests a verification SMS for a phone number, mapping the purpose to a numeric code type. It
 * then posts a PairResult on the default EventBus, with the purpose echoed in value so subscribers
 * can tell the requests apart.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.PairResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class SendSmsCodeJob extends UserJob {
    public String tel;
    public String purpose;
    private static final String TAG = SendSmsCodeJob.class.getSimpleName();
    public SendSmsCodeJob(String tel, String purpose) {
        super();
        this.tel = tel;
        this.purpose = purpose;
    }

    @Override
    public void onAdded() {}

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("tel", tel);
        // register maps to "0", forget_password to "1" and bind_phone to "2". Any other purpose,
        // null included, keeps the default "0", so it is sent like a registration request.
        String codeType ="0";
        if("register".equals(purpose)){
            codeType = "0";
        }else if("forget_password".equals(purpose)){
            codeType = "1";
        }else if("bind_phone".equals(purpose)){
            codeType = "2";
        }

        params.put("codeType",codeType);
        String result = HttpUtils.getInstance().post(Constants.ApiUrls.sendValidationCodeUrl, null, params);
        LogUtils.error(TAG,"result" + result);
        PairResult commitResult = new PairResult();
        commitResult.value = purpose;
        if (TextUtils.isEmpty(result)) {
            commitResult.markFailed();

        } else {
            // A null parse or a non-"200" code fails the result, the latter with the server msg;
            // "200" marks success with no payload.
            BaseJson mBaseJson = GsonUtils.fromJson(result, BaseJson.class);
            if (mBaseJson == null) {
                commitResult.markFailed();
            } else if ("200".equals(mBaseJson.code)) {
                commitResult.markSucceeded();

            } else {

                commitResult.markFailedWith(mBaseJson.msg);
            }

        }
        EventBus.getDefault().post(commitResult);
    }
}
