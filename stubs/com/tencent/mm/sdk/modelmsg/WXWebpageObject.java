package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat open SDK, which no registry serves: a shared web page.
 */
public class WXWebpageObject {
    public String webpageUrl;
}
