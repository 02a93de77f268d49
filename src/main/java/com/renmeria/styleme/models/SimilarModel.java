/*
 * Carries one similar-product entry, with an image, name, description and int prices, and flattens
 * it into a Parcel field by field. The Parcel constructor reads the values back in exactly the
 * order writeToParcel emits them, and CREATOR exposes that constructor to the platform. toString
 * renders the fields as readable text.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SimilarModel extends BaseModel implements Parcelable {

    public String imgSrc;
    public int marketPrice;
    public String describle;
    public int price;
    public int minPrice;
    public int maxPrice;
    public String productname;
    public int id;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imgSrc);
        dest.writeInt(this.marketPrice);
        dest.writeString(this.describle);
        dest.writeInt(this.price);
        dest.writeInt(this.minPrice);
        dest.writeInt(this.maxPrice);
        dest.writeString(this.productname);
        dest.writeInt(this.id);
    }

    public SimilarModel() {
    }

    protected SimilarModel(Parcel in) {
        this.imgSrc = in.readString();
        this.marketPrice = in.readInt();
        this.describle = in.readString();
        this.price = in.readInt();
        this.minPrice = in.readInt();
        this.maxPrice = in.readInt();
        this.productname = in.readString();
        this.id = in.readInt();
    }

    public static final Parcelable.Creator<SimilarModel> CREATOR = new Parcelable.Creator<SimilarModel>() {
        @Override
        public SimilarModel createFromParcel(Parcel source) {
            return new SimilarModel(source);
        }

        @Override
        public SimilarModel[] newArray(int size) {
            return new SimilarModel[size];
        }
    };

    @Override
    public String toString() {
        return "SimilarModel{" +
                "imgSrc='" + imgSrc + '\'' +
                ", marketPrice=" + marketPrice +
                ", describle='" + describle + '\'' +
                ", price=" + price +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", productname='" + productname + '\'' +
                '}';
    }
}
