/*
 * Carries one order for a seller and is nested as a list inside OrderDetailModel through CREATOR.
 * It holds int and long amounts and counts, status flags, seller and shipping text, and a list of
 * GoodsSimpleModel items. writeToParcel and the Parcel constructor share one field order that
 * interleaves ints, longs, strings and the item list.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderModel extends BaseModel implements Parcelable {

    /**
     * postage, total and price are ints, while exchange, purchasePrice and topOrderId are longs.
     * Changing a field's type means changing its write call and its read call together.
     */
    public int postage;
    public int total;
    public int price;
    public int shopId;
    public int ifCriticism;
    public int ifDelay;
    public int orderStatus;
    public int shippingCompanyId;

    public long orderId;
    public long exchange;
    public long purchasePrice;
    public long topOrderId;

    public String sellerImage;
    public String sellerName;
    public String easemobId;
    public String shippingCompany;
    public String shippingSn;

    public ArrayList<GoodsSimpleModel> orderDetail;

    public OrderModel() {}

    /**
     * Reads the 18 values in write order. orderDetail sits in the middle, after shippingCompanyId
     * and before the three trailing longs. Its length and items must be consumed before exchange
     * can be read.
     */
    protected OrderModel(Parcel in) {
        postage = in.readInt();
        total = in.readInt();
        orderId = in.readLong();
        sellerImage = in.readString();
        sellerName = in.readString();
        easemobId = in.readString();
        price = in.readInt();
        shopId = in.readInt();
        ifCriticism = in.readInt();
        ifDelay = in.readInt();
        orderStatus = in.readInt();
        shippingCompany = in.readString();
        shippingSn = in.readString();
        shippingCompanyId = in.readInt();
        // Returns null when writeTypedList was given null; otherwise it returns a new ArrayList
        // built with GoodsSimpleModel.CREATOR.
        orderDetail = in.createTypedArrayList(GoodsSimpleModel.CREATOR);
        exchange = in.readLong();
        purchasePrice = in.readLong();
        topOrderId = in.readLong();
    }

    public static final Creator<OrderModel> CREATOR = new Creator<OrderModel>() {
        @Override
        public OrderModel createFromParcel (Parcel source) {
            return new OrderModel(source);
        }

        @Override
        public OrderModel[] newArray (int size) {
            return new OrderModel[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(postage);
        dest.writeInt(total);
        dest.writeLong(orderId);
        dest.writeString(sellerImage);
        dest.writeString(sellerName);
        dest.writeString(easemobId);
        dest.writeInt(price);
        dest.writeInt(shopId);
        dest.writeInt(ifCriticism);
        dest.writeInt(ifDelay);
        dest.writeInt(orderStatus);
        dest.writeString(shippingCompany);
        dest.writeString(shippingSn);
        dest.writeInt(shippingCompanyId);
        dest.writeTypedList(orderDetail);
        dest.writeLong(exchange);
        dest.writeLong(purchasePrice);
        dest.writeLong(topOrderId);
    }
}
