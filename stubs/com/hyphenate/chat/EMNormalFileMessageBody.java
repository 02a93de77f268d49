package com.hyphenate.chat;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: a file sent as it is.
 */
public class EMNormalFileMessageBody extends EMFileMessageBody {
    public EMNormalFileMessageBody(String localUrl) {
        super(localUrl);
    }
}
