/*
 * Carries one logistics message (title, timestamp, goodsImage, goodsName, orderId, shippingSn and
 * shippingCompanyId) and parcels it field by field. The seven writes in writeToParcel and the
 * seven reads in the Parcel constructor must keep the same order and types. Reading a long where
 * an int was written would shift every later field.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class LogisticsMessageModel extends BaseModel implements  Parcelable{

    public String title;
    public long timestamp;
    public String goodsImage;
    public String goodsName;
    public long orderId;
    public String shippingSn;
    public int shippingCompanyId;

    /**
     * Leaves the Strings null and the numeric fields at 0.
     */
    public LogisticsMessageModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeLong(this.timestamp);
        dest.writeString(this.goodsImage);
        dest.writeString(this.goodsName);
        dest.writeLong(this.orderId);
        dest.writeString(this.shippingSn);
        dest.writeInt(this.shippingCompanyId);
    }

    /**
     * Called by CREATOR.createFromParcel, and reads the two longs and one int at the same
     * positions they were written.
     */
    protected LogisticsMessageModel(Parcel in) {
        this.title = in.readString();
        this.timestamp = in.readLong();
        this.goodsImage = in.readString();
        this.goodsName = in.readString();
        this.orderId = in.readLong();
        this.shippingSn = in.readString();
        this.shippingCompanyId = in.readInt();
    }

    public static final Creator<LogisticsMessageModel> CREATOR = new Creator<LogisticsMessageModel>() {
        public LogisticsMessageModel createFromParcel(Parcel source) {
            return new LogisticsMessageModel(source);
        }

        public LogisticsMessageModel[] newArray(int size) {
            return new LogisticsMessageModel[size];
        }
    };
}
