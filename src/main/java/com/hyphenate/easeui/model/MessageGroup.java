package com.hyphenate.easeui.model;

/**
 * The circle a group message was sent in: the circle id, its name and icon URL.
 */
public class MessageGroup {
    public String id;
    public String nickname;
    public String head_thumb;
}
