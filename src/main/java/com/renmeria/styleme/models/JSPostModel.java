/*
 * Carries a type code, a long id, a post type code and a title, and converts them to and from an
 * Android Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSPostModel extends BaseModel implements Parcelable {
    public int type;
    public long id;
    public int postType;
    public String title;

    public JSPostModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is int, long, int, string: type, id, postType, title. type and postType are both
     * ints, so swapping their reads in the Parcel constructor would silently exchange the two
     * codes.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeLong(this.id);
        dest.writeInt(this.postType);
        dest.writeString(this.title);
    }

    protected JSPostModel(Parcel in) {
        this.type = in.readInt();
        this.id = in.readLong();
        this.postType = in.readInt();
        this.title = in.readString();
    }

    public static final Creator<JSPostModel> CREATOR = new Creator<JSPostModel>() {
        @Override
        public JSPostModel createFromParcel(Parcel source) {
            return new JSPostModel(source);
        }

        @Override
        public JSPostModel[] newArray(int size) {
            return new JSPostModel[size];
        }
    };
}
