/*
 * Performs one user-account request per run, picked by the action code set through
 * setActionAndTag, and reports the outcome as a PublishState on the default EventBus. Before the
 * job runs, the caller sets the action and the tag, plus whichever fields that action reads,
 * through the setters. onRun dispatches to one handler. The handler builds query parameters, sends
 * a GET (a POST for the password change), parses the reply with GsonUtils, and fills a
 * PublishState with the action code, the tag, and the reply code and message. An empty or
 * unparsable reply is reported with code "-1" and the network-error string, and setChecked flags
 * success. Action 0 and any value without a case post nothing.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;
import android.util.Log;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.PublishState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.BindsJson;
import com.renmeria.styleme.net.gson.UserJson;
import com.renmeria.styleme.net.gson.VersionJson;
import com.renmeria.styleme.tools.CacheUtils;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.HashUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserActionJob extends UserJob {

    private static final String TAG = UserActionJob.class.getSimpleName();

    /**
     * Copied into every PublishState so a subscriber can match the event to its request.
     * checkVersion also compares it with "MainActivity" and calls equalsIgnoreCase on it, so it
     * must be non-null when that handler gets an empty reply.
     */
    private String requestTag;

    /**
     * Selects the handler in onRun. At 0, the value before setActionAndTag is called, onRun logs
     * and returns without posting any event.
     */
    private int action;
    /**
     * Read only by fetchUserById; the other user-scoped handlers use getUserId() instead.
     */
    private long userId;
    private String tel;
    private String validationCode;
    private String oldPassword;
    private String newPassword;
    private String title;
    private int contactType;
    private String contact;
    private String nickName;
    private String avatar;
    /**
     * Sent as its decimal text, so a gender that was never set goes out as "0".
     */
    private int gender;
    private String background;
    private String usid;
    private String platformName;
    private String userName;
    private String pendingText;
    private String signature;
    /**
     * Sent as decimal text, so a birthday that was never set goes out as "0".
     */
    private long birthday;

    /**
     * Nothing is done when the job is queued; all work happens in onRun.
     */
    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        if (action == 0) {
            LogUtils.info(TAG, " action is null ");
            return;
        }
        // Each case number matches the first argument its handler passes to PublishState.update,
        // so subscribers see the code they dispatched. Cases 9 and 10 share checkVersion, with 9
        // treated as a manual check. Values such as 6, 7, 11 and 16 have no case and produce no
        // event.
        switch (action) {
            case 1:
                fetchUserProfile();
                break;
            case 2:
                fetchUserById();
                break;
            case 3:
                changePassword();
                break;
            case 4:
                submitFeedback();
                break;
            case 5:
                fetchConfig();
                break;
            case 8:
                updateBackground();
                break;
            case 9:
            case 10:
                checkVersion(action == 9);
                break;
            case 12:
                fetchBinds();
                break;
            case 13:
                bindPlatform();
                break;
            case 14:
                checkPlatformBinding();
                break;
            case 15:
                verifyPhone();
                break;
            case 17:
                updateSignature();
                break;
            case 18:
                updateBirthday();
                break;
            case 19:
                updateNickname();
                break;
            case 20:
                updateAvatar();
                break;
            case 21:
                updateGender();
                break;
        }
    }

    /**
     * Must be called before the job runs, and it also fixes the tag echoed back in the result. The
     * remaining setters only fill the fields the chosen action reads.
     */
    public void setActionAndTag(int action, String tag) {
        requestTag = tag;
        this.action = action;
    }

    private void updateNickname() {
        Map<String, String> urlParams = new HashMap<>();
        // Appending "" turns getUserId() into decimal text and turns a null nickName into the text
        // "null" in the query.
        urlParams.put("userId", getUserId() + "");
        urlParams.put("nickName", nickName + "");

        LogUtils.error("URL:" + Constants.ApiUrls.updateUserInfoUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.updateUserInfoUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        // An empty reply gets code "-1" and the localized network-error string.
        if (TextUtils.isEmpty(response)) {
            result.update(19, requestTag, "-1",
                AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            // When parsing returns null, the code falls back to "-1" and the message to the
            // network-error string, matching the empty-reply case so subscribers can treat both
            // the same way.
            result.update(19, requestTag, json != null ? json.code : "-1",
                json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                // On success the nickname that was sent travels back as the topic.
                result.setTopic(nickName);
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void updateAvatar() {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("userId", getUserId() + "");
        // Same request shape as updateNickname with the avatar value in place of the nickname; on
        // success the avatar comes back as the topic.
        urlParams.put("avatar", avatar + "");

        LogUtils.error("URL:" + Constants.ApiUrls.updateUserInfoUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.updateUserInfoUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(20, requestTag, "-1",
                AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(20, requestTag, json != null ? json.code : "-1",
                json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setTopic(avatar);
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void updateGender() {
        Map<String, String> urlParams = new HashMap<>();
        urlParams.put("userId", getUserId() + "");
        // Gender goes to the same update URL as nickname and avatar, as its int value in text.
        urlParams.put("gender", gender + "");

        LogUtils.error("URL:" + Constants.ApiUrls.updateUserInfoUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.updateUserInfoUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(21, requestTag, "-1",
                AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(21, requestTag, json != null ? json.code : "-1",
                json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setTopic(avatar);
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void fetchUserProfile() {
        LogUtils.error("URL:" + Constants.ApiUrls.myIndexUrl);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.myIndexUrl, null, null);
        LogUtils.error(TAG + response);
        Log.e("fgdfggfd", TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(1, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            UserJson json = GsonUtils.fromJson(response, UserJson.class);
            result.update(1, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Success needs both a "200" code and a non-null user object. A "200" reply without a
            // result is reported as failed while still carrying code "200".
            if (json != null && "200".equals(json.code) && json.result != null) {
                result.setChecked(true);
                result.setUser(json.result);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void fetchUserById() {
        Map<String, String> urlParams = new HashMap<>();
        // Uses the userId field from setUserId, so the profile fetched belongs to whichever user
        // the caller chose; if it was never set, "0" is sent.
        urlParams.put("userId", userId + "");

        LogUtils.error("URL:" + Constants.ApiUrls.userIndexUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.userIndexUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(2, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            UserJson json = GsonUtils.fromJson(response, UserJson.class);
            result.update(2, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code) && json.result != null) {
                result.setChecked(true);
                result.setUser(json.result);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void submitFeedback() {
        Map<String, String> urlParams = new HashMap<>();
        // title, contactType and contact are all sent as text, and null strings become "null".
        urlParams.put("userId", getUserId() + "");
        urlParams.put("title", title + "");
        urlParams.put("contactType", contactType + "");
        urlParams.put("contact", contact + "");

        LogUtils.error("URL:" + Constants.ApiUrls.addFeedbackUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.addFeedbackUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(4, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            // The feedback reply is parsed as UserJson. Like the profile fetches, it counts as
            // success only with a non-null result, which is then stored with setUser.
            UserJson json = GsonUtils.fromJson(response, UserJson.class);
            result.update(4, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code) && json.result != null) {
                result.setChecked(true);
                result.setUser(json.result);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void updateBackground() {
        Map<String, String> urlParams = new HashMap<>();
        // The user id goes under the key "id" here, not "userId" as in the other handlers.
        // background is added without appending "", so a null background stays null in the map.
        urlParams.put("id", getUserId() + "");
        urlParams.put("background", background);

        LogUtils.error("URL:" + Constants.ApiUrls.setBackgroundUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.setBackgroundUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(8, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(8, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                // On success the background that was sent is returned as the note.
                result.setNote(background);
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void changePassword() {
        Map<String, String> urlParams = new HashMap<>();
        // Both passwords pass through HashUtils.sha1Base64 before leaving the device, and
        // appending "" turns a null hash into the text "null".
        urlParams.put("oldPassword", HashUtils.sha1Base64(oldPassword) + "");
        urlParams.put("newPassword", HashUtils.sha1Base64(newPassword) + "");

        // the parameters carry password hashes and are kept out of the log
        LogUtils.error("URL:" + Constants.ApiUrls.updatePwdUrl);
        // Sent as a POST, while the other handlers use GET.
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.updatePwdUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(3, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(3, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void checkVersion(boolean manual) {
        Map<String, String> urlParams = new HashMap<>();
        // Sends the version code that CacheUtils reads from the application context, as decimal
        // text.
        urlParams.put("currentVersionCode", CacheUtils.getVersionCode(getApplicationContext()) + "");

        LogUtils.error("URL:" + Constants.ApiUrls.checkVersionUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.checkVersionUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        // With an empty reply, nothing is posted when requestTag equals "MainActivity", ignoring
        // case. Any other tag gets code 9 even for action 10. For example, action 10 tagged
        // "mainactivity" posts nothing, while the same action tagged "Settings" posts a failed
        // result with code 9.
        if (TextUtils.isEmpty(response)) {
            if (!requestTag.equalsIgnoreCase("MainActivity")) {
                result.update(9, requestTag, "-1",
                        AndroidApplication.getInstance().getString(R.string.str_network_error));
                result.setChecked(false);
                EventBus.getDefault().post(result);
            }
        } else {
            VersionJson json = GsonUtils.fromJson(response, VersionJson.class);
            // When a reply arrives, manual checks (action 9) and automatic checks (action 10) each
            // keep their own code.
            if (manual) {
                result.update(9, requestTag, json != null ? json.code : "-1",
                        json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            } else {
                result.update(10, requestTag, json != null ? json.code : "-1",
                        json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            }
            // Success here depends only on the reply parsing. Any non-null VersionJson, even one
            // with a non-200 code, is marked checked and has its result stored as the address.
            if (json != null) {
                result.setAddress(json.result);
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
            // Posted only in this branch; the empty-reply branch either posts on its own or posts
            // nothing.
            EventBus.getDefault().post(result);
        }
    }

    private void fetchBinds() {
        LogUtils.error("URL:" + Constants.ApiUrls.userBindsUrl);
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.userBindsUrl, null, null);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(12, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BindsJson json = GsonUtils.fromJson(response, BindsJson.class);
            result.update(12, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
                // The bindings are passed on with setShare only when the code is "200".
                result.setShare(json.result);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void bindPlatform() {
        Map<String, String> urlParams = new HashMap<>();
        // Values are put without appending "", so fields that were never set stay null in the map.
        urlParams.put("usid", usid);
        urlParams.put("platformName", platformName);
        urlParams.put("userName", userName);

        LogUtils.error("URL:" + Constants.ApiUrls.bindOAuthUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.bindOAuthUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(13, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(13, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void checkPlatformBinding() {
        Map<String, String> urlParams = new HashMap<>();
        // Only platformName is sent, to the URL held in Constants.ApiUrls.unbindOAuthUrl; success
        // means a "200" code.
        urlParams.put("platformName", platformName);

        LogUtils.error("URL:" + Constants.ApiUrls.unbindOAuthUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.unbindOAuthUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(14, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(14, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void updateBirthday() {
        Map<String, String> urlParams = new HashMap<>();
        // Only the birthday is sent, with no user id; the long goes out as decimal text.
        urlParams.put("birthday", "" + birthday);

        LogUtils.error("URL:" + Constants.ApiUrls.updateUserInfoUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.updateUserInfoUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(18, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(18, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void updateSignature() {
        Map<String, String> urlParams = new HashMap<>();
        // Sent to its own signature URL with no user id. Success is a "200" code, and nothing is
        // echoed back in the result.
        urlParams.put("signature", signature);

        LogUtils.error("URL:" + Constants.ApiUrls.updateUserSignatureUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.updateUserSignatureUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(17, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(17, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void verifyPhone() {
        Map<String, String> urlParams = new HashMap<>();
        // The phone number and the validation code travel together in one request to the URL in
        // Constants.ApiUrls.bindTelUrl.
        urlParams.put("tel", tel);
        urlParams.put("validationCode", validationCode);

        LogUtils.error("URL:" + Constants.ApiUrls.bindTelUrl + urlParams.toString());
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.bindTelUrl, null, urlParams);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(15, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(15, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    private void fetchConfig() {
        LogUtils.error("URL:" + Constants.ApiUrls.logoutUrl);
        // Requests the URL held in Constants.ApiUrls.logoutUrl with no parameters and reports code
        // 5; only the reply code decides success.
        String response = HttpUtils.getInstance().get(Constants.ApiUrls.logoutUrl, null, null);
        LogUtils.error(TAG + response);
        PublishState result = new PublishState();

        if (TextUtils.isEmpty(response)) {
            result.update(5, requestTag, "-1",
                    AndroidApplication.getInstance().getString(R.string.str_network_error));
            result.setChecked(false);
        } else {
            BaseJson json = GsonUtils.fromJson(response, BaseJson.class);
            result.update(5, requestTag, json != null ? json.code : "-1",
                    json != null ? json.msg : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (json != null && "200".equals(json.code)) {
                result.setChecked(true);
            } else {
                result.setChecked(false);
            }
        }
        EventBus.getDefault().post(result);
    }

    /**
     * Read only by action 2, fetchUserById.
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * Read only by verifyPhone, together with the validation code.
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    public void setValidationCode(String validationCode) {
        this.validationCode = validationCode;
    }

    /**
     * Read only by changePassword, which hashes it before sending.
     */
    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setNewPassword(String newPasswrod) {
        this.newPassword = newPasswrod;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setContactType(int contactType) {
        this.contactType = contactType;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    /**
     * Read only by updateBackground, and stored as the note on success.
     */
    public void setBackground(String background) {
        this.background = background;
    }

    /**
     * usid and userName are read only by bindPlatform, while platformName is read by both
     * bindPlatform and checkPlatformBinding.
     */
    public void setUsid(String usid) {
        this.usid = usid;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setPendingText(String pendingText) {
        this.pendingText = pendingText;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }
}
