/*
 * Makes a refund request Parcelable so it can be passed between Android components, layered on the
 * base commerce model's own parcelled data. writeToParcel appends this class's fields after the
 * base data, and the Parcel constructor reads them back in the same order, so the two must change
 * together.
 */
package com.renmeria.styleme.models.commerce.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class RefundRequestModel extends CommerceBaseModel implements Parcelable {

    public int refundType; //退款类型
    public int refundReasonId; //退货原因
    public String refundReason; //退货原因
    public String refundExplain;
    public long refundAmount; //退货金额
    public String refundImages;
    public long orderId;
    public long orderItemId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base data must go first because the Parcel constructor calls super(in) before reading
        // these fields.
        super.writeToParcel(dest, flags);
        // Parcel stores no field names, so this write order is the format, and it must match the
        // reads below exactly.
        dest.writeInt(this.refundType);
        dest.writeInt(this.refundReasonId);
        dest.writeString(this.refundReason);
        dest.writeString(this.refundExplain);
        dest.writeLong(this.refundAmount);
        dest.writeString(this.refundImages);
        dest.writeLong(this.orderId);
        dest.writeLong(this.orderItemId);
    }

    /**
     * Builds an empty request in code, with numbers at zero and strings null.
     */
    public RefundRequestModel() {
    }

    /**
     * Reads int, int, String, String, long, String, long, long, the same sequence writeToParcel
     * writes; null strings come back as null.
     */
    protected RefundRequestModel(Parcel in) {
        super(in);
        this.refundType = in.readInt();
        this.refundReasonId = in.readInt();
        this.refundReason = in.readString();
        this.refundExplain = in.readString();
        this.refundAmount = in.readLong();
        this.refundImages = in.readString();
        this.orderId = in.readLong();
        this.orderItemId = in.readLong();
    }

    /**
     * Android calls this to rebuild instances from a Parcel; newArray only allocates an empty
     * array.
     */
    public static final Parcelable.Creator<RefundRequestModel> CREATOR = new Parcelable.Creator<RefundRequestModel>() {
        @Override
        public RefundRequestModel createFromParcel(Parcel source) {
            return new RefundRequestModel(source);
        }

        @Override
        public RefundRequestModel[] newArray(int size) {
            return new RefundRequestModel[size];
        }
    };
}
