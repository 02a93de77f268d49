/*
 * State for an index feed screen: page and refresh flags, keyword, title, a loaded flag, header
 * content and a list of posts. Object fields are null until set, and accessors pass the same
 * references in and out.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.IndexContentModel;
import com.renmeria.styleme.models.PostModel;

import java.util.List;

public class IndexState extends BaseViewData {
    /**
     * Starts at 0; callers set the page they are on.
     */
    private int page;
    private boolean refreshing;
    private String keyword;
    private String title;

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

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * Starts false until setLoaded is called.
     */
    private boolean loaded;
    private IndexContentModel content;
    /**
     * Stored by reference; setPosts does not copy the list.
     */
    private List<PostModel> posts;

    public IndexContentModel getContent() {
        return content;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setContent(IndexContentModel content) {
        this.content = content;
    }

    public List<PostModel> getPosts() {
        return posts;
    }

    public void setPosts(List<PostModel> posts) {
        this.posts = posts;
    }

    public boolean isLoaded() {
        return loaded;
    }
}
