/*
 * Holds a link target decoded from JSON by LinkSpan. type picks the Navigator call, id names the
 * target, and url and position are read only for type 2. Being Serializable, it can be put into an
 * Intent or Bundle.
 */
package com.renmeria.styleme.ui.view.link;

import java.io.Serializable;

public class LinkData implements Serializable {

    private String url;
    private int type;
    private long id;
    private int position;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
