/*
 * Parcelable notice record naming the user who triggered it, a notice type, a title and content,
 * the image and id of the object concerned, and a creation time.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class DynamicMessageModel extends BaseModel implements Parcelable {
    public long id;
    public long noticeUserId;
    public String noticeNickName;
    public String noticeAvatar;
    /**
     * noticeType and objectType are plain int codes; this class does not interpret them and only
     * copies them through the parcel.
     */
    public int noticeType;
    public String title;
    public String content;
    public String objectImgSrc;
    public long objectId;
    public int objectType;
    public long createMilli;

    public DynamicMessageModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Eleven fields are written in a fixed order with longs, strings and ints interleaved; the
        // Parcel constructor reads them back in the same order, so a new field must go at the same
        // position in both.
        dest.writeLong(this.id);
        dest.writeLong(this.noticeUserId);
        dest.writeString(this.noticeNickName);
        dest.writeString(this.noticeAvatar);
        dest.writeInt(this.noticeType);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.objectImgSrc);
        dest.writeLong(this.objectId);
        dest.writeInt(this.objectType);
        dest.writeLong(this.createMilli);
    }

    protected DynamicMessageModel(Parcel in) {
        this.id = in.readLong();
        this.noticeUserId = in.readLong();
        this.noticeNickName = in.readString();
        this.noticeAvatar = in.readString();
        this.noticeType = in.readInt();
        this.title = in.readString();
        this.content = in.readString();
        this.objectImgSrc = in.readString();
        this.objectId = in.readLong();
        this.objectType = in.readInt();
        this.createMilli = in.readLong();
    }

    public static final Parcelable.Creator<DynamicMessageModel> CREATOR = new Parcelable.Creator<DynamicMessageModel>() {
        @Override
        public DynamicMessageModel createFromParcel(Parcel source) {
            return new DynamicMessageModel(source);
        }

        @Override
        public DynamicMessageModel[] newArray(int size) {
            return new DynamicMessageModel[size];
        }
    };
}
