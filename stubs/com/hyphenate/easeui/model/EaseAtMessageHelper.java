package com.hyphenate.easeui.model;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: whether a group conversation
 * with unread messages holds a received message that mentions
 * the current user (its "em_at_list" attribute names them, or "ALL").
 */
public class EaseAtMessageHelper {
    private static final EaseAtMessageHelper instance = new EaseAtMessageHelper();

    public static EaseAtMessageHelper get() {
        return instance;
    }

    public boolean hasAtMeMsg(String groupId) {
        String me = EMClient.getInstance().getCurrentUser();
        EMConversation conversation = EMClient.getInstance().chatManager().getConversation(groupId);
        if (me == null || conversation == null || conversation.getUnreadMsgCount() == 0) {
            return false;
        }
        for (EMMessage m : conversation.getAllMessages()) {
            String atList = m.getStringAttribute("em_at_list", null);
            if (m.direct() == EMMessage.Direct.RECEIVE && atList != null) {
                for (String name : atList.split(",")) {
                    if (name.trim().equals(me) || name.trim().equalsIgnoreCase("ALL")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
