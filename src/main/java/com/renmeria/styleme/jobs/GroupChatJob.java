/*
 * Performs chat-group operations and reports each one as a ChatGroupState event on the default
 * EventBus. Callers fill the fields through the setters and set type before the job runs. onRun
 * maps types 0 to 8 onto one handler each, and other values do nothing and post no event. Eight
 * handlers call an app API URL, one by GET and the rest by POST, then parse the reply with
 * GsonUtils and copy msg, success and any result into the state. The block/unblock handler instead
 * calls the Hyphenate groupManager directly. Every handler stamps its type and the caller's tag on
 * the state.
 */
package com.renmeria.styleme.jobs;

import com.renmeria.styleme.AndroidApplication;
import com.renmeria.styleme.R;
import com.renmeria.styleme.event.ChatGroupState;
import com.renmeria.styleme.net.HttpUtils;
import com.renmeria.styleme.net.gson.BaseJson;
import com.renmeria.styleme.net.gson.ChatGroupGson;
import com.renmeria.styleme.net.gson.ChatGroupListGson;
import com.renmeria.styleme.net.gson.GroupMemberGson;
import com.renmeria.styleme.tools.GsonUtils;
import com.renmeria.styleme.tools.image.ApiUrls;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈小群job
 */
public class GroupChatJob extends UserJob {
    private int type;
    private String tag;
    private String groupId;
    /**
     * Sent as memberId for removal and as memberIds for creation and adding, put into the
     * parameter map as it is.
     */
    private String memberId;
    private String groupName;
    /**
     * Read only by type 7: true blocks the group's messages through the SDK, and false unblocks
     * them.
     */
    private boolean blocked;

