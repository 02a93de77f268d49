/*
 * Holds one banner entry's id, position, texts, image source, link, version and order, and makes
 * it Parcelable so it can be passed through a Parcel. writeToParcel and the Parcel constructor
 * must handle the fields in the same order and types, and CREATOR rebuilds instances through that
 * constructor.
 */
package com.renmeria.styleme.ui.view.banner;

import android.os.Parcel;
import android.os.Parcelable;

public class Banner implements Parcelable {

    public long id;
    public int position;
    public String title;
    public String description;
    public String imgSrc;
    public String url;
    public String version;
    public int order;

    public Banner() {
    }

    @Override
    public String toString() {
        // Leaves out description and version.
        return "Banner id =" + id + ",title =" + title + ",position =" + position + ",imgSrc =" + imgSrc
                + ",url =" + url + ",order =" + order;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is long id, int position, five strings, then int order; any change here must be
        // mirrored in Banner(Parcel).
        dest.writeLong(this.id);
        dest.writeInt(this.position);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imgSrc);
        dest.writeString(this.url);
        dest.writeString(this.version);
        dest.writeInt(this.order);
    }

    protected Banner(Parcel in) {
        this.id = in.readLong();
        this.position = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.imgSrc = in.readString();
        this.url = in.readString();
        this.version = in.readString();
        this.order = in.readInt();
    }

    public static final Creator<Banner> CREATOR = new Creator<Banner>() {
        @Override
        public Banner createFromParcel(Parcel source) {
            return new Banner(source);
        }

        @Override
        public Banner[] newArray(int size) {
            return new Banner[size];
        }
    };
}
