/*
 * Posts the phone number and password to the login endpoint and reports the outcome as a
 * UserLoginInfo event. On a code 200 reply it stores the user id, platform, token, random
 * password, avatar and nickname through the app component, then posts success. An empty body, an
 * unparseable body or any other code yields a failed event, and only the last case carries the
 * server message.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.LoginGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.image.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class LoginJob extends UserJob {

  private static final String TAG = LoginJob.class.getSimpleName();

  public String tel;

  public String password;

  public String tag;

  public LoginJob(String tel, String password, String tag) {
    this.tel = tel;
    this.password = password;
    this.tag = tag;
  }

  @Override
  public void onAdded() {
  }

  @Override
  public void onRun() {
    Map<String, String> params = new HashMap<String, String>();
    params.put("tel", tel);
    params.put("password", password);
    String json = HttpUtils.getInstance().post(ApiUrls.loginUrl, null, params);
    UserLoginInfo result = new UserLoginInfo();
    // tip echoes the caller's tag unchanged in the posted event, for every outcome.
    result.tip = tag;
    if (TextUtils.isEmpty(json)) {
      result.markFailed();
    } else {
      LoginGson response = GsonUtils.fromJson(json, LoginGson.class);
      if (response == null) {
        result.markFailed();
      } else if ("200".equals(response.code)) {
        result.loginModel = response.result;
        //登陆成功保存用户信息
        getAppComponent().putLong2("userId", result.loginModel.id);
        // platform is stored as the fixed value "phone", matching the tel field sent in the
        // request.
        getAppComponent().putString2("platform", "phone");
        getAppComponent().putString2("token", result.loginModel.token);
        getAppComponent().putString2("randomPwd", result.loginModel.randomPwd);
        //保存头像地址
        getAppComponent().putString2("avatar", result.loginModel.avatar);
        //保存用户昵称
        getAppComponent().putString2("nickName", result.loginModel.nickName);
        // The stored values are written before the event is posted below.
        result.markSucceeded();
      } else {
        result.markFailedWith(response.msg);
      }
    }
    EventBus.getDefault().post(result);
  }
}
