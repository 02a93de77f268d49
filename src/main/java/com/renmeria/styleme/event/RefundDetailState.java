/*
 * View state for a refund detail screen: a status code, an editable flag, title and footer texts
 * and the refund detail model.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.commerce.refund.RefundDetailModel;

public class RefundDetailState extends BaseViewData {
    /**
     * status starts at 0 and editable at false, so a new state is not editable.
     */
    private int status;
    private boolean editable;
    private String title;
    private String footer;

    /**
     * Null until setRefundDetail stores a reference.
     */
    private RefundDetailModel refundDetail;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFooter() {
        return footer;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public RefundDetailModel getRefundDetail() {
        return refundDetail;
    }

    public void setRefundDetail(RefundDetailModel refundDetail) {
        this.refundDetail = refundDetail;
    }
}
