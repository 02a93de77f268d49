package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: a failed chat call, with its
 * error code in the message.
 */
public class HyphenateException extends Exception {
    public HyphenateException(int errorCode, String message) {
        super(errorCode + ": " + message);
    }
}
