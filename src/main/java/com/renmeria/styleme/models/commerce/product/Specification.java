/*
 * Holds one purchasable variant, described by up to two specification name/value pairs together
 * with its item id, image, stock and price, and carries it across components as a Parcelable.
 * writeToParcel and the Parcel constructor list the same twelve fields in the same order. Neither
 * of them reads or writes the base class state.
 */
package com.renmeria.styleme.models.commerce.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class Specification extends CommerceBaseModel implements Parcelable {

    public long specification1Id;
    public String specification1Name;
    public String specification1ValueId;
    public String specification1Value;
    public long specification2Id;
    public String specification2Name;
    public String specification2ValueId;
    public String specification2Value;
    public long goodsItemId;
    public String specificationImage;
    public int stock = 0;
    public long price;

    public Specification() {
    }

    /**
     * This calls the base class's no-argument constructor implicitly, so inherited fields keep
     * their defaults. Reads must stay in step with writeToParcel; for example,
     * specification1ValueId is read as a String, not as a long like specification1Id.
     */
    protected Specification(Parcel in) {
        specification1Id = in.readLong();
        specification1Name = in.readString();
        specification1ValueId = in.readString();
        specification1Value = in.readString();
        specification2Id = in.readLong();
        specification2Name = in.readString();
        specification2ValueId = in.readString();
        specification2Value = in.readString();
        goodsItemId = in.readLong();
        specificationImage = in.readString();
        stock = in.readInt();
        price = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(specification1Id);
        dest.writeString(specification1Name);
        dest.writeString(specification1ValueId);
        dest.writeString(specification1Value);
        dest.writeLong(specification2Id);
        dest.writeString(specification2Name);
        dest.writeString(specification2ValueId);
        dest.writeString(specification2Value);
        dest.writeLong(goodsItemId);
        dest.writeString(specificationImage);
        dest.writeInt(stock);
        dest.writeLong(price);
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray serves Parcel's array
     * helpers.
     */
    public static final Creator<Specification> CREATOR = new Creator<Specification>() {
        @Override
        public Specification createFromParcel(Parcel in) {
            return new Specification(in);
        }

        @Override
        public Specification[] newArray(int size) {
            return new Specification[size];
        }
    };
}
