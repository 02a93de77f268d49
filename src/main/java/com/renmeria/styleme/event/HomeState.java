/*
 * State for the home screen: splash info, page and refresh flags, banner URL, template, title,
 * search entries, a keyword and recommended users. Every field starts at its Java default, so the
 * object fields are null until their setters run.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.SearchModel;
import com.renmeria.styleme.models.SplashInfoModel;
import com.renmeria.styleme.models.TemplateModel;
import com.renmeria.styleme.models.UserModel;

import java.util.List;

public class HomeState extends BaseViewData {

    public SplashInfoModel getSplash() {
        return splash;
    }

    public void setSplash(SplashInfoModel splash) {
        this.splash = splash;
    }

    private SplashInfoModel splash;
    /**
     * Page number kept for the caller; nothing here increments it.
     */
    private int page;
    private boolean refreshing;
    /**
     * keyword and recommendedUsers have setters but no getters here.
     */
    private String keyword;
    private List<UserModel> recommendedUsers;
    private String bannerUrl;
    private TemplateModel template;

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


    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list are visible through this
     * field.
     */
    public void setRecommendedUsers(List<UserModel> recommendedUsers) {
        this.recommendedUsers = recommendedUsers;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public TemplateModel getTemplate() {
        return template;
    }

    public void setTemplate(TemplateModel template) {
        this.template = template;
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Null until setSearches runs; getSearches then returns that same list object.
     */
    private List<SearchModel> searches;

    public List<SearchModel> getSearches() {
        return searches;
    }

    public void setSearches(List<SearchModel> searches) {
        this.searches = searches;
    }
}
