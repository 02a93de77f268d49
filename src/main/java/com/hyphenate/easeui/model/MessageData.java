package com.hyphenate.easeui.model;

/**
 * A product or post card in a chat message. display_text stands for the card where it can't be
 * shown, notSupportDisplayText on clients that don't know cards. A product card sets productId
 * and price; a post card sets postId, browseNum, praiseNum and postsType.
 */
public class MessageData {
    public String display_text;
    public String notSupportDisplayText;
    public String name;
    public String imgSrc;
    public String productId;
    public String price;
    public String postId;
    public String browseNum;
    public String praiseNum;
    public String postsType;
}
