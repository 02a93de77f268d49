/*
 * Parcelable chat group description: a numeric id, a string group id, name, avatar, creator,
 * description, five int-coded settings and a follow flag. Both parcel methods move these twelve
 * fields in one fixed order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChatGroupDetailModel extends BaseModel implements Parcelable {
    public long id;
    public String groupId;
    public String name;
    public String avatar;
    public long creatorId;
    public String description;
    /**
     * These settings are plain ints, so any value, not only 0 or 1, survives the parcel round trip
     * unchanged.
     */
    public int membersOnly;
    public int allowInvites;
    public int maxMembers;
    public int visible;
    public int approval;
    public boolean isFollowCircle;

    public ChatGroupDetailModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.groupId);
        dest.writeString(this.name);
        dest.writeString(this.avatar);
        dest.writeLong(this.creatorId);
        dest.writeString(this.description);
        dest.writeInt(this.membersOnly);
        dest.writeInt(this.allowInvites);
        dest.writeInt(this.maxMembers);
        dest.writeInt(this.visible);
        dest.writeInt(this.approval);
        // The flag is stored as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isFollowCircle ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads must follow writeToParcel exactly: long, three strings, long, string, five ints, then
     * the flag byte.
     */
    protected ChatGroupDetailModel(Parcel in) {
        this.id = in.readLong();
        this.groupId = in.readString();
        this.name = in.readString();
        this.avatar = in.readString();
        this.creatorId = in.readLong();
        this.description = in.readString();
        this.membersOnly = in.readInt();
        this.allowInvites = in.readInt();
        this.maxMembers = in.readInt();
        this.visible = in.readInt();
        this.approval = in.readInt();
        this.isFollowCircle = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ChatGroupDetailModel> CREATOR = new Parcelable.Creator<ChatGroupDetailModel>() {
        @Override
        public ChatGroupDetailModel createFromParcel(Parcel source) {
            return new ChatGroupDetailModel(source);
        }

        @Override
        public ChatGroupDetailModel[] newArray(int size) {
            return new ChatGroupDetailModel[size];
        }
    };
}
