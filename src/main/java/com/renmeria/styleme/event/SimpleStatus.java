/*
 * Holds only a total count and title, subtitle and footer texts, all written together by
 * setPageInfo.
 */
package com.renmeria.styleme.event;

public class SimpleStatus extends BaseViewData {
    private String title;
    private String subtitle;
    private String footer;

    private int totalCount;

    public void setPageInfo(int total, String title, String subtitle, String footer) {
        this.totalCount = total;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }
}
