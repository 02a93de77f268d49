/*
 * Holds one after-sales refund record: its status, type, reason, amounts, the order and order item
 * it belongs to, shipping details for a return, and a list of RefundMessageModel progress entries.
 * It parcels the base class state first, then its thirteen scalar fields, then the message list.
 * The Parcel constructor reads them back in that exact order, so any change to one sequence must
 * be made to the other.
 */
package com.renmeria.styleme.models.commerce.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

import java.util.List;

/**
 * 描述：售后详情实体类
 */
public class RefundDetailModel extends CommerceBaseModel implements Parcelable {

    public long refundId;
    public int refundStatus;
    public int refundType;
    public int refundReasonId;
    public String refundReason;
    public String refundExplain;
    public long refundAmount;
    public long orderAmount;
    public String refundImages;
    public long orderId;
    public long orderItemId;
    public String shippingSn;
    public int shippingCompanyId;
    /**
     * This may be null, because it has no initializer and createTypedArrayList returns null when
     * null was written.
     */
    public List<RefundMessageModel> detail;

    public RefundDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.refundId);
        dest.writeInt(this.refundStatus);
        dest.writeInt(this.refundType);
        dest.writeInt(this.refundReasonId);
        dest.writeString(this.refundReason);
        dest.writeString(this.refundExplain);
        dest.writeLong(this.refundAmount);
        dest.writeLong(this.orderAmount);
        dest.writeString(this.refundImages);
        dest.writeLong(this.orderId);
        dest.writeLong(this.orderItemId);
        dest.writeString(this.shippingSn);
        dest.writeInt(this.shippingCompanyId);
        // Each message is written through RefundMessageModel's own writeToParcel, which in turn
        // writes its base class state first.
        dest.writeTypedList(this.detail);
    }

    /**
     * super(in) must come first because writeToParcel writes the base class state before the
     * refund fields.
     */
    protected RefundDetailModel(Parcel in) {
        super(in);
        this.refundId = in.readLong();
        this.refundStatus = in.readInt();
        this.refundType = in.readInt();
        this.refundReasonId = in.readInt();
        this.refundReason = in.readString();
        this.refundExplain = in.readString();
        this.refundAmount = in.readLong();
        this.orderAmount = in.readLong();
        this.refundImages = in.readString();
        this.orderId = in.readLong();
        this.orderItemId = in.readLong();
        this.shippingSn = in.readString();
        this.shippingCompanyId = in.readInt();
        this.detail = in.createTypedArrayList(RefundMessageModel.CREATOR);
    }

    /**
     * Android finds this static field by name. createFromParcel delegates to the Parcel
     * constructor, and newArray creates a plain typed array.
     */
    public static final Creator<RefundDetailModel> CREATOR = new Creator<RefundDetailModel>() {
        @Override
        public RefundDetailModel createFromParcel(Parcel source) {
            return new RefundDetailModel(source);
        }

        @Override
        public RefundDetailModel[] newArray(int size) {
            return new RefundDetailModel[size];
        }
    };
}
