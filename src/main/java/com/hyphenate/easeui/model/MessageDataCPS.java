package com.hyphenate.easeui.model;

/**
 * A Taobao item card in a chat message, built from a shared item link.
 */
public class MessageDataCPS {
    public String bizId;
    public String display_text;
    public String top_content;
    public String bottom_content;
    public String itemImage;
    public String itemPrice;
    public String originalPrice;
}
