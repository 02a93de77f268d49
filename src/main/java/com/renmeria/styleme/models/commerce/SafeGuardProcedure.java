/*
 * Holds one step of a SafeGuardModel's procedure list: a title, detail and timestamp on top of the
 * CommerceBaseModel fields. It is parcelled as parent fields, then title, detail and timestamp,
 * and the constructor reads them back in that same order.
 */
package com.renmeria.styleme.models.commerce;

import android.os.Parcel;
import android.os.Parcelable;

public class SafeGuardProcedure extends CommerceBaseModel {

    public String title;
    public String detail;
    public long timestamp;


    public SafeGuardProcedure() {
    }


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
    }

    protected SafeGuardProcedure(Parcel in) {
        super(in);
        this.title = in.readString();
        this.detail = in.readString();
        this.timestamp = in.readLong();
    }

    /**
     * SafeGuardModel passes this to createTypedArrayList to rebuild its adultsProcedure list.
     */
    public static final Parcelable.Creator<SafeGuardProcedure> CREATOR = new Parcelable.Creator<SafeGuardProcedure>() {
        @Override
        public SafeGuardProcedure createFromParcel(Parcel source) {
            return new SafeGuardProcedure(source);
        }

        @Override
        public SafeGuardProcedure[] newArray(int size) {
            return new SafeGuardProcedure[size];
        }
    };
}
