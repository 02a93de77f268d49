/*
 * State for a circle list screen: a page of circles with paging and loading flags, a selected
 * circle, and header text set together through update. circles and selected start non-null, so
 * readers can use them before any load, while ids starts null.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.CircleModel;
import com.renmeria.styleme.models.UserModel;

import java.util.ArrayList;

public class CircleState extends BaseViewData {

    /**
     * Starts empty rather than null; setCircles can still replace it with null.
     */
    private ArrayList<CircleModel> circles = new ArrayList<>();
    /**
     * Starts empty and has no accessor here.
     */
    private ArrayList<UserModel> users = new ArrayList<>();
    private boolean hasMore;
    private int page;
    private boolean loading;

    private int count;
    private String name;
    private String subtitle;
    private String description;
    /**
     * Default instance, so getSelected returns non-null unless setSelected is passed null.
     */
    private CircleModel selected = new CircleModel();
    /**
     * Null until setIds is called.
     */
    private ArrayList<Integer> ids;
    private long userId;

    /**
     * Sets all four header fields at once; getTitle later returns the name given here, and
     * subtitle has no getter.
     */
    public void update(int count, String name, String subtitle, String description) {
        this.count = count;
        this.name = name;
        this.subtitle = subtitle;
        this.description = description;
    }

    public ArrayList<CircleModel> getCircles() {
        return circles;
    }

    public void setCircles(ArrayList<CircleModel> circles) {
        this.circles = circles;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public CircleModel getSelected() {
        return selected;
    }

    public void setSelected(CircleModel selected) {
        this.selected = selected;
    }

    public String getDescription() {
        return description;
    }

    public int getCount() {
        return count;
    }

    public boolean isHasMore() {
        return hasMore;
    }

    public void setHasMore(boolean hasMore) {
        this.hasMore = hasMore;
    }

    /**
     * Returns name, since no separate title field exists.
     */
    public String getTitle() {
        return name;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }
}