    public void setType(int type) {
        this.type = type;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    @Override
    public void onAdded() {

    }

    @Override
    public void onRun() {
        // Each type value has a fixed meaning that the handler copies into the state, so a
        // subscriber can tell which operation a result belongs to.
        switch (type) {
            case 0:
                createGroup();
                break;
            case 1:
                fetchGroupList();
                break;
            case 2:
                updateGroupName();
                break;
            case 3:
                fetchGroupInfo();
                break;
            case 4:
                fetchGroupMembers();
                break;
            case 5:
                addGroupMembers();
                break;
            case 6:
                removeGroupMember();
                break;
            case 7:
                setGroupMessageBlocked();
                break;
            case 8:
                fetchCircleGroup();
                break;
            default:
                break;
        }
    }

    private void fetchCircleGroup() {
        Map<String, String> params = new HashMap<>();
        // The group id goes under the circleId key here, and the reply is parsed as a single
        // ChatGroupGson.
        params.put("circleId", groupId);
        String result = HttpUtils.getInstance().post(ApiUrls.chatgroupSendMsgAuthUrl, params);
        ChatGroupState state = new ChatGroupState();
        state.setType(8);
        state.setTag(tag);
        // A null parse result is reported with the localized network error message instead of a
        // server msg.
        ChatGroupGson response = GsonUtils.fromJson(result, ChatGroupGson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                if (response.result != null) {
                    state.setChatGroup(response.result);
                }
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        // The event is posted whether the reply parsed or not, so the subscriber gets an answer in
        // both cases.
        EventBus.getDefault().post(state);
    }

    private void setGroupMessageBlocked() {
        ChatGroupState state = new ChatGroupState();
        state.setTag(tag);
        // Type comes from the field, which is 7 whenever onRun reaches this handler.
        state.setType(type);
        // The SDK call runs on this thread, and a HyphenateException becomes success false. msg
        // stays unset because no HTTP reply is involved.
        if (blocked) {
            try {
                EMClient.getInstance().groupManager().blockGroupMessage(groupId);
                state.setSuccess(true);
            } catch (HyphenateException e) {
                e.printStackTrace();
                state.setSuccess(false);
            }
        } else {
            try {
                EMClient.getInstance().groupManager().unblockGroupMessage(groupId);
                state.setSuccess(true);
            } catch (HyphenateException e) {
                e.printStackTrace();
                state.setSuccess(false);
            }
        }
        EventBus.getDefault().post(state);
    }

    private void updateGroupName() {
        Map<String, String> params = new HashMap<>();
        params.put("id", groupId);
        params.put("name", groupName);
        String result = HttpUtils.getInstance().post(ApiUrls.updateChatgroupUrl, params);
        ChatGroupState state = new ChatGroupState();
        state.setType(2);
        state.setTag(tag);
        // The updated group from the result is attached on success. A null result still counts as
        // success, with no group set.
        ChatGroupGson response = GsonUtils.fromJson(result, ChatGroupGson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                if (response.result != null) {
                    state.setChatGroup(response.result);
                }
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }

    private void removeGroupMember() {
        Map<String, String> params = new HashMap<>();
        params.put("id", groupId);
        params.put("memberId", memberId);
        String result = HttpUtils.getInstance().post(ApiUrls.removeChatgroupMemberUrl, params);
        ChatGroupState state = new ChatGroupState();
        // The member's id is echoed in every outcome so the subscriber can tell which member the
        // result refers to.
        state.setMemberId(memberId);
        state.setType(6);
        state.setTag(tag);
        BaseJson response = GsonUtils.fromJson(result, BaseJson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }

    private void fetchGroupMembers() {
        Map<String, String> params = new HashMap<>();
        params.put("id", groupId);
        String result = HttpUtils.getInstance().post(ApiUrls.chatgroupMembersUrl, params);
        ChatGroupState state = new ChatGroupState();
        state.setType(4);
        state.setTag(tag);
        // The member list from the reply is attached only when the code is "200" and the result is
        // not null.
        GroupMemberGson response = GsonUtils.fromJson(result, GroupMemberGson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                if (response.result != null) {
                    state.setGroupMembers(response.result);
                }
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }

    private void fetchGroupInfo() {
        Map<String, String> params = new HashMap<>();
        params.put("id", groupId);
        // Same flow as the name update, but it only looks up the group by id at
        // ApiUrls.chatgroupUrl.
        String result = HttpUtils.getInstance().post(ApiUrls.chatgroupUrl, params);
        ChatGroupState state = new ChatGroupState();
        state.setType(3);
        state.setTag(tag);
        ChatGroupGson response = GsonUtils.fromJson(result, ChatGroupGson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                if (response.result != null) {
                    state.setChatGroup(response.result);
                }
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }

    private void addGroupMembers() {
        Map<String, String> params = new HashMap<>();
        // Unlike the other id-based calls, adding members keys the group id as circleId.
        params.put("circleId", groupId);
        params.put("memberIds", memberId);
        String result = HttpUtils.getInstance().post(ApiUrls.addChatgroupMembersUrl, params);
        ChatGroupState state = new ChatGroupState();
        state.setType(5);
        state.setTag(tag);
        BaseJson response = GsonUtils.fromJson(result, BaseJson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                state.setSuccess(true);
                // limitReached is written on every path, false except for one failure code, so
                // subscribers can read it without relying on a default.
                state.setLimitReached(false);
            } else {
                // A failure whose code matches "271403", case ignored, is the one case that sets
                // limitReached true. Any other failure code sets it false.
                if ("271403".equalsIgnoreCase(response.code)) {
                    state.setLimitReached(true);
                } else {
                    state.setLimitReached(false);
                }
                state.setSuccess(false);
            }
        } else {
            // With no parsed reply, the state gets the localized network error text and no limit
            // flag.
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
            state.setLimitReached(false);
        }

        EventBus.getDefault().post(state);
    }

    private void fetchGroupList() {
        // The group list is fetched by a plain GET with no parameters, unlike every other request
        // here.
        String result = HttpUtils.getInstance().get(ApiUrls.userChatgroupListUrl);
        ChatGroupState state = new ChatGroupState();
        state.setType(1);
        state.setTag(tag);
        ChatGroupListGson response = GsonUtils.fromJson(result, ChatGroupListGson.class);
        if (response != null) {
            state.setMsg(response.msg);
            if ("200".equals(response.code)) {
                if (response.result != null) {
                    state.setChatGroupList(response.result);
                }
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }

    /**
     * Needs groupName and memberId set beforehand. groupId is not read, and the created group from
     * the reply is attached on success when present.
     */
    private void createGroup() {
        Map<String, String> params = new HashMap<>();
        params.put("name", groupName);
        params.put("memberIds", memberId);
        String result = HttpUtils.getInstance().post(ApiUrls.createChatgroupUrl, params);
        ChatGroupState state = new ChatGroupState();
        state.setType(0);
        state.setTag(tag);
        ChatGroupGson response = GsonUtils.fromJson(result, ChatGroupGson.class);
        if (response != null) {
            state.setMsg(response.msg);
            // Only the exact string "200" counts as success. Any other code keeps the server msg
            // but reports failure.
            if ("200".equals(response.code)) {
                if (response.result != null) {
                    state.setChatGroup(response.result);
                }
                state.setSuccess(true);
            } else {
                state.setSuccess(false);
            }
        } else {
            state.setMsg(AndroidApplication.getInstance().getString(R.string.str_network_error));
            state.setSuccess(false);
        }

        EventBus.getDefault().post(state);
    }
}
