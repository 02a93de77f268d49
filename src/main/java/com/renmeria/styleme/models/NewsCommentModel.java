/*
 * Holds one comment with its author fields, objectId, objectType, content, parentId and status,
 * and parcels it. Every numeric field is a long, including objectType and status. writeToParcel
 * and the Parcel constructor use writeLong/readLong for eight fields and writeString/readString
 * for three, in one shared order. Because most slots are longs, reordering among them would not
 * fail at read time. The values would instead land in the wrong fields, for example createMilli
 * and modifyMilli swapping.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsCommentModel extends BaseModel implements Parcelable {

    public long id;
    public long createMilli;
    public long modifyMilli;
    public long userId;
    public String nickName;
    public String avatar;
    public long objectId;
    public long objectType;
    public String content;
    public long parentId;
    public long status;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.createMilli);
        dest.writeLong(this.modifyMilli);
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeLong(this.objectId);
        dest.writeLong(this.objectType);
        dest.writeString(this.content);
        dest.writeLong(this.parentId);
        dest.writeLong(this.status);
    }

    /**
     * Leaves the three Strings null and all eight longs at 0.
     */
    public NewsCommentModel() {
    }

    protected NewsCommentModel(Parcel in) {
        this.id = in.readLong();
        this.createMilli = in.readLong();
        this.modifyMilli = in.readLong();
        this.userId = in.readLong();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.objectId = in.readLong();
        this.objectType = in.readLong();
        this.content = in.readString();
        this.parentId = in.readLong();
        this.status = in.readLong();
    }

    public static final Creator<NewsCommentModel> CREATOR = new Creator<NewsCommentModel>() {
        public NewsCommentModel createFromParcel(Parcel source) {
            return new NewsCommentModel(source);
        }

        public NewsCommentModel[] newArray(int size) {
            return new NewsCommentModel[size];
        }
    };

    @Override
    public String toString() {
        // Prints every field, with Strings in quotes, so a null String appears as 'null'.
        return "NewsCommentModel{" +
                "id=" + id +
                ", createMilli=" + createMilli +
                ", modifyMilli=" + modifyMilli +
                ", userId=" + userId +
                ", nickName='" + nickName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", objectId=" + objectId +
                ", objectType=" + objectType +
                ", content='" + content + '\'' +
                ", parentId=" + parentId +
                ", status=" + status +
                '}';
    }
}
