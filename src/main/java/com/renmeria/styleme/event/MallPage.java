/*
 * View state for a mall page: the index content, a goods list, shop detail and banner, plus the
 * query and paging values cursor, keyword, sortOrder and pageNo with loaded and hasMore flags.
 * Each field has its own getter and setter, and no constructor fills any of them.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.BannerDetailModel;
import com.renmeria.styleme.models.commerce.mall.MallIndexContentModel;
import com.renmeria.styleme.models.commerce.mall.ShopDetailModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;

import java.util.List;

public class MallPage extends BaseViewData {
    private MallIndexContentModel indexContent;
    /**
     * Null until setGoods is called; setGoods stores the given list reference.
     */
    private List<GoodsModel> goods;
    private ShopDetailModel shopDetail;
    private BannerDetailModel banner;

    /**
     * cursor, keyword and sortOrder are plain strings passed through unchanged; all three start
     * null.
     */
    private String cursor;
    private String keyword;
    private String sortOrder;

    /**
     * Both flags start false and pageNo starts at 0, so a new instance reports not loaded and no
     * more pages.
     */
    private boolean loaded;
    private boolean hasMore;

    private int pageNo;

    public ShopDetailModel getShopDetail() {
        return shopDetail;
    }

    public void setShopDetail(ShopDetailModel shopDetail) {
        this.shopDetail = shopDetail;
    }

    public int getPageNo() {
        return pageNo;
    }

    /**
     * Stored as given; nothing here checks its range or ties it to cursor.
     */
    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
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

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public MallIndexContentModel getIndexContent() {
        return indexContent;
    }

    public void setIndexContent(MallIndexContentModel indexContent) {
        this.indexContent = indexContent;
    }

    public List<GoodsModel> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsModel> goods) {
        this.goods = goods;
    }

    public BannerDetailModel getBanner() {
        return banner;
    }

    public void setBanner(BannerDetailModel banner) {
        this.banner = banner;
    }

    public String getCursor() {
        return cursor;
    }

    public void setCursor(String cursor) {
        this.cursor = cursor;
    }
}
