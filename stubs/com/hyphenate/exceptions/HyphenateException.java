package com.hyphenate.exceptions;

/**
 * Stand-in for the Hyphenate chat SDK, which no registry serves: a failed chat call, with its error code.
 */
public class HyphenateException extends Exception {
    private final int errorCode;

    public HyphenateException(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public HyphenateException(String message) {
        this(-1, message);
    }

    public int getErrorCode() {
        return errorCode;
    }
}
