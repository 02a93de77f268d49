package com.sina.weibo.sdk.api;

/**
 * Stand-in for the old Weibo 3.x SDK, which no registry serves: a shared web page.
 */
public class WebpageObject extends BaseMediaObject {
    public String defaultText;
}
