/*
 * Holds a goods record's id, price, amt, order item id, two specification strings, image, name and
 * two status codes, and converts it to and from an Android Parcel. writeToParcel and the Parcel
 * constructor form a pair: each field is written and then read back at the same position, and
 * CREATOR is what the framework calls to rebuild single instances and arrays.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class GoodsSimpleModel extends BaseModel implements Parcelable {

    public int goodsId;
    public int price;
    public int amt;
    public long orderItemId;
    public String specification2;
    public String specification1;
    public String goodsImage;
    public String goodsName;
    public int refundStatus;
    public int orderStatus;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.goodsId);
        dest.writeInt(this.price);
        dest.writeInt(this.amt);
        dest.writeLong(this.orderItemId);
        dest.writeString(this.specification2);
        dest.writeString(this.specification1);
        dest.writeString(this.goodsImage);
        dest.writeString(this.goodsName);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.orderStatus);
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; orderItemId must stay a
     * readLong to match its writeLong, or every later field is read from shifted bytes.
     */
    protected GoodsSimpleModel(Parcel in) {
        this.goodsId = in.readInt();
        this.price = in.readInt();
        this.amt = in.readInt();
        this.orderItemId = in.readLong();
        this.specification2 = in.readString();
        this.specification1 = in.readString();
        this.goodsImage = in.readString();
        this.goodsName = in.readString();
        this.refundStatus = in.readInt();
        this.orderStatus = in.readInt();
    }

    /**
     * The framework finds this static field by the name CREATOR; newArray only allocates an array
     * of nulls of the requested size.
     */
    public static final Parcelable.Creator<GoodsSimpleModel> CREATOR = new Parcelable.Creator<GoodsSimpleModel>() {
        @Override
        public GoodsSimpleModel createFromParcel(Parcel source) {
            return new GoodsSimpleModel(source);
        }

        @Override
        public GoodsSimpleModel[] newArray(int size) {
            return new GoodsSimpleModel[size];
        }
    };
}
