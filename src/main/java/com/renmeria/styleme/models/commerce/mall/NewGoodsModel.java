/*
 * Wraps a goods item with a timestamp and an integer type, and parcels the base class state
 * followed by these three fields.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;

public class NewGoodsModel extends CommerceBaseModel implements Parcelable {
    public GoodsModel goodsModel;
    public long timestamp;
    public int type;
    public NewGoodsModel() {
    }
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.type);
        // writeParcelable stores the object's class name before its data so the reader below can
        // rebuild it with GoodsModel's class loader. A null goodsModel is written as null and
        // reads back as null.
        dest.writeParcelable(this.goodsModel, flags);
    }

    protected NewGoodsModel(Parcel in) {
        super(in);
        this.timestamp = in.readLong();
        this.type = in.readInt();
        this.goodsModel = in.readParcelable(GoodsModel.class.getClassLoader());
    }

    public static final Creator<NewGoodsModel> CREATOR = new Creator<NewGoodsModel>() {
        @Override
        public NewGoodsModel createFromParcel(Parcel source) {
            return new NewGoodsModel(source);
        }

        @Override
        public NewGoodsModel[] newArray(int size) {
            return new NewGoodsModel[size];
        }
    };
}
