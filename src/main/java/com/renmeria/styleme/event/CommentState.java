/*
 * State for a comment screen: paged top-level comments, replies, the comment in focus, items
 * converted for display, header text and a loaded flag. Each collection starts null until its
 * setter runs, and every getter hands back the same reference its setter stored.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.CommentConvertModel;
import com.renmeria.styleme.models.CommentModel;

import java.util.ArrayList;
import java.util.List;

public class CommentState extends BaseViewData {
    private int page;
    /**
     * Holds the list reference passed in, with no copy, so the caller's later edits appear here.
     */
    private ArrayList<CommentModel> comments;
    private ArrayList<CommentModel> replies;
    /**
     * Single comment, kept apart from the comments and replies lists.
     */
    private CommentModel comment;
    /**
     * Written by setTotal but has no getter here.
     */
    private int total;
    private boolean loaded;
    private String title;
    private String subtitle;
    private ArrayList<CommentConvertModel> converted;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<CommentModel> getComments() {
        return comments;
    }

    public void setComments(ArrayList<CommentModel> comments) {
        this.comments = comments;
    }

    public CommentModel getComment() {
        return comment;
    }

    public void setComment(CommentModel comment) {
        this.comment = comment;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    /**
     * Exposes the list as List, while setConverted requires an ArrayList.
     */
    public List<CommentConvertModel> getConverted() {
        return converted;
    }

    public void setConverted(ArrayList<CommentConvertModel> converted) {
        this.converted = converted;
    }

    public ArrayList<CommentModel> getReplies() {
        return replies;
    }

    public void setReplies(ArrayList<CommentModel> replies) {
        this.replies = replies;
    }
}
