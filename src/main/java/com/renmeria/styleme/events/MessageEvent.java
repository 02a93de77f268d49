/*
 * Mutable event carrying the result of operations on dynamics, notifications and recommendations.
 * action holds one of the five ACTION_ codes, and requestType holds REQUEST_NEW_DATA or
 * REQUEST_OLD_DATA. The two code sets overlap numerically, with 0 and 1 appearing in both, so a
 * value has meaning only in the field it is stored in. Payload fields cover notification, dynamic
 * and official-push lists, single notification and dynamic models, a long id and a tag, plus a
 * success flag and a message. Each field starts at its Java default until its setter runs.
 */
package com.renmeria.styleme.events;

import com.renmeria.styleme.models.DynamicModel;
import com.renmeria.styleme.models.NotificationModel;
import com.renmeria.styleme.models.OfficialPushModel;

import java.util.List;

public class MessageEvent extends BaseEvent {

    /**
     * Action codes run from 0 to 4 and belong in the action field only. Comparing them with
     * requestType would falsely match, because ACTION_REQUEST_DYNAMIC equals REQUEST_NEW_DATA.
     */
    public static final int ACTION_REQUEST_DYNAMIC = 0;

    public static final int ACTION_DEL_DYNAMIC = 1;

    public static final int ACTION_REQUEST_NOTIFICATION = 2;

    public static final int ACTION_DEL_NOTIFICATION = 3;

    public static final int ACTION_REQUEST_RECOMMEND = 4;

    /**
     * Values for requestType, not action; REQUEST_OLD_DATA is 1, the same as ACTION_DEL_DYNAMIC.
     */
    public static final int REQUEST_NEW_DATA = 0;

    public static final int REQUEST_OLD_DATA = 1;
    private int action;

    /**
     * The explicit null equals the default, so getNotificationList returns null until the setter
     * runs, and callers must check for null before iterating.
     */
    private List<NotificationModel> notificationList = null;

    private List<DynamicModel> dynamicList;

    private List<OfficialPushModel> officialPushList;

    private int requestType;

    private boolean isSuccess;

    /**
     * Stays 0 until setId is called, so 0 cannot be told apart from an unset id.
     */
    private long id;

    private String msg;

    private NotificationModel notificationModel;

    private DynamicModel dynamicModel;

    private String tag;

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public List<NotificationModel> getNotificationList() {
        return notificationList;
    }

    public void setNotificationList(List<NotificationModel> notificationList) {
        this.notificationList = notificationList;
    }

    public List<DynamicModel> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(List<DynamicModel> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public int getRequestType() {
        return requestType;
    }

    public void setRequestType(int requestType) {
        this.requestType = requestType;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    /**
     * Named setIsSuccess, unlike the setSuccess used by sibling event classes; the matching getter
     * is isSuccess().
     */
    public void setIsSuccess(boolean isSuccess) {
        this.isSuccess = isSuccess;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public List<OfficialPushModel> getOfficialPushList() {
        return officialPushList;
    }

    public void setOfficialPushList(List<OfficialPushModel> officialPushList) {
        this.officialPushList = officialPushList;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public DynamicModel getDynamicModel() {
        return dynamicModel;
    }

    public void setDynamicModel(DynamicModel dynamicModel) {
        this.dynamicModel = dynamicModel;
    }

    public NotificationModel getNotificationModel() {
        return notificationModel;
    }

    public void setNotificationModel(NotificationModel notificationModel) {
        this.notificationModel = notificationModel;
    }
}
