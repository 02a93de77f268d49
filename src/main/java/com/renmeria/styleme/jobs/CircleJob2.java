/*
 * Runs one circle request chosen by the action number, sends it with HttpUtils and reports the
 * result as a CircleState posted on the default EventBus. Callers set the action and request tag
 * with setAction, plus whichever other setters the chosen request reads, before the job runs;
 * onRun then dispatches to exactly one private method. Each of those methods builds a form map,
 * logs and posts it, turns an empty reply into a network-error state, and otherwise parses the
 * body, treating code "200" as success. Each matched action posts exactly one state, success or
 * not; an unset or unknown action posts nothing.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.CircleState;
import com.renmeria.styleme.manager.ChatManager;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.CircleJson;
import com.renmeria.styleme.net.gson.TagJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.Constants.ApiUrls;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the inputs of every request it can make in one flat set of fields; each request reads only
 * the fields it needs, so setters a request does not read may be left alone.
 */
public class CircleJob2 extends UserJob {

    private static final String TAG = CircleListJob.class.getSimpleName();
    /**
     * Zero, the int default, means setAction was never called; onRun then only logs.
     */
    private int action;
    /**
     * Passed into every posted state through update and put in front of each logged response.
     */
    private String requestTag;
    /**
     * No request sends this to the server; invite, quit and add-users copy it into the state's
     * page field on success.
     */
    private int position;
    /**
     * Sent as the userId parameter by the invite and quit requests, copied into the state on
     * success by quit and add-users, and returned by getUserId.
     */
    private long userId;
    /**
     * Create and update treat zero as unset and leave out the id parameter; every other request
     * sends the value as given, zero included.
     */
    private long circleId;
    private String name;
    private String description;
    private String tagIds;
    private String icon;
    private String userIds;
    /**
     * Sent whole as the names parameter of the batch tag request; this class does not split or
     * check it.
     */
    private String names;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // An unset action only logs under the request tag, and no state is posted for this run.
        if (action == 0) {
            LogUtils.debug(requestTag, " action is null ");
        } else {
            // Each case number is also the first argument that the called method passes to update;
            // a value not listed falls to default and posts nothing.
            switch (action) {
                case 11:
                    createCircle();
                    break;
                case 12:
                    joinCircle();
                    break;
                case 13:
                    updateCircle();
                    break;
                case 14:
                    getCircle();
                    break;
                case 17:
                    inviteToCircle();
                    break;
                case 18:
                    quitCircle();
                    break;
                case 110:
                    addUsersToCircle();
                    break;
                case 111:
                    createTags();
                    break;
                default:
                    break;
            }
        }
    }

    private void createTags() {
        Map<String, String> params = new HashMap<>();
        // String concatenation turns a null names into the text "null" rather than leaving the key
        // out.
        params.put("names", "" + names);
        LogUtils.error("URL:" + ApiUrls.createCircleTagsBatchUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.createCircleTagsBatchUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState tagsState = new CircleState();
        // TextUtils.isEmpty is true for both a null and an empty reply; both are reported as code
        // "-1" with the localized network-error text and hasMore false.
        if (TextUtils.isEmpty(result)) {
            tagsState.update(111, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            tagsState.setHasMore(false);
        } else {
            TagJson list = GsonUtils.fromJson(result, TagJson.class);
            // If parsing yields null, the state gets a null code and a null message, and hasMore
            // is set false below.
            tagsState.update(111, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            // hasMore is set true only on code "200", so here it acts as the success flag; the new
            // tag ids are read from result.ids.
            if (list != null && "200".equals(list.code)) {
                tagsState.setHasMore(true);
                tagsState.setIds(list.result.ids);
            } else {
                tagsState.setHasMore(false);
            }
        }
        // Reached from both branches above, so each run of this action posts exactly one event.
        EventBus.getDefault().post(tagsState);
    }

    /**
     * Builds the same parameters as updateCircle; the two differ only in the URL and in the action
     * number, 11 here, passed to update.
     */
    private void createCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "" + name);
        // Optional fields are added only when non-empty, so a null or empty description, tagIds or
        // icon is left out; the name is always sent, a null one as the text "null".
        if (!TextUtils.isEmpty(description)) {
            params.put("description", "" + description);
        }
        if (!TextUtils.isEmpty(tagIds)) {
            params.put("tagIds", "" + tagIds);
        }
        if (!TextUtils.isEmpty(icon)) {
            params.put("icon", "" + icon);
        }
        // A zero circleId leaves out id; any other value, for example 42, adds "id"="42".
        if (circleId != 0L) {
            params.put("id", "" + circleId);
        }
        LogUtils.error("URL:" + ApiUrls.createCircleUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.createCircleUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(11, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            BaseJson list = GsonUtils.fromJson(result, BaseJson.class);
            circleState.update(11, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            if (list != null && "200".equals(list.code)) {
                circleState.setHasMore(true);
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * Same parameter rules as createCircle, posted to ApiUrls.modifyCircleUrl and reported under
     * 13.
     */
    private void updateCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("name", "" + name);
        if (!TextUtils.isEmpty(description)) {
            params.put("description", "" + description);
        }
        if (!TextUtils.isEmpty(tagIds)) {
            params.put("tagIds", "" + tagIds);
        }
        if (!TextUtils.isEmpty(icon)) {
            params.put("icon", "" + icon);
        }
        if (circleId != 0L) {
            params.put("id", "" + circleId);
        }
        LogUtils.error("URL:" + ApiUrls.modifyCircleUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.modifyCircleUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(13, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            BaseJson list = GsonUtils.fromJson(result, BaseJson.class);
            circleState.update(13, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            if (list != null && "200".equals(list.code)) {
                circleState.setHasMore(true);
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * Sends only circleId, to the URL held in ApiUrls.deleteCircleUrl, and reports under 12.
     */
    private void joinCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("circleId", "" + circleId);
        LogUtils.error("URL:" + ApiUrls.deleteCircleUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.deleteCircleUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(12, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            BaseJson list = GsonUtils.fromJson(result, BaseJson.class);
            circleState.update(12, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            if (list != null && "200".equals(list.code)) {
                circleState.setHasMore(true);
                // ChatManager's deleteGroupConversation is called with circleId only on code
                // "200", and before the state is posted.
                ChatManager.getInstance().deleteGroupConversation(circleId);
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * Sends userId and circleId. position and userId are copied into the state only on success.
     */
    private void quitCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("circleId", "" + circleId);
        LogUtils.error("URL:" + ApiUrls.deleteCircleManagerUrl + params.toString());
        // Reported under 18; the logged reply is joined to the tag with a colon, unlike create and
        // update.
        String result = HttpUtils.getInstance().post(ApiUrls.deleteCircleManagerUrl, null, params);
        LogUtils.error(requestTag + ":" + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(18, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            BaseJson list = GsonUtils.fromJson(result, BaseJson.class);
            circleState.update(18, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            if (list != null && "200".equals(list.code)) {
                circleState.setHasMore(true);
                circleState.setPage(position);
                circleState.setUserId(userId);
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * Sends userId and circleId to ApiUrls.addCircleManagerUrl and reports under 17; on success
     * only position is copied into the state, not userId.
     */
    private void inviteToCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("circleId", "" + circleId);
        LogUtils.error("URL:" + ApiUrls.addCircleManagerUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.addCircleManagerUrl, null, params);
        LogUtils.error(requestTag + ":" + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(17, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            BaseJson list = GsonUtils.fromJson(result, BaseJson.class);
            circleState.update(17, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            if (list != null && "200".equals(list.code)) {
                circleState.setHasMore(true);
                circleState.setPage(position);
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * userIds is sent as one string, exactly as given. position and userId are copied into the
     * state only on success.
     */
    private void addUsersToCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("userIds", "" + userIds);
        // circleId is sent even when zero; the request goes to ApiUrls.deleteCircleMemberUrl and
        // is reported under 110.
        params.put("circleId", "" + circleId);
        LogUtils.error("URL:" + ApiUrls.deleteCircleMemberUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.deleteCircleMemberUrl, null, params);
        LogUtils.error(requestTag + ":" + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(110, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            BaseJson list = GsonUtils.fromJson(result, BaseJson.class);
            circleState.update(110, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            if (list != null && "200".equals(list.code)) {
                circleState.setHasMore(true);
                circleState.setPage(position);
                circleState.setUserId(userId);
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * Fetches one circle by id with a POST and, on code "200", hands the parsed result to the
     * state through setSelected.
     */
    private void getCircle() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + circleId);
        LogUtils.error("URL:" + ApiUrls.circleDetailUrl + params.toString());
        String result = HttpUtils.getInstance().post(ApiUrls.circleDetailUrl, null, params);
        LogUtils.error(requestTag + result);
        CircleState circleState = new CircleState();
        if (TextUtils.isEmpty(result)) {
            circleState.update(14, requestTag, "-1", AndroidApplication
                    .getInstance().getString(R.string.str_network_error));
            circleState.setHasMore(false);
        } else {
            CircleJson list = GsonUtils.fromJson(result, CircleJson.class);
            circleState.update(14, requestTag, list == null ? null : list.code,
                    list == null ? null : list.msg);
            if (list != null && "200".equals(list.code)) {
                circleState.setHasMore(true);
                circleState.setSelected(list.result);
            } else {
                circleState.setHasMore(false);
            }
        }
        EventBus.getDefault().post(circleState);
    }

    /**
     * Returns the same userId the invite and quit requests send.
     */
    @Override
    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * action and tag are only ever set together, and onRun reads both, so this must be called
     * before the job runs.
     */
    public void setAction(int action, String tag) {
        this.action = action;
        this.requestTag = tag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setCircleId(long circleId) {
        this.circleId = circleId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    public void setNames(String names) {
        this.names = names;
    }

}
