/*
 * State for a conversation list: the conversations, an unread count, a loaded flag and header
 * strings, with setters named differently from the fields they write.
 */
package com.renmeria.styleme.event;

import com.hyphenate.chat.EMConversation;

import java.util.List;

public class ConversationState extends BaseViewData {

    private String keyword;
    private String title;

    public String getKeyword() {
        return keyword;
    }

    /**
     * Writes keyword, read back by getKeyword.
     */
    public void setConversationId(String keyword) {
        this.keyword = keyword;
    }

    /**
     * title has no setter here, so it stays null.
     */
    public String getTitle() {
        return title;
    }

    private int unread;
    private boolean loaded;
    private String subtitle;
    private List<EMConversation> conversations;

    public String getSubtitle() {
        return subtitle;
    }

    /**
     * Writes subtitle.
     */
    public void setTag(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getUnread() {
        return unread;
    }

    /**
     * Writes the unread count.
     */
    public void setType(int unread) {
        this.unread = unread;
    }

    public boolean isLoaded() {
        return loaded;
    }

    /**
     * Writes the loaded flag read by isLoaded.
     */
    public void setSuccess(boolean loaded) {
        this.loaded = loaded;
    }

    public List<EMConversation> getConversations() {
        return conversations;
    }

    public void setConversations(List<EMConversation> conversations) {
        this.conversations = conversations;
    }
}
