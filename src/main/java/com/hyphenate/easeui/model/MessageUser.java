package com.hyphenate.easeui.model;

/**
 * Sender or receiver of a chat message: chat user name, nickname and avatar URL.
 */
public class MessageUser {
    public String username;
    public String nickname;
    public String head_thumb;
}
