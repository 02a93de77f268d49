/*
 * State for a shop screen: page, refresh and loaded flags, keyword and title, a total, and lists
 * of shops, goods and search entries. The three lists are public fields and also have accessors,
 * so either path reads and writes the same reference.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.SearchModel;
import com.renmeria.styleme.models.commerce.mall.ShopDetailModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;

import java.util.List;

public class ShopState extends BaseViewData {

    /**
     * Starts at 0; nothing here moves it forward.
     */
    private int page;
    /**
     * Changes only when setRefreshing is called.
     */
    private boolean refreshing;

    private String keyword;
    private String title;
    private boolean loaded;
    /**
     * Written by setTotal but has no getter here.
     */
    private int total;
    /**
     * Public, so code can assign it directly as well as through setShops; null until assigned.
     */
    public List<ShopDetailModel> shops;//店铺
    public List<GoodsModel> goods;//单品
    public List<SearchModel> searches;//搜索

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

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public List<ShopDetailModel> getShops() {
        return shops;
    }

    public void setShops(List<ShopDetailModel> shops) {
        this.shops = shops;
    }

    public List<GoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsModel> goods) {
        this.goods = goods;
    }

    public List<SearchModel> getSearches() {
        return searches;
    }

    public void setSearches(List<SearchModel> searches) {
        this.searches = searches;
    }

    public void setTotal(int total) {
        this.total = total;
    }

}
