/*
 * Represents a product summary that can be carried inside a Parcel, either on its own or as an
 * element of ShopsModel's goods list. It holds an id, creation time, name, image, sales and
 * favourite counts, status and price bounds. The layout puts the CommerceBaseModel fields first,
 * then this class's fields. writeToParcel and the Parcel constructor each start with the
 * superclass call, so both sides agree on where this class's data begins.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

/**
 * 商品基本信息
 */
public class SimpleGoodsModel extends CommerceBaseModel implements Parcelable {
    // 商品id
    public long goodsId;
    // 创建的毫秒数
    public long createMilli;
    // 商品名称
    public String goodsName;
    // 商品图
    public String goodsImage;
    // 销量
    public int sales;
    // 基础销量
    public int baseSales;
    // 基础收藏量
    public int baseFavoriteNum;
    // 收藏量
    public int favoriteNum;
    // 状态
    public int status;
    // 商品下最低价格
    public int minPrice;
    // 商品下最高价格
    public int maxPrice;
    // 商品最高价格
    public int goodsMaxPrice;
    // 商品最低价格
    public int goodsMinPrice;

    public SimpleGoodsModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.goodsId);
        dest.writeLong(this.createMilli);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImage);
        dest.writeInt(this.sales);
        dest.writeInt(this.baseSales);
        dest.writeInt(this.baseFavoriteNum);
        dest.writeInt(this.favoriteNum);
        dest.writeInt(this.status);
        // Four price ints follow in the order min, max, goods max, goods min, so the last two are
        // reversed relative to the first pair. The constructor mirrors that exact order.
        dest.writeInt(this.minPrice);
        dest.writeInt(this.maxPrice);
        dest.writeInt(this.goodsMaxPrice);
        dest.writeInt(this.goodsMinPrice);
    }

    protected SimpleGoodsModel(Parcel in) {
        super(in);
        this.goodsId = in.readLong();
        this.createMilli = in.readLong();
        this.goodsName = in.readString();
        this.goodsImage = in.readString();
        this.sales = in.readInt();
        this.baseSales = in.readInt();
        this.baseFavoriteNum = in.readInt();
        this.favoriteNum = in.readInt();
        this.status = in.readInt();
        this.minPrice = in.readInt();
        this.maxPrice = in.readInt();
        this.goodsMaxPrice = in.readInt();
        this.goodsMinPrice = in.readInt();
    }

    public static final Creator<SimpleGoodsModel> CREATOR = new Creator<SimpleGoodsModel>() {
        @Override
        public SimpleGoodsModel createFromParcel(Parcel source) {
            return new SimpleGoodsModel(source);
        }

        @Override
        public SimpleGoodsModel[] newArray(int size) {
            return new SimpleGoodsModel[size];
        }
    };
}
