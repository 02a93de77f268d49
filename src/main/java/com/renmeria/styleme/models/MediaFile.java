/*
 * Describes one media file by mimeType, path, width, height, name, size, addTime and res; it is
 * Serializable.
 */
package com.renmeria.styleme.models;

import java.io.Serializable;

public class MediaFile implements Serializable {
    public String mimeType;
    public String path;
    public int width;
    public int height;
    public String name;
    public long size;
    public long addTime;
    public int res;

    @Override
    public boolean equals(Object o) {
        if (o == null) {
            return false;
        }
        try {
            MediaFile other = (MediaFile) o;
            // Without a path, equality falls back to identity.
            if (this.path == null) {
                return super.equals(o);
            }
            // Path compares ignoring case, and addTime must also match, so the same path with two
            // different addTime values is unequal.
            return this.path.equalsIgnoreCase(other.path) && this.addTime == other.addTime;
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        return super.equals(o);
    }

}
