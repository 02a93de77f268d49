/*
 * Mutable event carrying the result of a user-related operation. It holds a numeric action, a
 * source tag, a server code and a message, along with a success flag. It can also carry optional
 * user, save, binds and version models, plus background and icon path strings. A producer calls
 * init for the action, tag, code and message, then uses setters for the success flag and for
 * whichever payload applies. isSuccess starts false and changes only through setSuccess, and every
 * payload field stays null until its setter runs.
 */
package com.renmeria.styleme.events;

import com.renmeria.styleme.models.BindsModel;
import com.renmeria.styleme.models.SaveModel;
import com.renmeria.styleme.models.UserModel;
import com.renmeria.styleme.models.VersionModel;

public class ITSUserEvent extends BaseEvent {

    private String TAG = ITSUserEvent.class.getSimpleName();

    private boolean isSuccess;

    private int action;

    private String fromTag;

    private UserModel UserInfo;

    private SaveModel SaveInfo;

    private BindsModel BindsInfo;

    private String code;
    private String msg;

    private String background;
    private String iconPath;

    private VersionModel VersionInfo;

    /**
     * Fills action, fromTag, code and msg in one call. isSuccess and the payload fields are left
     * untouched, so an instance that is reused keeps its older values unless they are reset
     * explicitly.
     */
    public void init(int action, String fromTag, String code, String msg) {
        this.fromTag = fromTag;
        this.action = action;
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public UserModel getUserInfo() {
        return UserInfo;
    }

    public void setUserInfo(UserModel userInfo) {
        UserInfo = userInfo;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public SaveModel getSaveInfo() {
        return SaveInfo;
    }

    public void setSaveInfo(SaveModel saveInfo) {
        SaveInfo = saveInfo;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBackground() {
        return background;
    }

    public void setBackground(String background) {
        this.background = background;
    }

    public String getIconPath() {
        return iconPath;
    }

    public void setIconPath(String iconPath) {
        this.iconPath = iconPath;
    }

    public VersionModel getVersionInfo() {
        return VersionInfo;
    }

    public void setVersionInfo(VersionModel versionInfo) {
        VersionInfo = versionInfo;
    }

    public BindsModel getBindsInfo() {
        return BindsInfo;
    }

    public void setBindsInfo(BindsModel bindsInfo) {
        BindsInfo = bindsInfo;
    }
}
