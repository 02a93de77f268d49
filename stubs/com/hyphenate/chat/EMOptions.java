package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: the chat's options, kept as set.
 */
public class EMOptions {
    /**
     * EMOptions configures the SDK client; this stub stores each setting and nothing reads it.
     */
    private boolean acceptInvitationAlways;
    private boolean requireAck;
    private boolean requireDeliveryAck;
    private boolean chatroomOwnerLeaveAllowed;
    private boolean deleteMessagesAsExitGroup;
    private boolean autoAcceptGroupInvitation;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }

    public void setRequireAck(boolean value) {
        requireAck = value;
    }

    public void setRequireDeliveryAck(boolean value) {
        requireDeliveryAck = value;
    }

    public void allowChatroomOwnerLeave(boolean value) {
        chatroomOwnerLeaveAllowed = value;
    }

    public void setDeleteMessagesAsExitGroup(boolean value) {
        deleteMessagesAsExitGroup = value;
    }

    public void setAutoAcceptGroupInvitation(boolean value) {
        autoAcceptGroupInvitation = value;
    }
}
