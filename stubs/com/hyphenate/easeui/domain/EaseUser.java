package com.hyphenate.easeui.domain;

/**
 * Stand-in for the EaseUI chat UI module, which no registry serves: a chat user's name, nick and avatar.
 */
public class EaseUser {
    private final String username;
    private String nick;
    private String avatar;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
