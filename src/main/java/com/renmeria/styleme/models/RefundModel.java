/*
 * Carries one refund record, holding seller, goods, status and amount fields, so it can travel
 * between Android components as a Parcel. writeToParcel flattens the fields in a fixed sequence,
 * and the Parcel constructor reads them back in that same sequence. CREATOR is the entry point the
 * platform calls to rebuild instances or allocate arrays.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class RefundModel extends BaseModel implements Parcelable {

    public String sellerImage;
    public String sellerName;
    public long sellerId;
    public long refundId;

    public long goodsId;
    public String specification2;
    public String specification1;
    public String goodsImage;
    public String goodsName;
    public int refundStatus;
    public int refundAmount;
    public int orderAmount;

    public RefundModel(){}

    /**
     * Returns 0, declaring that the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.sellerImage);
        dest.writeString(this.sellerName);
        dest.writeLong(this.sellerId);
        dest.writeLong(this.refundId);
        dest.writeLong(this.goodsId);
        dest.writeString(this.specification2);
        dest.writeString(this.specification1);
        dest.writeString(this.goodsImage);
        dest.writeString(this.goodsName);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.refundAmount);
        dest.writeInt(this.orderAmount);
    }

    protected RefundModel(Parcel in) {
        this.sellerImage = in.readString();
        this.sellerName = in.readString();
        this.sellerId = in.readLong();
        this.refundId = in.readLong();
        this.goodsId = in.readLong();
        this.specification2 = in.readString();
        this.specification1 = in.readString();
        this.goodsImage = in.readString();
        this.goodsName = in.readString();
        this.refundStatus = in.readInt();
        this.refundAmount = in.readInt();
        this.orderAmount = in.readInt();
    }

    public static final Creator<RefundModel> CREATOR = new Creator<RefundModel>() {
        @Override
        public RefundModel createFromParcel(Parcel source) {
            return new RefundModel(source);
        }

        @Override
        public RefundModel[] newArray(int size) {
            return new RefundModel[size];
        }
    };
}
