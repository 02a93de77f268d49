/*
 * Parcelable banner record made of five strings, written and restored one field at a time.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

// banner模块, 数据
public class APBannerModel extends BaseModel implements Parcelable {
    public String id;
    public String imgUrl;
    public String link;
    public String descText;
    public String type;

    public APBannerModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A Parcel carries no field names, so the constructor below must read the strings in
        // exactly this order: id, imgUrl, link, descText, type. Swapping two lines on one side
        // silently exchanges their values.
        dest.writeString(this.id);
        dest.writeString(this.imgUrl);
        dest.writeString(this.link);
        dest.writeString(this.descText);
        dest.writeString(this.type);
    }

    protected APBannerModel(Parcel in) {
        this.id = in.readString();
        this.imgUrl = in.readString();
        this.link = in.readString();
        this.descText = in.readString();
        this.type = in.readString();
    }

    public static final Parcelable.Creator<APBannerModel> CREATOR = new Parcelable.Creator<APBannerModel>() {
        @Override
        public APBannerModel createFromParcel(Parcel source) {
            return new APBannerModel(source);
        }

        @Override
        public APBannerModel[] newArray(int size) {
            return new APBannerModel[size];
        }
    };
}
