/*
 * Holds an image-search version string and search id, writes them to an Android Parcel and
 * rebuilds them from one, and renders both as text in toString.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ImageSearchModel extends BaseModel implements Parcelable {

    public String version;
    public String searchid;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Two strings in the order version, then searchid; the Parcel constructor reads them in the
     * same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.version);
        dest.writeString(this.searchid);
    }

    public ImageSearchModel() {
    }

    protected ImageSearchModel(Parcel in) {
        this.version = in.readString();
        this.searchid = in.readString();
    }

    public static final Parcelable.Creator<ImageSearchModel> CREATOR = new Parcelable.Creator<ImageSearchModel>() {
        @Override
        public ImageSearchModel createFromParcel(Parcel source) {
            return new ImageSearchModel(source);
        }

        @Override
        public ImageSearchModel[] newArray(int size) {
            return new ImageSearchModel[size];
        }
    };

    /**
     * A null field prints as the word null inside the quotes, e.g. version='null', because string
     * concatenation converts null that way.
     */
    @Override
    public String toString() {
        return "ImageSearchModel{" +
                "version='" + version + '\'' +
                ", searchid='" + searchid + '\'' +
                '}';
    }
}
