/*
 * Carries a search screen's filter state (keyword, category, brand, style and sort type) and a
 * flag for whether more results remain. Subclasses assign the protected fields. Other code can
 * only read them, through the getters, because no setters exist here.
 */
package com.renmeria.styleme.ui.activity.commerce.search;

import com.renmeria.styleme.ui.activity.commerce.CommerceBaseActivity;

public abstract class BaseSearchActivity extends CommerceBaseActivity {

    protected String keyword;
    protected long categoryId;
    protected long brandId;
    protected long styleId;
    protected long sortType;
    protected boolean hasMore;

    public String getKeyword() {
        return keyword;
    }

    public long getCategoryId() {
        return categoryId;
    }

    public long getSortType() {
        return sortType;
    }

    public boolean getHasMore() {
        return hasMore;
    }

    public long getBrandId() {
        return brandId;
    }

    public long getStyleId() {
        return styleId;
    }

}
