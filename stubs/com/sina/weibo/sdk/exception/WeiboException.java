package com.sina.weibo.sdk.exception;

/**
 * Stand-in for the old Weibo 3.x SDK, which no registry serves: the error a sign-in answers with.
 */
public class WeiboException extends RuntimeException {
    public WeiboException(String message) {
        super(message);
    }
}
