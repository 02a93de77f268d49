/*
 * State for a wardrobe screen: page, category list and selected category, a data model, loading
 * flag, keyword, sort order, total and timestamp. Object fields start null, and accessors pass the
 * same references in and out.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.WardrobeCategoryModel;
import com.renmeria.styleme.models.WardrobeDataModel;

import java.util.ArrayList;

public class WardrobeState extends BaseViewData {

    /**
     * Starts at 0 until setPage is called.
     */
    private int page;
    private ArrayList<WardrobeCategoryModel> categories;
    /**
     * data and timestamp have setters but no getters here.
     */
    private WardrobeDataModel data;
    /**
     * Selected category, kept apart from the categories list; setting it does not check membership
     * in that list.
     */
    private WardrobeCategoryModel category;
    private boolean loading;
    private String keyword;
    /**
     * A free-form string; nothing here limits its values.
     */
    private String sortOrder;
    private int total;
    private long timestamp;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public ArrayList<WardrobeCategoryModel> getCategories() {
        return categories;
    }

    public void setCategories(ArrayList<WardrobeCategoryModel> categories) {
        this.categories = categories;
    }

    public WardrobeCategoryModel getCategory() {
        return category;
    }

    public void setCategory(WardrobeCategoryModel category) {
        this.category = category;
    }

    public void setData(WardrobeDataModel data) {
        this.data = data;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(String sortOrder) {
        this.sortOrder = sortOrder;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
