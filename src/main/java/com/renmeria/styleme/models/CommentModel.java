/*
 * Parcelable comment record: author, text, the object it belongs to, the reply target, its place
 * in a thread through rootId and parentId, and a status code.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CommentModel extends BaseModel implements Parcelable {
    public long id;
    public long createMilli;
    public long modifyMilli;
    public long userId;
    public String nickName;
    public String content;
    public String avatar;
    public long objectId;
    public int objectType;
    public long replyUserId;
    public String replyName;
    public long rootId;
    public long parentId;
    public int status; // 1代表可用

    /**
     * Depends only on status: exactly 1 gives true, and any other value, including the 0 of a
     * freshly built instance, gives false.
     */
    public boolean isAvailableComment() {
        return (status == 1);
    }

    public CommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ids and timestamps are longs, objectType and status ints; the Parcel constructor reads
        // all fourteen fields in this same order, and a mismatch shifts every value after it.
        dest.writeLong(this.id);
        dest.writeLong(this.createMilli);
        dest.writeLong(this.modifyMilli);
        dest.writeLong(this.userId);
        dest.writeString(this.nickName);
        dest.writeString(this.content);
        dest.writeString(this.avatar);
        dest.writeLong(this.objectId);
        dest.writeInt(this.objectType);
        dest.writeLong(this.replyUserId);
        dest.writeString(this.replyName);
        dest.writeLong(this.rootId);
        dest.writeLong(this.parentId);
        dest.writeInt(this.status);
    }

    protected CommentModel(Parcel in) {
        this.id = in.readLong();
        this.createMilli = in.readLong();
        this.modifyMilli = in.readLong();
        this.userId = in.readLong();
        this.nickName = in.readString();
        this.content = in.readString();
        this.avatar = in.readString();
        this.objectId = in.readLong();
        this.objectType = in.readInt();
        this.replyUserId = in.readLong();
        this.replyName = in.readString();
        this.rootId = in.readLong();
        this.parentId = in.readLong();
        this.status = in.readInt();
    }

    public static final Parcelable.Creator<CommentModel> CREATOR = new Parcelable.Creator<CommentModel>() {
        @Override
        public CommentModel createFromParcel(Parcel source) {
            return new CommentModel(source);
        }

        @Override
        public CommentModel[] newArray(int size) {
            return new CommentModel[size];
        }
    };
}
