/*
 * Holds one step in a refund's progress, made up of a title, detail text, a timestamp and an
 * orders value. It parcels these after the base class state, so it can be nested in
 * RefundDetailModel.detail. The Parcel constructor reads the four fields in the same order that
 * writeToParcel writes them.
 */
package com.renmeria.styleme.models.commerce.refund;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

/**
 * 描述：售后状态消息实体类
 */
public class RefundMessageModel extends CommerceBaseModel implements Parcelable {

    public String title;
    public String detail;
    public long timestamp;
    public int orders;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.title);
        dest.writeString(this.detail);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.orders);
    }

    public RefundMessageModel() {
    }

    /**
     * The reading order must mirror writeToParcel, starting with super(in) for the base class
     * state.
     */
    protected RefundMessageModel(Parcel in) {
        super(in);
        this.title = in.readString();
        this.detail = in.readString();
        this.timestamp = in.readLong();
        this.orders = in.readInt();
    }

    public static final Parcelable.Creator<RefundMessageModel> CREATOR = new Parcelable.Creator<RefundMessageModel>() {
        @Override
        public RefundMessageModel createFromParcel(Parcel source) {
            return new RefundMessageModel(source);
        }

        @Override
        public RefundMessageModel[] newArray(int size) {
            return new RefundMessageModel[size];
        }
    };
}
