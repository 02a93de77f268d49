/*
 * Stores a link's hint text, topic id and user id and converts them to and from an Android Parcel.
 * The fields are private and the class declares no accessors, so inside this class they are filled
 * only by the Parcel constructor.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class HyperLinkModel extends BaseModel implements Parcelable {

    private String hint;
    private String topicId;
    private long userId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.hint);
        dest.writeString(this.topicId);
        dest.writeLong(this.userId);
    }

    public HyperLinkModel() {
    }

    /**
     * Reads the two strings and then the long, mirroring writeToParcel; topicId is a String while
     * userId is a long, so their read calls differ.
     */
    protected HyperLinkModel(Parcel in) {
        this.hint = in.readString();
        this.topicId = in.readString();
        this.userId = in.readLong();
    }

    public static final Parcelable.Creator<HyperLinkModel> CREATOR = new Parcelable.Creator<HyperLinkModel>() {
        @Override
        public HyperLinkModel createFromParcel(Parcel source) {
            return new HyperLinkModel(source);
        }

        @Override
        public HyperLinkModel[] newArray(int size) {
            return new HyperLinkModel[size];
        }
    };
}
