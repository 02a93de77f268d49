/*
 * Carries a hot-circle column's id, creation time, name, description and sort weight, and converts
 * it to and from an Android Parcel. writeToParcel and the Parcel constructor must list the five
 * fields in the same order and with the same Parcel types: two longs, two strings and an int.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HotCircleColumnModel extends BaseModel implements Parcelable {
    public long id;
    public long createTime;
    public String name;
    public String description;
    public int sortWeight;

    /**
     * Returns 0 because none of the fields is a file descriptor, so no special contents flag is
     * reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.sortWeight);
    }

    public HotCircleColumnModel() {
    }

    /**
     * Reads in write order; for example, swapping the name and description reads would silently
     * give each field the other's text, because both are strings.
     */
    protected HotCircleColumnModel(Parcel in) {
        this.id = in.readLong();
        this.createTime = in.readLong();
        this.name = in.readString();
        this.description = in.readString();
        this.sortWeight = in.readInt();
    }

    public static final Parcelable.Creator<HotCircleColumnModel> CREATOR = new Parcelable.Creator<HotCircleColumnModel>() {
        @Override
        public HotCircleColumnModel createFromParcel(Parcel source) {
            return new HotCircleColumnModel(source);
        }

        @Override
        public HotCircleColumnModel[] newArray(int size) {
            return new HotCircleColumnModel[size];
        }
    };
}
