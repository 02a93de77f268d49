/*
 * State for a footprint list: entries, loaded and empty flags, and header fields set through
 * update. The getter names differ from the fields they read.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.FootprintModel;

import java.util.ArrayList;

public class FootprintState extends BaseViewData{
    private String title;
    private String subtitle;
    private int count;
    private boolean loaded;
    private boolean empty;
    /**
     * Starts as an empty list, so getList is non-null unless setFootprints passes null.
     */
    private ArrayList<FootprintModel> footprints = new ArrayList<>();
    private String date;

    /**
     * Sets count, subtitle, date and title, which getAction, getTag and getMessage read back; date
     * has no getter.
     */
    public void update(int count, String subtitle, String date, String title) {
        this.subtitle = subtitle;
        this.count = count;
        this.date = date;
        this.title = title;
    }

    public String getMessage() {
        return title;
    }

    public String getTag() {
        return subtitle;
    }

    public int getAction() {
        return count;
    }

    /**
     * Reads the loaded flag; isRefresh likewise reads the empty flag.
     */
    public boolean isSuccess() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public boolean isRefresh() {
        return empty;
    }

    public void setEmpty(boolean empty) {
        this.empty = empty;
    }

    public ArrayList<FootprintModel> getList() {
        return footprints;
    }

    public void setFootprints(ArrayList<FootprintModel> footprints) {
        this.footprints = footprints;
    }
}
