/*
 * Describes one circle (its counts, images, status and owner), parcels it, and lists all eleven
 * fields in toString. createTime is the only boxed field, so it goes through writeValue and
 * readValue, which tag the value type and keep null. The other fields use the typed int and String
 * calls in a fixed order that the constructor must mirror.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsCirclesModel extends BaseModel implements Parcelable {

    public int id;
    /**
     * Boxed Long, so it may be null, and toString then prints null.
     */
    public Long createTime;
    public String creatorId;
    public String name;
    public String description;
    public int memberNumber;
    public int postsNumber;
    public String background;
    public String icon;
    public int status;
    public int ownerId;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        // writeValue records a type tag before the value, so a null createTime survives the round
        // trip as null. writeLong would instead have to unbox it and throw.
        dest.writeValue(this.createTime);
        dest.writeString(this.creatorId);
        dest.writeString(this.name);
        dest.writeString(this.description);
        dest.writeInt(this.memberNumber);
        dest.writeInt(this.postsNumber);
        dest.writeString(this.background);
        dest.writeString(this.icon);
        dest.writeInt(this.status);
        dest.writeInt(this.ownerId);
    }

    /**
     * Leaves createTime null, the Strings null and the ints at 0.
     */
    public NewsCirclesModel() {
    }

    protected NewsCirclesModel(Parcel in) {
        this.id = in.readInt();
        // readValue returns the object matching the tag written above, so the cast yields either
        // null or a Long.
        this.createTime = (Long) in.readValue(Long.class.getClassLoader());
        this.creatorId = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        this.memberNumber = in.readInt();
        this.postsNumber = in.readInt();
        this.background = in.readString();
        this.icon = in.readString();
        this.status = in.readInt();
        this.ownerId = in.readInt();
    }

    public static final Parcelable.Creator<NewsCirclesModel> CREATOR = new Parcelable.Creator<NewsCirclesModel>() {
        public NewsCirclesModel createFromParcel(Parcel source) {
            return new NewsCirclesModel(source);
        }

        public NewsCirclesModel[] newArray(int size) {
            return new NewsCirclesModel[size];
        }
    };

    @Override
    public String toString() {
        return "NewsCirclesModel{" +
                "id=" + id +
                ", createTime=" + createTime +
                ", creatorId='" + creatorId + '\'' +
                ", name='" + name + '\'' +
                ", description='" + description + '\'' +
                ", memberNumber=" + memberNumber +
                ", postsNumber=" + postsNumber +
                ", background='" + background + '\'' +
                ", icon='" + icon + '\'' +
                ", status=" + status +
                ", ownerId=" + ownerId +
                '}';
    }
}
