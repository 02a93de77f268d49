package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: a message body that is a local file.
 */
public abstract class EMFileMessageBody extends EMMessageBody {
    private final String localUrl;

    protected EMFileMessageBody(String localUrl) {
        this.localUrl = localUrl;
    }
}
