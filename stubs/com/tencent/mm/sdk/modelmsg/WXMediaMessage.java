package com.tencent.mm.sdk.modelmsg;

/**
 * Stand-in for the old WeChat open SDK, which no registry serves: the message a share carries.
 */
public class WXMediaMessage {
    public String title;
    public String description;
    public byte[] thumbData;
    public WXWebpageObject mediaObject;

    public WXMediaMessage(WXWebpageObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
