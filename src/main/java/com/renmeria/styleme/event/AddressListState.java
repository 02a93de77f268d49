/*
 * View state for an address list: the address models, a loading flag, a status code and page texts
 * with a total count.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.PersionAddModel;

import java.util.ArrayList;

public class AddressListState extends BaseViewData {
    /**
     * No constructor sets this, so getAddresses returns null until setAddresses is called.
     */
    private ArrayList<PersionAddModel> addresses;
    private boolean loading;
    private String title;
    private String subtitle;
    private String footer;
    private int totalCount;
    /**
     * Defaults to 0 and is stored as given, with no range check.
     */
    private int status;

    /**
     * Sets the count and all three texts in one call, in the order total, title, subtitle, footer.
     */
    public void setPageInfo(int total, String title, String subtitle, String footer) {
        this.totalCount = total;
        this.title = title;
        this.subtitle = subtitle;
        this.footer = footer;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ArrayList<PersionAddModel> getAddresses() {
        return addresses;
    }

    public void setAddresses(ArrayList<PersionAddModel> addresses) {
        this.addresses = addresses;
    }


    public String getTitle() {
        return title;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getFooter() {
        return footer;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
