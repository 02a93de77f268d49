/*
 * An image reference made of a URL and an orders string. Review and image-module models nest lists
 * of it, and it travels through a Parcel as two strings with no base-class part.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class GoodsImageModel extends CommerceBaseModel implements Parcelable {

    public String url;
    public String orders;

    public GoodsImageModel() {
    }

    @Override
    public String toString() {
        return "GoodsImageModel{" +
                "url='" + url + '\'' +
                ", orders='" + orders + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order, url then orders, must match the constructor's reads, and both skip the
        // base class.
        dest.writeString(this.url);
        dest.writeString(this.orders);
    }

    protected GoodsImageModel(Parcel in) {
        this.url = in.readString();
        this.orders = in.readString();
    }

    /**
     * GoodsCommentModel and GoodsImageModuleModel use this creator to rebuild their image lists.
     */
    public static final Creator<GoodsImageModel> CREATOR = new Creator<GoodsImageModel>() {
        @Override
        public GoodsImageModel createFromParcel(Parcel source) {
            return new GoodsImageModel(source);
        }

        @Override
        public GoodsImageModel[] newArray(int size) {
            return new GoodsImageModel[size];
        }
    };
}
