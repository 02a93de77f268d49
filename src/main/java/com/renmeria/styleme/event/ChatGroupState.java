/*
 * Mutable view state for a chat group screen: page, refresh flag, keyword and title, plus group
 * detail, a group list and a member list. Several setter names do not match the field they write,
 * so pick setters by the field they assign.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.ChatGroupDetailModel;
import com.renmeria.styleme.models.UserModel;

import java.util.List;

public class ChatGroupState extends BaseViewData {
    private int page;
    private boolean refreshing;
    private String keyword;
    private String title;

    public int getPage() {
        return page;
    }

    /**
     * Stores the page number read by getPage.
     */
    public void setType(int page) {
        this.page = page;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Writes the refreshing flag read by isRefreshing.
     */
    public void setSuccess(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public String getKeyword() {
        return keyword;
    }

    /**
     * Writes the keyword read by getKeyword.
     */
    public void setMsg(String keyword) {
        this.keyword = keyword;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Writes the title read by getTitle.
     */
    public void setTag(String title) {
        this.title = title;
    }

    private String subtitle;

    /**
     * detail and groups have setters but no getters here.
     */
    public void setChatGroup(ChatGroupDetailModel detail) {
        this.detail = detail;
    }

    public void setChatGroupList(List<ChatGroupDetailModel> groups) {
        this.groups = groups;
    }

    private ChatGroupDetailModel detail;
    private List<ChatGroupDetailModel> groups;

    public List<UserModel> getMembers() {
        return members;
    }

    public void setGroupMembers(List<UserModel> members) {
        this.members = members;
    }

    private List<UserModel> members;
    private boolean loaded;

    /**
     * Writes subtitle, which has no getter here.
     */
    public void setMemberId(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Writes the loaded flag, which has no getter here.
     */
    public void setLimitReached(boolean loaded) {
        this.loaded = loaded;
    }
}
