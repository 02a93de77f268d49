/*
 * Holds a long id and a url string and moves them through an Android Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSVideoModel extends BaseModel implements Parcelable {
    public long id;
    public String url;

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The id goes first as a long and url second as a string; the Parcel constructor reads them
     * back in that order, so the two calls must stay paired.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.url);
    }

    public JSVideoModel() {
    }

    protected JSVideoModel(Parcel in) {
        this.id = in.readLong();
        this.url = in.readString();
    }

    public static final Creator<JSVideoModel> CREATOR = new Creator<JSVideoModel>() {
        @Override
        public JSVideoModel createFromParcel(Parcel source) {
            return new JSVideoModel(source);
        }

        @Override
        public JSVideoModel[] newArray(int size) {
            return new JSVideoModel[size];
        }
    };
}
