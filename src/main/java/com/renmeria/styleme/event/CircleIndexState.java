/*
 * Mutable state for a circle index screen: page and refresh flags, title and subtitle, a loaded
 * flag, header content, and lists of posts, hot columns and circles. Every field starts at its
 * Java default, so the object fields are null until their setters run. Each getter returns exactly
 * the reference its setter stored.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.CircleIndexContentModel;
import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.HotCircleColumnModel;
import com.renmeria.styleme.models.PostModel;

import java.util.List;

public class CircleIndexState extends BaseViewData {
    /**
     * Page number held for the caller; nothing here advances or resets it.
     */
    private int page;
    private boolean refreshing;
    private String title;
    private String subtitle;
    /**
     * Starts false until setLoaded is called.
     */
    private boolean loaded;
    /**
     * Null until setContent is called.
     */
    private CircleIndexContentModel content;
    private List<PostModel> posts;
    private List<HotCircleColumnModel> columns;
    private List<CircleModel> circles;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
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

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public CircleIndexContentModel getContent() {
        return content;
    }

    public void setContent(CircleIndexContentModel content) {
        this.content = content;
    }

    public List<PostModel> getPosts() {
        return posts;
    }

    /**
     * Stores the passed list itself, not a copy, so later changes to that list show through
     * getPosts.
     */
    public void setPosts(List<PostModel> posts) {
        this.posts = posts;
    }

    public List<HotCircleColumnModel> getColumns() {
        return columns;
    }

    public void setColumns(List<HotCircleColumnModel> columns) {
        this.columns = columns;
    }

    /**
     * Returns the stored reference, which may be null if setCircles was never called.
     */
    public List<CircleModel> getCircles() {
        return circles;
    }

    public void setCircles(List<CircleModel> circles) {
        this.circles = circles;
    }
}
