package com.hyphenate.chat;

import com.hyphenate.EMContactListener;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: the contacts side of the chat; the in-process chat has no contact
 * requests, so the listener is only kept.
 */
public class EMContactManager {
    private EMContactListener listener;

    public void setContactListener(EMContactListener listener) {
        this.listener = listener;
    }
}
