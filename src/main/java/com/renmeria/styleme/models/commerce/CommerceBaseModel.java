package com.renmeria.styleme.models.commerce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the shop's models. It holds no fields, so its parcel block is empty; subclasses write
 * theirs after super.writeToParcel and read them after super(in).
 */
public class CommerceBaseModel implements Parcelable {

    public CommerceBaseModel() {
    }

    protected CommerceBaseModel(Parcel in) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
