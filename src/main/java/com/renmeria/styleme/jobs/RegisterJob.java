/*
 * Sends a sign-up request with phone, password, nickname and validation code through
 * HttpUtils.requestContainsFile, with null in every file argument. It then posts a LoginResult on
 * the default EventBus describing the outcome.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.LoginResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.LoginGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RegisterJob extends UserJob {
    private static final String tag=RegisterJob.class.getSimpleName();
    public String tel;
    public String password;
    public String nickName;
    public String validationCode;

    public RegisterJob(String tel, String password, String nickName,String validationCode) {
        this.tel = tel;
        this.password = password;
        this.nickName = nickName;
        this.validationCode=validationCode;
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("password", password);
        params.put("nickName", nickName);
        params.put("validationCode", validationCode);
        String result = HttpUtils.getInstance().requestContainsFile(
                Constants.ApiUrls.signUrl, null,params, null, null);
        LoginResult loginResult = new LoginResult();
        // An empty or null body and a body that does not parse both call markFailed with no
        // message; a code other than "200" passes the server's msg to markFailedWith.
        if (TextUtils.isEmpty(result)) {
            loginResult.markFailed();
        } else {
            LoginGson loginGson = GsonUtils.fromJson(result, LoginGson.class);
            if (loginGson == null) {
                loginResult.markFailed();
            } else if ("200".equals(loginGson.code)) {
                // On success only loginInfo is filled; nothing is stored locally and no success
                // method is called.
                loginResult.loginInfo = loginGson.result;
            } else {
                loginResult.markFailedWith(loginGson.msg);
            }
        }
        EventBus.getDefault().post(loginResult);
    }
}
