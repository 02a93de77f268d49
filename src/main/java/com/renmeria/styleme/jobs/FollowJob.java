/*
 * Runs one of four follow-related requests chosen by an action code: follow or unfollow a user, or
 * fetch a page of followers or of followed users. A caller fills the fields through initFollow or
 * initGetFollowerList and then queues the job. onRun dispatches on action, and each request ends
 * by posting a FollowEvent to the default EventBus. Outcomes are carried in the event's success
 * flag, code and message.
 */
package com.renmeria.styleme.jobs;

import android.text.TextUtils;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.events.FollowEvent;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.FollowerListJson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.LogUtils;
import com.renmeria.styleme.tools.constants.URL;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class FollowJob extends BaseJob {

    private static final String TAG = FollowJob.class.getSimpleName();
    /**
     * Copied onto each posted event, letting a subscriber match a reply to its request.
     */
    private String tag;
    private long attentionId;
    private long userId;
    /**
     * List position from initFollow, returned in the event only after a successful follow or
     * unfollow.
     */
    private int position;
    private int pageSize;
    /**
     * Sent only when positive, and echoed back on the event after a successful list fetch.
     */
    private long createMilli;
    private int type;

    private int action;

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() throws Throwable {
        LogUtils.d("FollowJob  is Running");
        // 0 means neither init method ran; the switch then finds no case and no event is posted.
        if (action == 0) {
            LogUtils.d(TAG, " action is null ");
        }
        switch (action) {
            case FollowAction.Follow:
                doFollow(true);
                break;
            case FollowAction.UnFollow:
                doFollow(false);
                break;
            case FollowAction.Get_Follower:
                getFollowerList(true);
                break;
            case FollowAction.Get_Attention:
                getFollowerList(false);
                break;
        }
    }

    @Override
    protected void onCancel() {

    }

    public void initFollow(int action, String tag, long attentionId, int pos) {
        this.action = action;
        this.tag = tag;
        this.attentionId = attentionId;
        this.position = pos;
    }

    /**
     * The list requests use the userId given here, whereas follow and unfollow take the logged-in
     * user's id from preferences.
     */
    public void initGetFollowerList(int action, String tag, long userId, int pageSize, long createMilli, int type) {
        this.action = action;
        this.tag = tag;
        this.userId = userId;
        this.pageSize = pageSize;
        this.createMilli = createMilli;
        this.type = type;
    }

    private void getFollowerList(boolean isFollower) {
        String result;
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", "" + userId);
        parameters.put("number", "" + pageSize);
        // With createMilli 0 the parameter is left out, so the request carries only userId, number
        // and type.
        if (createMilli > 0)
            parameters.put("createMilli", "" + createMilli);
        parameters.put("type", "" + type);
        if (isFollower) {
            LogUtils.e("URL:" + URL.Get_Follower + parameters.toString());
            result = HttpUtils.getInstance().post(URL.Get_Follower, null, parameters);
        } else {
            LogUtils.e("URL:" + URL.Get_Attention + parameters.toString());
            result = HttpUtils.getInstance().post(URL.Get_Attention, null, parameters);
        }
        LogUtils.e(TAG + result);
        FollowEvent event = new FollowEvent();
        event.setType(type);
        // A network failure is reported with code "-1" and the localized network error text.
        if (TextUtils.isEmpty(result)) {
            if (isFollower)
                event.init(FollowAction.Get_Follower, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            else
                event.init(FollowAction.Get_Attention, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        } else {
            FollowerListJson resultJson = GsonUtils.fromJson(result, FollowerListJson.class);
            if (isFollower)
                event.init(FollowAction.Get_Follower, tag, resultJson == null ? null : resultJson.code, resultJson == null ? null : resultJson.msg);
            else
                event.init(FollowAction.Get_Attention, tag, resultJson == null ? null : resultJson.code, resultJson == null ? null : resultJson.msg);
            // Success needs code "200" and a non-null result list; a 200 reply with no result
            // still counts as failure.
            if (resultJson == null || !"200".equals(resultJson.code) || resultJson.result == null) {
                event.setSuccess(false);
            } else {
                event.setSuccess(true);
                event.setUserAttentionList(resultJson.result);
                event.setCreateMin(createMilli);
            }
        }
        EventBus.getDefault().post(event);
    }

    /**
     * true posts to Add_Attention and false to Delete_Attention; the user id comes from
     * preferences through getUserId.
     */
    private void doFollow(boolean success) {
        String result;
        Map<String, String> parameters = new HashMap<>();
        parameters.put("userId", "" + getUserId());
        parameters.put("attentionId", "" + attentionId);
        if (success) {
            LogUtils.e("URL:" + URL.Add_Attention + parameters.toString());
            result = HttpUtils.getInstance().
                    post(URL.Add_Attention, null, parameters);
        } else {
            LogUtils.e("URL:" + URL.Delete_Attention + parameters.toString());
            result = HttpUtils.getInstance().
                    post(URL.Delete_Attention, null, parameters);
        }
        LogUtils.e(TAG + result);
        FollowEvent event = new FollowEvent();
        if (!TextUtils.isEmpty(result)) {
            BaseJson resultJson = GsonUtils.fromJson(result, BaseJson.class);
            if (success)
                event.init(FollowAction.Follow, tag, resultJson == null ? null : resultJson.code, resultJson == null ? null : resultJson.msg);
            else
                event.init(FollowAction.UnFollow, tag, resultJson == null ? null : resultJson.code, resultJson == null ? null : resultJson.msg);
            // Only a successful reply carries the position; for example, initFollow(Follow, tag,
            // 42, 3) yields an event with position 3 when the server answers "200".
            if (resultJson != null && "200".equals(resultJson.code)) {
                event.setSuccess(true);
                event.setPosition(position);
            } else {
                event.setSuccess(false);
            }
        } else {
            if (success)
                event.init(FollowAction.Follow, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            else
                event.init(FollowAction.UnFollow, tag, "-1", AndroidApplication.getInstance().getString(R.string.str_network_error));
            event.setSuccess(false);
        }
        EventBus.getDefault().post(event);

    }


    /**
     * Codes start at 1, so the action field's default of 0 means unset.
     */
    public interface FollowAction {
        int Follow = 1;
        int UnFollow = 2;
        int Get_Follower = 3;
        int Get_Attention = 4;
    }

}
