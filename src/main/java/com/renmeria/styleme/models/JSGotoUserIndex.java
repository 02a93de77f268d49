/*
 * Holds one user id as a long and moves it through an Android Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSGotoUserIndex extends BaseModel implements Parcelable {
    //用户id
    public long userId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
    }

    public JSGotoUserIndex() {
    }

    /**
     * Must read a long because writeToParcel writes one; any other read call here would take the
     * wrong bytes.
     */
    protected JSGotoUserIndex(Parcel in) {
        this.userId = in.readLong();
    }

    public static final Creator<JSGotoUserIndex> CREATOR = new Creator<JSGotoUserIndex>() {
        @Override
        public JSGotoUserIndex createFromParcel(Parcel source) {
            return new JSGotoUserIndex(source);
        }

        @Override
        public JSGotoUserIndex[] newArray(int size) {
            return new JSGotoUserIndex[size];
        }
    };
}
