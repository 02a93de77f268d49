/*
 * View state for an order detail screen: the order detail model, a trade record, a status code, a
 * loading flag and page texts with a total count.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.OrderDetailModel;
import com.renmeria.styleme.models.Trade100Model;

public class OrderDetailState extends BaseViewData {
    /**
     * Both models start null; their setters keep the reference passed in.
     */
    private OrderDetailModel orderDetail;
    private Trade100Model trade;
    /**
     * status defaults to 0 and loading to false.
     */
    private int status;
    private boolean loading;
    private String title;
    private String subtitle;
    private String footer;
    private int totalCount;

    /**
     * Overwrites count, title, subtitle and footer together; setFooter can change only the footer
     * afterwards.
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


    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Trade100Model getTrade() {
        return trade;
    }

    public void setTrade(Trade100Model trade) {
        this.trade = trade;
    }

    /**
     * Returns the stored reference, or null before setOrderDetail has been called.
     */
    public OrderDetailModel getOrderDetail() {
        return orderDetail;
    }

    public void setOrderDetail(OrderDetailModel orderDetail) {
        this.orderDetail = orderDetail;
    }
}
