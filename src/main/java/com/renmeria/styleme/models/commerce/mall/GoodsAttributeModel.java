/*
 * A single name/value attribute of a goods item, plus an orders string, that travels through a
 * Parcel as three strings. Nothing from the base class is written or read, so writeToParcel and
 * the Parcel constructor both stay without a super call. GoodsDetailsModel parcels a list of these
 * through CREATOR.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class GoodsAttributeModel extends CommerceBaseModel implements Parcelable {

    public String attributeName;
    public String attributeValue;
    /**
     * The order is kept as text; nothing here parses it into a number.
     */
    public String orders;

    public GoodsAttributeModel() {
    }

    @Override
    public String toString() {
        return "GoodsAttributeModel{" +
                "attributeName=" + attributeName +
                "', attributeValue='" + attributeValue + '\'' +
                ", orders='" + orders + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order: name, value, orders. The Parcel constructor reads the three strings back in
        // the same order, and null strings come back as null.
        dest.writeString(this.attributeName);
        dest.writeString(this.attributeValue);
        dest.writeString(this.orders);
    }

    protected GoodsAttributeModel(Parcel in) {
        this.attributeName = in.readString();
        this.attributeValue = in.readString();
        this.orders = in.readString();
    }

    public static final Creator<GoodsAttributeModel> CREATOR = new Creator<GoodsAttributeModel>() {
        @Override
        public GoodsAttributeModel createFromParcel(Parcel source) {
            return new GoodsAttributeModel(source);
        }

        @Override
        public GoodsAttributeModel[] newArray(int size) {
            return new GoodsAttributeModel[size];
        }
    };
}
