/*
 * Mutable event carrying a download's outcome: a success flag, an apk file name, an action code, a
 * source tag and a separate tag field.
 */
package com.renmeria.styleme.events;

public class DownFileEvent extends BaseEvent {


    private static final String TAG = DownFileEvent.class.getSimpleName();

    private String tag;


    private String fromTag;
    private boolean isSuccess;
    private String apkName;

    private int action;

    /**
     * Sets only action and fromTag; tag, apkName and isSuccess keep their defaults (null, null,
     * false) or the values from earlier use until their setters run.
     */
    public void init(int action,String fromTag){

        this.fromTag = fromTag;
        this.action = action;

    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getFromTag() {
        return fromTag;
    }

    public void setFromTag(String fromTag) {
        this.fromTag = fromTag;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public String getApkName() {
        return apkName;
    }

    public void setApkName(String apkName) {
        this.apkName = apkName;
    }
}
