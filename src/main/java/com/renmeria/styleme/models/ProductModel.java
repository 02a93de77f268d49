/*
 * Moves a linked product between Android components as a Parcelable. writeToParcel and the Parcel
 * constructor must write and read id, name and imgSrc in the same order, or the fields come back
 * shifted.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A shop product linked to a post or to one of its photos: the goods id, its name and image.
 */
public class ProductModel extends BaseModel implements Parcelable {
    public long id;
    public String name;
    public String imgSrc;

    public ProductModel() {
    }

    protected ProductModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.imgSrc = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeString(this.imgSrc);
    }

    /**
     * Android looks this field up by name to rebuild instances; newArray only sizes an empty
     * array.
     */
    public static final Parcelable.Creator<ProductModel> CREATOR = new Parcelable.Creator<ProductModel>() {
        public ProductModel createFromParcel(Parcel source) {
            return new ProductModel(source);
        }

        public ProductModel[] newArray(int size) {
            return new ProductModel[size];
        }
    };
}
