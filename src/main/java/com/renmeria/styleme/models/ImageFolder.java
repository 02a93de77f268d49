/*
 * Groups MediaFile entries under a folder name and path, with one entry as the cover; it is
 * Serializable.
 */
package com.renmeria.styleme.models;

import java.io.Serializable;
import java.util.ArrayList;

public class ImageFolder implements Serializable {

    public String name;
    public String path;
    public MediaFile cover;
    public ArrayList<MediaFile> images;

    @Override
    public boolean equals(Object o) {
        if (o == null) return false;
        try {
            ImageFolder other = (ImageFolder) o;
            // Two folders match when both path and name are equal ignoring case, with null equal
            // only to null, so "/DCIM" and "/dcim" with equal names match.
            return (this.path == null ? other.path == null : this.path.equalsIgnoreCase(other.path))
                    && (this.name == null ? other.name == null : this.name.equalsIgnoreCase(other.name));
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only after a failed cast: the trace is printed and Object identity decides,
        // which gives false for an object of another type.
        return super.equals(o);
    }

    @Override
    public String toString() {
        return "ImageFolder{" +
                "name='" + name + '\'' +
                ", path='" + path + '\'' +
                ", cover=" + cover +
                ", images=" + images +
                '}';
    }
}
