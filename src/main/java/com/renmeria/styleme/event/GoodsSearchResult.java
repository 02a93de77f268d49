/*
 * View state for a goods search: matching goods and shops, paging and loading flags, and page
 * texts with a total count.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.ShopsModel;
import com.renmeria.styleme.models.SimpleGoodsModel;

import java.util.ArrayList;

public class GoodsSearchResult extends BaseViewData {
    private ArrayList<SimpleGoodsModel> goods;
    private ArrayList<ShopsModel> shops;
    /**
     * hasMore and loading both start false.
     */
    private boolean hasMore;
    private boolean loading;
    private String title;
    private String subtitle;
    private String footer;
    private int totalCount;

    /**
     * Starts both lists empty so the getters return a list, not null, until a setter replaces it.
     */
    public GoodsSearchResult() {
        goods = new ArrayList<>();
        shops = new ArrayList<>();
    }

    /**
     * Takes total, title, subtitle, footer in that order and overwrites all four.
     */
    public void setPageInfo(int total, String title, String subtitle, String footer) {
        this.totalCount = total;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public String getTitle() {
        return title;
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

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<SimpleGoodsModel> getGoods() {
        return goods;
    }

    /**
     * Replaces the list reference; passing null makes getGoods return null, and setShops behaves
     * the same way.
     */
    public void setGoods(ArrayList<SimpleGoodsModel> goods) {
        this.goods = goods;
    }

    public ArrayList<ShopsModel> getShops() {
        return shops;
    }

    public void setShops(ArrayList<ShopsModel> shops) {
        this.shops = shops;
    }
}
