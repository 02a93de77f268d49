package com.hyphenate;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: told when the current user is connected (logged in).
 */
public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
