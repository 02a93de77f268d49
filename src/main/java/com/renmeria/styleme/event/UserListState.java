/*
 * State for a user list: page, refresh flag, keyword, users, timestamp and cursor, with setter
 * names that differ from the fields they write.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.UserModel;

import java.util.List;

public class UserListState extends BaseViewData {

    private int page;
    private boolean refreshing;
    private String keyword;
    private List<UserModel> users;
    private long timestamp;
    private String cursor;

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * Writes timestamp, read back by getTimestamp.
     */
    public void setUserId(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getPage() {
        return page;
    }

    /**
     * Writes page.
     */
    public void setType(int page) {
        this.page = page;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /**
     * Writes the refreshing flag.
     */
    public void setSuccess(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /**
     * Writes keyword, which has no getter here.
     */
    public void setMsg(String keyword) {
        this.keyword = keyword;
    }

    public List<UserModel> getUsers() {
        return users;
    }

    public void setUserList(List<UserModel> users) {
        this.users = users;
    }

    public String getCursor() {
        return cursor;
    }

    /**
     * Writes cursor, read by getCursor.
     */
    public void setTag(String cursor) {
        this.cursor = cursor;
    }
}
