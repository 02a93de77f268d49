package com.renmeria.styleme.tools.image;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The chat preferences ChatManager hands to the chat SDK, read from the "chat_settings"
 * preferences. Without a stored value notifications, sound, vibration and the speaker are on, a
 * chat room owner may leave, leaving a group deletes its messages, group invitations are
 * accepted, and no user or group is muted. The muted id lists are stored comma-separated.
 */
public class ChatSettings {
    private final SharedPreferences preferences;

    public ChatSettings(Context context) {
        preferences = context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE);
    }

    public boolean isMsgNotifyAllowed() {
        return preferences.getBoolean("msg_notify", true);
    }

    public boolean isMsgSoundAllowed() {
        return preferences.getBoolean("msg_sound", true);
    }

    public boolean isMsgVibrateAllowed() {
        return preferences.getBoolean("msg_vibrate", true);
    }

    public boolean isSpeakerOpened() {
        return preferences.getBoolean("speaker_opened", true);
    }

    public boolean isChatroomOwnerLeaveAllowed() {
        return preferences.getBoolean("chatroom_owner_leave", true);
    }

    public boolean isDeleteMessagesAsExitGroup() {
        return preferences.getBoolean("delete_messages_on_exit_group", true);
    }

    public boolean isAutoAcceptGroupInvitation() {
        return preferences.getBoolean("auto_accept_group_invitation", true);
    }

    public List<String> getDisabledUserIds() {
        return idList("disabled_user_ids");
    }

    public List<String> getDisabledGroupIds() {
        return idList("disabled_group_ids");
    }

    private List<String> idList(String key) {
        String ids = preferences.getString(key, "");
        return TextUtils.isEmpty(ids) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(ids.split(",")));
    }
}
