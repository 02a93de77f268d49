/*
 * State for a search result screen: result entries, plus a kind code, title, query and source set
 * via update. It also holds a loaded flag, a timestamp and users.
 */
package com.renmeria.styleme.event;

import com.renmeria.styleme.models.SERPModel;
import com.renmeria.styleme.models.UserModel;

import java.util.ArrayList;

public class SearchResultState extends BaseViewData {

    private static final String TAG = SearchResultState.class.getSimpleName();

    private String title;
    private int kind;
    /**
     * Null until setResults runs; getResults returns that same list.
     */
    private ArrayList<SERPModel> results;
    private String query;
    private String source;
    private boolean loaded;
    private long timestamp;
    private ArrayList<UserModel> users;

    /**
     * Sets all four at once; query has no getter here, while title, kind and source do.
     */
    public void update(int kind, String title, String query, String source) {
        this.title = title;
        this.kind = kind;
        this.query = query;
        this.source = source;
    }

    public ArrayList<SERPModel> getResults() {
        return results;
    }

    public void setResults(ArrayList<SERPModel> results) {
        this.results = results;
    }

    public String getTitle() {
        return title;
    }

    public int getKind() {
        return kind;
    }

    public String getSource() {
        return source;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    /**
     * Starts at 0 until setTimestamp is called.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * users is written here but has no getter.
     */
    public void setUsers(ArrayList<UserModel> users) {
        this.users = users;
    }
}
