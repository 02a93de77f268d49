/*
 * Records one praise with its id, userId, nickName, avatar and createMilli, and parcels it.
 * NewsDetailModel stores these in its praise list and rebuilds them through this CREATOR.
 * writeToParcel and the Parcel constructor must keep the same sequence of two ints, two Strings
 * and one long.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsPraiseModel extends BaseModel implements Parcelable {

    public int id;
    public int userId;
    public String nickName;
    public String avatar;
    /**
     * A long here, while NewsDetailModel keeps its own createMilli as a String.
     */
    public long createMilli;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeLong(this.createMilli);
    }

    /**
     * Leaves both ints and createMilli at 0 and the Strings null.
     */
    public NewsPraiseModel() {
    }

    protected NewsPraiseModel(Parcel in) {
        this.id = in.readInt();
        this.userId = in.readInt();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.createMilli = in.readLong();
    }

    public static final Parcelable.Creator<NewsPraiseModel> CREATOR = new Parcelable.Creator<NewsPraiseModel>() {
        public NewsPraiseModel createFromParcel(Parcel source) {
            return new NewsPraiseModel(source);
        }

        public NewsPraiseModel[] newArray(int size) {
            return new NewsPraiseModel[size];
        }
    };

    @Override
    public String toString() {
        return "NewsPraiseModel{" +
                "id=" + id +
                ", userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", createMilli=" + createMilli +
                '}';
    }
}
