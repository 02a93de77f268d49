package com.sina.weibo.sdk.api.share;

/**
 * Stand-in for the old Weibo 3.x SDK, which no registry serves: a request to the Weibo client.
 */
public abstract class BaseRequest {
    public String transaction;
}
