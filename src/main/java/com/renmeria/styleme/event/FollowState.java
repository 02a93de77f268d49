/*
 * State for a follow list: users, loading and empty flags, and a total, label, cursor and offset
 * set together through update.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.UserModel;

import java.util.ArrayList;

public class FollowState extends BaseViewData {
    private int total;
    private String label;
    /**
     * offset and cursor are written only by update and have no getters here.
     */
    private String offset;
    private String cursor;
    /**
     * Null until setUsers is called.
     */
    private ArrayList<UserModel> users;
    private boolean loading;
    private boolean empty;

    /**
     * Mind the parameter order: cursor comes before offset.
     */
    public void update(int total, String label, String cursor, String offset) {
        this.total = total;
        this.label = label;
        this.cursor = cursor;
        this.offset = offset;
    }

    public ArrayList<UserModel> getUsers() {
        return users;
    }

    public void setUsers(ArrayList<UserModel> users) {
        this.users = users;
    }

    public int getTotal() {
        return total;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getLabel() {
        return label;
    }

    public boolean isEmpty() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }
}
