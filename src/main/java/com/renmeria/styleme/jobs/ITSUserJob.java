/*
 * Runs one of several user-account requests, chosen by an integer action, and reports each outcome
 * as an ITSUserEvent on the default EventBus. A caller first calls one of the init methods, which
 * store the action, a caller tag and that request's inputs in fields. onRun then dispatches on
 * action to a private handler that builds parameters, calls HttpUtils, parses the reply with
 * GsonUtils and posts the event. Every handler treats an empty response as a network error with
 * code "-1". All but the version check also require the server code "200" for success. The input
 * fields are shared across actions, so only those set by the matching init hold meaningful values.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.ITSUserEvent;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.BindsJson;
import com.renmeria.styleme.net.gson.UserJson;
import com.renmeria.styleme.net.gson.VersionJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.SecurityUtils;
import com.renmeria.styleme.tools.SystemUtils;
import com.renmeria.styleme.tools.constants.URL;
import com.path.android.jobqueue.RetryConstraint;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ITSUserJob extends BaseJob {

    /**
     * 0 means no init method has run. Other values are meant to be ITSUserAction constants; a
     * nonzero value that matches no case runs nothing and posts no event.
     */
    private int action;
    /**
     * Copied into every posted event, so a subscriber can match a reply to the screen or request
     * that issued it.
     */
    private String tag;
    private static final String TAG = ITSUserJob.class.getSimpleName();

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        // With action 0 nothing is sent and no event is posted, so a subscriber waiting for a
        // reply gets none.
        if (action == 0) {
            LogUtils.i(TAG, " action is null ");
        } else {
            switch (action) {
                case ITSUserAction.Get_UserInfo:
                    LogUtils.i(TAG, "start get userInfo ");
                    getUserInfo();
                    break;
                case ITSUserAction.Update_PWD:
                    UpdatePWD();
                    break;
                case ITSUserAction.FeedBack:
                    FeekBack();
                    break;
                case ITSUserAction.update_UserInfo:
                    UpdateUserInfo();
                    break;
                case ITSUserAction.Update_Background:
                    UpdateBackground();
                    break;
                case ITSUserAction.Update_Version_Accord:
                    UpdateAccord(true);
                    break;
                case ITSUserAction.Update_Version_Coerce:
                    UpdateAccord(false);
                    break;
                case ITSUserAction.Get_Binds:
                    GetBinds();
                    break;
                case ITSUserAction.Bind_OAuth:
                    BindOAuth();
                    break;
                case ITSUserAction.UnBind:
                    UnBind();
                    break;
                case ITSUserAction.Bind_Phone:
                    BindPhone();
                    break;
                case ITSUserAction.Logout:
                    Logout();
                    break;

            }
        }

    }

    @Override
    protected void onCancel() {

    }

    /**
     * Sets only action and tag. This is enough for the handlers that read no other field: Logout,
     * GetBinds and both version checks.
     */
    public void init(int action, String tag) {
        this.tag = tag;
        this.action = action;
    }

    /**
     * userId names the profile to fetch. The profile update, feedback and background handlers
     * instead send the value of getUserId(), not this field.
     */
    public void initGetUserInfo(int action, String tag, long userId) {
        this.tag = tag;
        this.action = action;
        this.userId = userId;
    }

    /**
     * Read only by getUserInfo; it stays 0 unless initGetUserInfo was used.
     */
    private long userId;

    /**
     * connectionType is an int that goes out as the "contactType" parameter, and connection goes
     * out as "contact".
     */
    public void initFeedBack(int action, String tag, String content, int connectionType, String connection) {
        this.tag = tag;
        this.action = action;
        this.content = content;
        this.connectionType = connectionType;
        this.connection = connection;
    }

    private String content;
    private int connectionType;
    private String connection;

    /**
     * The old password comes first and is stored in password, and the new one in passwordNew. Both
     * stay plain text in the fields and are hashed only when UpdatePWD builds its request.
     */
    public void initPwd(int action, String tag, String oldPWD, String newPWD) {
        this.tag = tag;
        this.action = action;
        this.passwordNew = newPWD;
        this.password = oldPWD;
    }

    /**
     * Set only by initBindPhone and sent only by BindPhone.
     */
    private String tel;
    private String validationCode;

    /**
     * iconPath is sent as "avatar" and regsidence as "address". On success, iconPath is echoed
     * back in the event.
     */
    public void initUpdateUserInfo(int action, String tag, String nickName, String iconPath, String regsidence, int gender) {
        this.tag = tag;
        this.action = action;
        this.nickName = nickName;
        this.iconPath = iconPath;
        this.regsidence = regsidence;
        this.gender = gender;
    }

    private String nickName;
    private String iconPath;
    private String regsidence;
    private int gender;
    private File icon;

    public void initSaveImg(int action, String tag, File img) {
        this.tag = tag;
        this.action = action;
        this.img = img;
    }

    private File img;

    /**
     * The imageServer argument is stored as background. UpdateBackground sends it and, on success,
     * echoes it back in the event.
     */
    public void initBackground(int action, String tag, String imageServer) {
        this.tag = tag;
        this.action = action;
        this.background = imageServer;
    }

    private String background;
    private String passwordNew;
    private String password;

    /**
     * BindOAuth sends usid, platformName and userName. platformName is also the only value UnBind
     * sends.
     */
    public void initOAuth(int action, String tag, String usid, String platformName, String userName, String iconURL) {
        this.tag = tag;
        this.action = action;
        this.usid = usid;
        this.platformName = platformName;
        this.userName = userName;
        this.iconURL = iconURL;
    }

    private String usid;
    private String platformName;
    private String userName;
    private String iconURL;

    /**
     * Both values are sent as given by BindPhone, with no local check for empty input.
     */
    public void initBindPhone(int action, String tag, String tel, String validationCode) {
        this.tag = tag;
        this.action = action;
        this.tel = tel;
        this.validationCode = validationCode;
    }

    /**
     * These values select the handler in onRun and are also stored in the posted event, so
     * subscribers can tell which request finished. Update_Version_Accord and Update_Version_Coerce
     * run the same request and differ only in the code reported.
     */
    public interface ITSUserAction {
        int Get_UserInfo = 1;
        int Update_PWD = 3;
        int FeedBack = 4;
        int Logout = 5;
        int update_UserInfo = 6;
        int Update_Background = 8;
        int Update_Version_Accord = 9;
        int Update_Version_Coerce = 10;
        int Get_Binds = 12;
        int Bind_OAuth = 13;
        int UnBind = 14;
        int Bind_Phone = 15;
    }

    /**
     * Each value is joined with "" before it is put in the map, so a null field is sent as the
     * text "null" rather than left out. For example, gender 1 becomes "1". The request is sent as
     * a GET to URL.Update_UserInfo.
     */
    private void UpdateUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId() + "");
        params.put("nickName", nickName + "");
        params.put("avatar", iconPath + "");
        params.put("address", regsidence + "");
        params.put("gender", gender + "");
        LogUtils.e("URL:" + URL.Update_UserInfo + params.toString());
        String result = HttpUtils.getInstance().get(URL.Update_UserInfo, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.update_UserInfo, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BaseJson userInfo = GsonUtils.fromJson(result, BaseJson.class);
            // If parsing fails, the event still gets a code and message: "-1" and the localized
            // network-error string, the same pair used for an empty response.
            event.init(ITSUserAction.update_UserInfo, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (userInfo != null && "200".equals(userInfo.code)) {
                // The path passed to init is echoed back; nothing from the server reply is put in
                // the event here.
                event.setIconPath(iconPath);
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends the stored userId, not getUserId(). Success also needs a non-null result, so a "200"
     * reply with no body is reported as a failure.
     */
    private void getUserInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId + "");
        LogUtils.e("URL:" + URL.Get_UserIndex + params.toString());
        String result = HttpUtils.getInstance().get(URL.Get_UserIndex, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.Get_UserInfo, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            UserJson userInfo = GsonUtils.fromJson(result, UserJson.class);
            event.init(ITSUserAction.Get_UserInfo, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // setUserInfo runs only on this success branch; a failed event carries no user data.
            if (userInfo != null && "200".equals(userInfo.code) && userInfo.result != null) {
                event.setSuccess(true);
                event.setUserInfo(userInfo.result);
            } else {
                event.setSuccess(false);
            }
        }
        EventBus.getDefault().post(event);
    }


    /**
     * The reply is parsed as UserJson, and success needs both code "200" and a non-null result, as
     * in getUserInfo. That result is attached to the event with setUserInfo.
     */
    private void FeekBack() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", getUserId() + "");
        params.put("content", content + "");
        params.put("contactType", connectionType + "");
        params.put("contact", connection + "");

        LogUtils.e("URL:" + URL.Add_Feedback + params.toString());
        String result = HttpUtils.getInstance().get(URL.Add_Feedback, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.FeedBack, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            UserJson userInfo = GsonUtils.fromJson(result, UserJson.class);
            event.init(ITSUserAction.FeedBack, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (userInfo != null && "200".equals(userInfo.code) && userInfo.result != null) {
                event.setSuccess(true);
                event.setUserInfo(userInfo.result);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }


    /**
     * The user id goes under the key "id", not "userId". background is put in the map as is,
     * without the + "" conversion the other handlers use.
     */
    private void UpdateBackground() {
        Map<String, String> params = new HashMap<>();
        params.put("id", getUserId() + "");
        params.put("background", background);

        LogUtils.e("URL:" + URL.Set_Background + params.toString());
        String result = HttpUtils.getInstance().get(URL.Set_Background, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.Update_Background, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BaseJson userInfo = GsonUtils.fromJson(result, BaseJson.class);
            event.init(ITSUserAction.Update_Background, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (userInfo != null && "200".equals(userInfo.code)) {
                // The value echoed back is the one sent, so subscribers see the new background
                // without fetching it again.
                event.setBackground(background);
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Both passwords are hashed with SecurityUtils.encryptToSha1ByBase64 before they go in the
     * map. This is the only handler here that uses POST, and its map carries no user id.
     */
    private void UpdatePWD() {
        Map<String, String> params = new HashMap<>();
        params.put("oldPassword", SecurityUtils.encryptToSha1ByBase64(password) + "");
        params.put("newPassword", SecurityUtils.encryptToSha1ByBase64(passwordNew) + "");
        // params hold password hashes and are kept out of the log
        LogUtils.e("URL:" + URL.Update_Pwd);
        String result = HttpUtils.getInstance().post(URL.Update_Pwd, null, params);
        // Only the response is logged, not the request parameters.
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.Update_PWD, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BaseJson userInfo = GsonUtils.fromJson(result, BaseJson.class);
            event.init(ITSUserAction.Update_PWD, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (userInfo != null && "200".equals(userInfo.code)) {
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * isAccord only decides which action code the event reports: true gives Update_Version_Accord
     * and false gives Update_Version_Coerce. The request is the app's current version code from
     * SystemUtils.getVerCode.
     */
    private void UpdateAccord(boolean isAccord) {
        Map<String, String> params = new HashMap<>();
        params.put("currentVersionCode", SystemUtils.getVerCode(getApplicationContext()) + "");
        LogUtils.e("URL:" + URL.Check_Version + params.toString());
        String result = HttpUtils.getInstance().get(URL.Check_Version, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            // The same true/false choice is made on the empty-response path, so a failure is
            // reported under the action the caller asked for.
            event.init(isAccord ? ITSUserAction.Update_Version_Accord : ITSUserAction.Update_Version_Coerce, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            VersionJson userInfo = GsonUtils.fromJson(result, VersionJson.class);
            if (isAccord) {
                event.init(ITSUserAction.Update_Version_Accord, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            } else {
                event.init(ITSUserAction.Update_Version_Coerce, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            }
            // Unlike the other handlers, success needs only a parsed reply. A non-200 code, or a
            // null result, still produces success true with whatever result holds.
            if (userInfo != null) {
                event.setVersionInfo(userInfo.result);
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Passes null for the parameter map, so the request carries no user id or other value from
     * this job.
     */
    private void GetBinds() {
        LogUtils.e("URL:" + URL.Get_Binds);
        String result = HttpUtils.getInstance().get(URL.Get_Binds, null, null);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.Get_Binds, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BindsJson userInfo = GsonUtils.fromJson(result, BindsJson.class);
            event.init(ITSUserAction.Get_Binds, tag, userInfo != null ? userInfo.code : "-1", userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // The binds list is attached only on success; a failed event carries none.
            if (userInfo != null && "200".equals(userInfo.code)) {
                event.setSuccess(true);
                event.setBindsInfo(userInfo.result);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Each value is put in the map as is, so a field that was never set is stored as null.
     */
    private void BindOAuth() {
        Map<String, String> params = new HashMap<>();
        params.put("usid", usid);
        params.put("platformName", platformName);
        params.put("userName", userName);
        LogUtils.e("URL:" + URL.Bind_OAuth + params.toString());
        String result = HttpUtils.getInstance().get(URL.Bind_OAuth, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.Bind_OAuth, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BaseJson userInfo = GsonUtils.fromJson(result, BaseJson.class);
            event.init(ITSUserAction.Bind_OAuth, tag, userInfo != null ? userInfo.code : "-1",
                    userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Success carries no data beyond code and msg; subscribers learn only that the bind
            // went through.
            if (userInfo != null && "200".equals(userInfo.code)) {
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Sends only platformName, which comes from initOAuth, the only method here that sets it.
     */
    private void UnBind() {
        Map<String, String> params = new HashMap<>();
        params.put("platformName", platformName);
        LogUtils.e("URL:" + URL.UnBind + params.toString());
        String result = HttpUtils.getInstance().get(URL.UnBind, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.UnBind, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BaseJson userInfo = GsonUtils.fromJson(result, BaseJson.class);
            event.init(ITSUserAction.UnBind, tag, userInfo != null ? userInfo.code : "-1",
                    userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (userInfo != null && "200".equals(userInfo.code)) {
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }

    /**
     * tel and validationCode come only from initBindPhone. A wrong code shows up as a non-200
     * reply with the server's msg.
     */
    private void BindPhone() {
        Map<String, String> params = new HashMap<>();
        params.put("tel", tel);
        params.put("validationCode", validationCode);
        LogUtils.e("URL:" + URL.Bind_Tel + params.toString());
        String result = HttpUtils.getInstance().get(URL.Bind_Tel, null, params);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.Bind_Phone, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BaseJson userInfo = GsonUtils.fromJson(result, BaseJson.class);
            event.init(ITSUserAction.Bind_Phone, tag, userInfo != null ? userInfo.code : "-1",
                    userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (userInfo != null && "200".equals(userInfo.code)) {
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Sends no parameters. The event reports only the server's answer; this method does not change
     * any state held in this class.
     */
    private void Logout() {
        LogUtils.e("URL:" + URL.Logout);
        String result = HttpUtils.getInstance().get(URL.Logout, null, null);
        LogUtils.e(TAG + result);
        ITSUserEvent event = new ITSUserEvent();
        if (TextUtils.isEmpty(result)) {
            event.init(ITSUserAction.Logout, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            BaseJson userInfo = GsonUtils.fromJson(result, BaseJson.class);
            event.init(ITSUserAction.Logout, tag, userInfo != null ? userInfo.code : "-1",
                    userInfo != null ? userInfo.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (userInfo != null && "200".equals(userInfo.code)) {
                event.setSuccess(true);
            } else {
                event.setSuccess(false);
            }
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Any Throwable that escapes onRun, for example from HttpUtils or GsonUtils, is logged here.
     * The retry decision is then left to BaseJob. A throw before the post means no event is posted
     * for that run.
     */
    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        LogUtils.e(TAG, throwable.toString());
        return super.shouldReRunOnThrowable(throwable, runCount, maxRunCount);
    }
}
