/*
 * Logs in with a third-party account. The constructor pulls the nickname, avatar URL and gender
 * out of the platform's user-info object, and onRun sends them with the platform name and usid to
 * loginAltUrl. On code "200" the returned id, nickName, avatar, token and randomPwd, plus the
 * platform, are stored through getAppComponent(). In every case a UserLoginInfo is posted on the
 * default EventBus.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.event.UserLoginInfo;
import com.renmeria.styleme.event.WeChatUserResult;
import com.renmeria.styleme.event.WeiboLoginResult;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.LoginGson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ThirdPartyLoginJob extends UserJob {
    private static final String tag = ThirdPartyLoginJob.class.getSimpleName();
    public String token;
    public String platform;
    public String iconUrl;
    public String usid;
    public String gender;
    public String nickName;
    public String extra;

    /**
     * The runtime type of object must match platform: WeChatUserResult for "wxsession", JSONObject
     * for "qq" and WeiboLoginResult for "sina", or the cast throws ClassCastException. Any other
     * platform leaves gender, nickName and iconUrl null, and they are put into the request map as
     * null.
     */
    public ThirdPartyLoginJob(String platform, Object object, String token, String usid, String extra) {
        this.platform = platform;
        this.usid = usid;
        this.token = token;
        this.token = token;
        this.extra = extra;
        if ("wxsession".equals(platform)) {
            WeChatUserResult result = (WeChatUserResult) object;
            // sex 1 gives "M"; every other value, including 0, gives "F".
            if (result.userInfo.sex == 1)
                gender = "M";
            else
                gender = "F";
            nickName = result.userInfo.nickname;
            iconUrl = result.userInfo.headimgurl;
        } else if ("qq".equals(platform)) {
            JSONObject jsonObject = (JSONObject) object;
            LogUtils.error(tag, "getUserInfo" + object.toString());
            // These defaults survive a JSONException because reading stops at the first missing
            // key. If "gender" is missing the result is gender "F", nickname "StyleMe" and iconUrl
            // null. If only "figureurl_qq_2" is missing, the gender and name that were read are
            // kept and iconUrl stays null.
            String genderData = "女";
            String name = "StyleMe";
            try {
                genderData = jsonObject.getString("gender");
                name = jsonObject.getString("nickname");
                iconUrl = jsonObject.getString("figureurl_qq_2");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Only a value equal to the default gender string maps to "F"; any other value read
            // from the object gives "M".
            if ("女".equals(genderData))
                gender = "F";
            else
                gender = "M";
            nickName = name;
        } else if ("sina".equals(platform)) {
            WeiboLoginResult result = (WeiboLoginResult) object;
            nickName = result.userInfo.name;
            iconUrl = result.userInfo.profile_image_url;
            // The comparison ignores case, so "f" or "F" gives "F"; anything else, including null,
            // gives "M".
            if ("f".equalsIgnoreCase(result.userInfo.gender))
                gender = "F";
            else
                gender = "M";
        }
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {

        Map<String, String> params = new HashMap<>();
        params.put("platformName", platform);
        params.put("userName", nickName);
        params.put("iconURL", iconUrl);
        params.put("usid", usid);
        LogUtils.error(tag, "platform=" + platform + "iconUrl=" + iconUrl
                + "nickName=" + nickName + "usid=" + usid);
        String result = HttpUtils.getInstance().post(
                Constants.ApiUrls.loginAltUrl, null, params);
        LogUtils.debug(tag, "onRun()" + result);
        UserLoginInfo loginInfo = new UserLoginInfo();
        // extra is copied into tip before the outcome is known, so subscribers receive it whether
        // the login succeeded or failed.
        loginInfo.tip = extra;
        // An empty body and a body that does not parse both call markFailed; a code other than
        // "200" passes the server's msg to markFailedWith.
        if (TextUtils.isEmpty(result)) {
            loginInfo.markFailed();
        } else {
            LoginGson loginGson = GsonUtils.fromJson(result, LoginGson.class);
            if (loginGson == null) {
                loginInfo.markFailed();
            } else if ("200".equals(loginGson.code)) {
                loginInfo.loginModel = loginGson.result;
                // The values are stored before the event is posted, so a subscriber reacting to
                // success can already read them back.
                getAppComponent().putLong2("userId", loginInfo.loginModel.id);
                getAppComponent().putString2("nickName", loginInfo.loginModel.nickName);
                getAppComponent().putString2("avatar", loginInfo.loginModel.avatar);
                getAppComponent().putString2("platform", platform);
                getAppComponent().putString2("token", loginInfo.loginModel.token);
                getAppComponent().putString2("randomPwd", loginInfo.loginModel.randomPwd);
                loginInfo.markSucceeded();
            } else {
                loginInfo.markFailedWith(loginGson.msg);
            }
        }
        EventBus.getDefault().post(loginInfo);
    }
}
