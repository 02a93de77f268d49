/*
 * Holds what a shop's detail view needs: seller identity and image, sales and goods counts, the
 * ifCollection flag, a top image, the shop's categories and its goods. It also holds a second
 * group with a shop id, name, image and goods count. Everything is parcelled after the base class
 * state in declaration order, and the Parcel constructor reads it back in that same order.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;

import java.util.ArrayList;
import java.util.List;

public class ShopDetailModel extends CommerceBaseModel implements Parcelable {
    public long sellerId;
    public String easemobId;
    public String sellerName;
    public String sellerImage;
    public long sales;
    public long goodsTotal;
    public int ifCollection;
    public String topImage;
    public List<GoodsTypeModel> classifyList;
    public ArrayList<GoodsModel> goods;

    public long shopsId;
    public String shopsName;
    public String imageSrc;
    public long allGoods;


    public ShopDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.sellerId);
        dest.writeString(this.easemobId);
        dest.writeString(this.sellerName);
        dest.writeString(this.sellerImage);
        dest.writeLong(this.sales);
        dest.writeLong(this.goodsTotal);
        dest.writeInt(this.ifCollection);
        dest.writeString(this.topImage);
        // Each list is written with its length first, and a null list is written as -1 and reads
        // back as null.
        dest.writeTypedList(this.classifyList);
        dest.writeTypedList(this.goods);
        dest.writeLong(this.shopsId);
        dest.writeString(this.shopsName);
        dest.writeString(this.imageSrc);
        dest.writeLong(this.allGoods);
    }

    protected ShopDetailModel(Parcel in) {
        super(in);
        this.sellerId = in.readLong();
        this.easemobId = in.readString();
        this.sellerName = in.readString();
        this.sellerImage = in.readString();
        this.sales = in.readLong();
        this.goodsTotal = in.readLong();
        this.ifCollection = in.readInt();
        this.topImage = in.readString();
        // Lists are rebuilt with the CREATORs of GoodsTypeModel and GoodsModel, and the categories
        // come back as an ArrayList even though the field is declared as a List.
        this.classifyList = in.createTypedArrayList(GoodsTypeModel.CREATOR);
        this.goods = in.createTypedArrayList(GoodsModel.CREATOR);
        this.shopsId = in.readLong();
        this.shopsName = in.readString();
        this.imageSrc = in.readString();
        this.allGoods = in.readLong();
    }

    public static final Creator<ShopDetailModel> CREATOR = new Creator<ShopDetailModel>() {
        @Override
        public ShopDetailModel createFromParcel(Parcel source) {
            return new ShopDetailModel(source);
        }

        @Override
        public ShopDetailModel[] newArray(int size) {
            return new ShopDetailModel[size];
        }
    };
}
