package com.sina.weibo.sdk.api;

/**
 * Stand-in for the old Weibo 3.x SDK, which no registry serves: the message of a share.
 */
public class WeiboMultiMessage {
    public BaseMediaObject mediaObject;
}
