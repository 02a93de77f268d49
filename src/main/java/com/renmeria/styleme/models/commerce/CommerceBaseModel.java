package com.renmeria.styleme.models.commerce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Base of the shop's models: the id. Subclasses that call super.writeToParcel and super(in) have it
 * parceled first; the others write it themselves.
 */
public class CommerceBaseModel implements Parcelable {

    public long id;

    public CommerceBaseModel() {
    }

    protected CommerceBaseModel(Parcel in) {
        this.id = in.readLong();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
    }
}
