/*
 * Fetches one page of users from one of five list endpoints, chosen by an action code from 21 to
 * 26, and posts the outcome as a FollowState on the default EventBus. Each loader sends pageSize
 * 30, adds pageNum only when positive, and logs the URL and the raw reply. It then calls update
 * with the action code, the caller's tag, the reply code or "-1", and the reply msg or a
 * network-error string. Callers set action and tag together through setActionAndTag, plus the ids
 * and page the chosen loader reads, before the job runs.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.FollowState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.UserListJson;
import com.renmeria.styleme.tools.Constants;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class UserListJob extends UserJob {

    /**
     * Class name used as a log label by the role and follower loaders; the other loaders log with
     * tag instead.
     */
    private static final String TAG = UserListJob.class.getSimpleName();

    /**
     * 0 means unset: onRun then only logs an error and posts no event.
     */
    private int action;
    private int pageNum;
    /**
     * Sent only by loadUserByRole.
     */
    private int role;
    /**
     * Sent as id by the role and circle-member loaders.
     */
    private long targetId;
    /**
     * Sent as userId by the follower and attention loaders.
     */
    private long userId;

    /**
     * Passed into every event's update call so subscribers can match a reply to the screen that
     * asked for it.
     */
    private String tag;

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() {
        // An int field defaults to 0, so a job whose setActionAndTag was never called stops here
        // without posting.
        if (action == 0) {
            LogUtils.error(tag, " action is null ");
        } else {
            switch (action) {
                case 21:
                    loadUserList();
                    break;
                case 22:
                    loadUserFriends();
                    break;
                case 23:
                    loadUserListByUserId();
                    break;
                case 24:
                    loadUserListById();
                    break;
                case 25:
                    loadUserByRole();
                    break;
                // 26 runs the same loader as 25, and that loader stamps 25 into the event, so the
                // posted event is the same for both codes.
                case 26:
                    loadUserByRole();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Requests hot circle users with no id; the query is only pageSize plus an optional pageNum.
     */
    private void loadUserList() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        // pageNum of 0 or below omits the parameter, e.g. pageNum 0 sends only pageSize "30".
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + Constants.ApiUrls.hotCircleUsersUrl + params.toString());
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.hotCircleUsersUrl, null,
                params);
        LogUtils.error(tag + response);
        final FollowState event = new FollowState();
        // An empty or null reply is reported with code "-1" and the network-error text, without
        // attempting to parse.
        if (TextUtils.isEmpty(response)) {
            event.update(21, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        } else {
            UserListJson listJson = GsonUtils.fromJson(response, UserListJson.class);
            // If parsing yields null, the code falls back to "-1" and the message to the
            // network-error text, matching the empty-reply case.
            event.update(21, tag, listJson != null ? listJson.code : "-1", listJson != null ? listJson.msg
                    : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Success here requires only code "200"; result is forwarded even when null.
            if (null != listJson && "200".equals(listJson.code)) {
                event.setLoading(true);
                event.setUsers(listJson.result);
                // empty is true only when pageNum is 1, so a first page is flagged apart from
                // later ones; pageNum 0 gets false.
                if (pageNum == 1)
                    event.setEmpty(true);
                else
                    event.setEmpty(false);
            } else {
                event.setLoading(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends targetId as id together with role, and serves both actions 25 and 26.
     */
    private void loadUserByRole() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + targetId);
        params.put("role", "" + role);
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + Constants.ApiUrls.circleMemberListByRoleUrl + params.toString());
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.circleMemberListByRoleUrl,
                null, params);
        LogUtils.error(TAG + response);
        final FollowState event = new FollowState();
        if (TextUtils.isEmpty(response)) {
            event.update(25, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        } else {
            UserListJson listJson = GsonUtils.fromJson(response, UserListJson.class);
            event.update(25, tag, listJson != null ? listJson.code : "-1", listJson != null ? listJson.msg
                    : AndroidApplication.getInstance().getString(R.string.str_network_error));
            // Unlike loadUserList, success also requires a non-null result, so a 200 reply without
            // users is posted with loading false.
            if (null != listJson && "200".equals(listJson.code) && listJson.result != null) {
                event.setLoading(true);
                event.setUsers(listJson.result);
                if (pageNum == 1)
                    event.setEmpty(true);
                else
                    event.setEmpty(false);
            } else {
                event.setLoading(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends targetId as id to the circle-member endpoint and posts under code 24.
     */
    private void loadUserListById() {
        Map<String, String> params = new HashMap<>();
        params.put("id", "" + targetId);
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + Constants.ApiUrls.circleMemberListUrl + params.toString());
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.circleMemberListUrl, null,
                params);
        LogUtils.error(tag + response);
        final FollowState event = new FollowState();
        if (TextUtils.isEmpty(response)) {
            event.update(24, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        } else {
            UserListJson listJson = GsonUtils.fromJson(response, UserListJson.class);
            event.update(24, tag, listJson != null ? listJson.code : "-1", listJson != null ? listJson.msg
                    : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (null != listJson && "200".equals(listJson.code) && listJson.result != null) {
                event.setLoading(true);
                event.setUsers(listJson.result);
                if (pageNum == 1)
                    event.setEmpty(true);
                else
                    event.setEmpty(false);
            } else {
                event.setLoading(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends userId to the follower endpoint and posts under code 23.
     */
    private void loadUserListByUserId() {
        Map<String, String> params = new HashMap<>();
        params.put("userId", "" + userId);
        params.put("pageSize", "30");
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + Constants.ApiUrls.followerUrl + params.toString());
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.followerUrl, null, params);
        LogUtils.error(TAG + response);
        final FollowState event = new FollowState();
        if (TextUtils.isEmpty(response)) {
            event.update(23, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        } else {
            UserListJson listJson = GsonUtils.fromJson(response, UserListJson.class);
            event.update(23, tag, listJson != null ? listJson.code : "-1", listJson != null ? listJson.msg
                    : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (null != listJson && "200".equals(listJson.code) && listJson.result != null) {
                event.setLoading(true);
                event.setUsers(listJson.result);
                if (pageNum == 1)
                    event.setEmpty(true);
                else
                    event.setEmpty(false);
            } else {
                event.setLoading(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sends userId to the attention endpoint and posts under code 22; like loadUserList, success
     * needs only code "200".
     */
    private void loadUserFriends() {
        Map<String, String> params = new HashMap<>();
        params.put("pageSize", "30");
        params.put("userId", "" + userId);
        if (pageNum > 0) {
            params.put("pageNum", "" + pageNum);
        }
        LogUtils.error("URL:" + Constants.ApiUrls.attentionUrl + params.toString());
        String response = HttpUtils.getInstance().post(Constants.ApiUrls.attentionUrl, null, params);
        LogUtils.error(tag + response);
        final FollowState event = new FollowState();
        if (TextUtils.isEmpty(response)) {
            event.update(22, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setLoading(false);
        } else {
            UserListJson listJson = GsonUtils.fromJson(response, UserListJson.class);
            event.update(22, tag, listJson != null ? listJson.code : "-1", listJson != null ? listJson.msg
                    : AndroidApplication.getInstance().getString(R.string.str_network_error));
            if (null != listJson && "200".equals(listJson.code)) {
                event.setLoading(true);
                event.setUsers(listJson.result);
                if (pageNum == 1)
                    event.setEmpty(true);
                else
                    event.setEmpty(false);
            } else {
                event.setLoading(false);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * Sets both together, so an action code is never configured without its tag.
     */
    public void setActionAndTag(int action, String tag) {
        this.action = action;
        this.tag = tag;
    }

    /**
     * Values above 0 are sent as pageNum, and 1 also sets the event's empty flag.
     */
    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
