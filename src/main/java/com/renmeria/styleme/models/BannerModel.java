/*
 * Parcelable banner with a numeric id, an image source and a target url.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class BannerModel extends BaseModel implements Parcelable {
    public long id;
    public String imgSrc;
    public String url;

    public BannerModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order long, string, string must be mirrored by the Parcel constructor, which reads
        // the values back in that sequence.
        dest.writeLong(this.id);
        dest.writeString(this.imgSrc);
        dest.writeString(this.url);
    }

    protected BannerModel(Parcel in) {
        this.id = in.readLong();
        this.imgSrc = in.readString();
        this.url = in.readString();
    }

    public static final Parcelable.Creator<BannerModel> CREATOR = new Parcelable.Creator<BannerModel>() {
        @Override
        public BannerModel createFromParcel(Parcel source) {
            return new BannerModel(source);
        }

        @Override
        public BannerModel[] newArray(int size) {
            return new BannerModel[size];
        }
    };
}
