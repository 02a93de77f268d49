package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: told of contact changes (the in-process chat makes none).
 */
public interface EMContactListener {
    void onContactAdded(String username);

    void onContactDeleted(String username);

    void onContactInvited(String username, String reason);

    void onContactAgreed(String username);

    void onContactRefused(String username);
}
