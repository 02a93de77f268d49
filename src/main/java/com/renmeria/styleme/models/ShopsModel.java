/*
 * Describes a followed shop, with seller fields and a list of goods, serialized on top of the
 * fields CommerceBaseModel writes. The parent's data sits at the front of the parcel. For that
 * reason both writeToParcel and the Parcel constructor call the superclass first, then handle this
 * class's fields in one shared order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

import java.util.ArrayList;

/**
 * 关注的店铺实体
 */
public class ShopsModel extends CommerceBaseModel implements Parcelable {
    // 卖家id
    public int sellerId;
    // 卖家头像
    public String sellerImage;
    // 该卖家商品总数
    public int goodsTotal;
    // 卖家名称
    public String sellerName;
    // 商品列表
    public ArrayList<SimpleGoodsModel> goods;

    public ShopsModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(this.sellerId);
        dest.writeString(this.sellerImage);
        dest.writeInt(this.goodsTotal);
        dest.writeString(this.sellerName);
        // Each goods entry is written through its own writeToParcel. A null list is recorded as a
        // marker and comes back null from createTypedArrayList, not empty.
        dest.writeTypedList(this.goods);
    }

    protected ShopsModel(Parcel in) {
        super(in);
        this.sellerId = in.readInt();
        this.sellerImage = in.readString();
        this.goodsTotal = in.readInt();
        this.sellerName = in.readString();
        this.goods = in.createTypedArrayList(SimpleGoodsModel.CREATOR);
    }

    public static final Parcelable.Creator<ShopsModel> CREATOR = new Parcelable.Creator<ShopsModel>() {
        @Override
        public ShopsModel createFromParcel(Parcel source) {
            return new ShopsModel(source);
        }

        @Override
        public ShopsModel[] newArray(int size) {
            return new ShopsModel[size];
        }
    };
}
