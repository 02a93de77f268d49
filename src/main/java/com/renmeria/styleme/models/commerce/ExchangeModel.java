/*
 * Adds a long amount to CommerceBaseModel and passes through a Parcel, writing the parent's fields
 * first and then amount.
 */
package com.renmeria.styleme.models.commerce;

import android.os.Parcel;
import android.os.Parcelable;

public class ExchangeModel extends CommerceBaseModel {

    public long amount;

    public ExchangeModel() {
    }

    @Override
    public String toString() {
        // amount is printed in quotes, e.g. ExchangeModel{amount='500'}.
        return "ExchangeModel{" +
                "amount='" + amount + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, so the Parcel constructor, which calls super(in) before reading
        // amount, stays aligned.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.amount);
    }

    protected ExchangeModel(Parcel in) {
        super(in);
        this.amount = in.readLong();
    }

    public static final Parcelable.Creator<ExchangeModel> CREATOR = new Parcelable.Creator<ExchangeModel>() {
        @Override
        public ExchangeModel createFromParcel(Parcel source) {
            return new ExchangeModel(source);
        }

        @Override
        public ExchangeModel[] newArray(int size) {
            return new ExchangeModel[size];
        }
    };
}
