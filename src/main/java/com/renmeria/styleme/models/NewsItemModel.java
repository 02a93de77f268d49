/*
 * Holds one item's id, name, price and imgSrc, parcels them in that order, and prints them in
 * toString. NewsDetailModel keeps a list of these in items and rebuilds it with this class's
 * CREATOR. Only this class's own write and read pair depends on the field order, and that pair
 * must stay matched.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsItemModel extends BaseModel implements Parcelable {

    public String imgSrc;
    /**
     * A String, so the value is passed through and printed as given and is never parsed here.
     */
    public String price;
    public String name;
    public int id;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.imgSrc);
    }

    public NewsItemModel() {
    }

    protected NewsItemModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.price = in.readString();
        this.imgSrc = in.readString();
    }

    public static final Parcelable.Creator<NewsItemModel> CREATOR = new Parcelable.Creator<NewsItemModel>() {
        public NewsItemModel createFromParcel(Parcel source) {
            return new NewsItemModel(source);
        }

        public NewsItemModel[] newArray(int size) {
            return new NewsItemModel[size];
        }
    };

    @Override
    public String toString() {
        return "NewsItemModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", imgSrc='" + imgSrc + '\'' +
                '}';
    }
}
