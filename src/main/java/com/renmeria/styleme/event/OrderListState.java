/*
 * View state for an order list: order and refund lists, paging and loading flags, and page texts
 * with a total count.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.OrderModel;
import com.renmeria.styleme.models.RefundModel;

import java.util.ArrayList;

public class OrderListState extends BaseViewData {
    private ArrayList<OrderModel> orders;
    private ArrayList<RefundModel> refunds;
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
     * Both lists start empty, so getOrders and getRefunds return a list until a setter replaces
     * it.
     */
    public OrderListState() {
        orders = new ArrayList<>();
        refunds = new ArrayList<>();
    }

    /**
     * Parameter order is totalCount, title, subtitle, footer; all four fields are overwritten.
     */
    public void setPageInfo(int totalCount, String title, String subtitle, String footer) {
        this.totalCount = totalCount;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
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

    public String getTitle() {
        return title;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    public ArrayList<OrderModel> getOrders() {
        return orders;
    }

    /**
     * Replaces the list reference rather than copying it; null is stored as is.
     */
    public void setOrders(ArrayList<OrderModel> orders) {
        this.orders = orders;
    }

    public ArrayList<RefundModel> getRefunds() {
        return refunds;
    }

    public void setRefunds(ArrayList<RefundModel> refunds) {
        this.refunds = refunds;
    }
}
