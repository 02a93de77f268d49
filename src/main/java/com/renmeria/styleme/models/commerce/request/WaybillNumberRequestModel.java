/*
 * Makes shipping details Parcelable on top of the base commerce model's parcelled data.
 * writeToParcel and the Parcel constructor handle the same four fields in the same order after the
 * base class, and CREATOR rebuilds instances from a Parcel.
 */
package com.renmeria.styleme.models.commerce.request;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class WaybillNumberRequestModel extends CommerceBaseModel implements Parcelable {

    public WaybillNumberRequestModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * These fields sit below the constructors in the source, but parcelling follows the write
     * order shown below, not the declaration order.
     */
    public String shippingSn;
    public int shippingCompanyId;
    public String shippingCompany;
    public String shippingRemark;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base data goes first to match super(in); after it, the String, int, String, String
        // order is the format.
        super.writeToParcel(dest, flags);
        dest.writeString(this.shippingSn);
        dest.writeInt(this.shippingCompanyId);
        dest.writeString(this.shippingCompany);
        dest.writeString(this.shippingRemark);
    }

    /**
     * Reads must mirror writeToParcel exactly; swapping two String reads would silently exchange
     * their values.
     */
    protected WaybillNumberRequestModel(Parcel in) {
        super(in);
        this.shippingSn = in.readString();
        this.shippingCompanyId = in.readInt();
        this.shippingCompany = in.readString();
        this.shippingRemark = in.readString();
    }

    public static final Parcelable.Creator<WaybillNumberRequestModel> CREATOR = new Parcelable.Creator<WaybillNumberRequestModel>() {
        @Override
        public WaybillNumberRequestModel createFromParcel(Parcel source) {
            return new WaybillNumberRequestModel(source);
        }

        @Override
        public WaybillNumberRequestModel[] newArray(int size) {
            return new WaybillNumberRequestModel[size];
        }
    };

}
