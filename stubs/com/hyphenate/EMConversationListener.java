package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: told when the current user's conversations change (the name is the
 * SDK's own spelling).
 */
public interface EMConversationListener {
    void onCoversationUpdate();
}
