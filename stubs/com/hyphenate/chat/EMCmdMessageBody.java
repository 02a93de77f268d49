package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: the action of a command message.
 */
public class EMCmdMessageBody extends EMMessageBody {
    private final String action;

    public EMCmdMessageBody(String action) {
        this.action = action;
    }

    public String action() {
        return action;
    }
}
