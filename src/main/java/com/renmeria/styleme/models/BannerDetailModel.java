/*
 * Parcelable banner detail holding a numeric id, descriptive text, a topic, an image source and
 * the list of GoodsModel items shown with it.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.product.GoodsModel;

import java.util.List;

public class BannerDetailModel extends BaseModel implements Parcelable {
    public long bannerId;
    public String bannerDesc;
    public String topic;
    public String imageSrc;
    public List<GoodsModel> goods;
    public BannerDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The long id goes first and the goods list last; the Parcel constructor reads in the same
        // order, and any mismatch misreads every later field.
        dest.writeLong(this.bannerId);
        dest.writeString(this.bannerDesc);
        dest.writeString(this.topic);
        dest.writeString(this.imageSrc);
        dest.writeTypedList(goods);
    }

    protected BannerDetailModel(Parcel in) {
        this.bannerId = in.readLong();
        this.bannerDesc = in.readString();
        this.topic = in.readString();
        this.imageSrc = in.readString();
        // The goods list is rebuilt through GoodsModel.CREATOR to match the writeTypedList call in
        // writeToParcel.
        this.goods = in.createTypedArrayList(GoodsModel.CREATOR);
    }

    public static final Parcelable.Creator<BannerDetailModel> CREATOR = new Parcelable.Creator<BannerDetailModel>() {
        @Override
        public BannerDetailModel createFromParcel(Parcel source) {
            return new BannerDetailModel(source);
        }

        @Override
        public BannerDetailModel[] newArray(int size) {
            return new BannerDetailModel[size];
        }
    };
}
