/*
 * View state for a post list: post groups, the posts, one featured post, paging and loading flags,
 * and page texts with a total count.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.NewsGroupsModel;
import com.renmeria.styleme.models.PostModel;

import java.util.ArrayList;

public class PostListState extends BaseViewData {
    private ArrayList<NewsGroupsModel> groups;
    private ArrayList<PostModel> posts;
    /**
     * Null until setFeaturedPost is called; it is held apart from the posts list.
     */
    private PostModel featuredPost;
    private boolean hasMore;
    private boolean loading;
    private String title;
    private String subtitle;
    private String footer;
    private int totalCount;

    /**
     * Starts groups and posts empty so their getters return a list, not null, until replaced.
     */
    public PostListState() {
        groups = new ArrayList<>();
        posts = new ArrayList<>();
    }

    /**
     * Takes totalCount, title, subtitle, footer in that order, unlike PostPageState, whose
     * setPageInfo puts footer second and title last.
     */
    public void setPageInfo(int totalCount, String title, String subtitle, String footer) {
        this.totalCount = totalCount;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public String getTitle() {
        return title;
    }

    public String getFooter() {
        return footer;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ArrayList<NewsGroupsModel> getGroups() {
        return groups;
    }

    public void setGroups(ArrayList<NewsGroupsModel> groups) {
        this.groups = groups;
    }

    public ArrayList<PostModel> getPosts() {
        return posts;
    }

    /**
     * Stores the given list reference, so later changes to that list show up through getPosts.
     */
    public void setPosts(ArrayList<PostModel> posts) {
        this.posts = posts;
    }

    public PostModel getFeaturedPost() {
        return featuredPost;
    }

    public void setFeaturedPost(PostModel featuredPost) {
        this.featuredPost = featuredPost;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }
}
