/*
 * Parcelable circle record holding identifiers, display images and text, member and post counters,
 * owner details, role, status and a list of TagModel entries. The Parcel constructor and
 * writeToParcel move all 21 fields in one fixed order, so a field added to one must be added at
 * the same position in the other.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CircleModel extends BaseModel implements Parcelable {
    public long id;
    public long createTime;
    public String name;
    public String icon;
    public String background;
    public String description;
    public int persionNum;
    public int essayNum;
    /**
     * creatorId and ownerId are ints while id is a long; both parcel methods use writeInt and
     * readInt for them, so changing the type means changing both methods.
     */
    public int creatorId;
    /**
     * Kept as an int code, so any int value survives the parcel round trip.
     */
    public int isAttention;
    public String groupId;
    public int limitNumber;
    public int memberNumber;
    public int postsNumber;
    public int approvalResults;
    public int ownerId;
    public String ownerNickname;
    public String ownerAvatar;
    public int role;
    public int status;
    /**
     * Instances built with the no-arg constructor start with an empty tag list; the Parcel
     * constructor replaces it with the list read from the parcel.
     */
    public ArrayList<TagModel> tags = new ArrayList<>();   // tags详细信息

    public CircleModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes: two longs, four strings, four ints, a
     * string, five ints, two strings, two ints, then the tag list.
     */
    protected CircleModel(Parcel in) {
        this.id = in.readLong();
        this.createTime = in.readLong();
        this.name = in.readString();
        this.icon = in.readString();
        this.background = in.readString();
        this.description = in.readString();
        this.persionNum = in.readInt();
        this.essayNum = in.readInt();
        this.creatorId = in.readInt();
        this.isAttention = in.readInt();
        this.groupId = in.readString();
        this.limitNumber = in.readInt();
        this.memberNumber = in.readInt();
        this.postsNumber = in.readInt();
        this.approvalResults = in.readInt();
        this.ownerId = in.readInt();
        this.ownerNickname = in.readString();
        this.ownerAvatar = in.readString();
        this.role = in.readInt();
        this.status = in.readInt();
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.createTime);
        dest.writeString(this.name);
        dest.writeString(this.icon);
        dest.writeString(this.background);
        dest.writeString(this.description);
        dest.writeInt(this.persionNum);
        dest.writeInt(this.essayNum);
        dest.writeInt(this.creatorId);
        dest.writeInt(this.isAttention);
        dest.writeString(this.groupId);
        dest.writeInt(this.limitNumber);
        dest.writeInt(this.memberNumber);
        dest.writeInt(this.postsNumber);
        dest.writeInt(this.approvalResults);
        dest.writeInt(this.ownerId);
        dest.writeString(this.ownerNickname);
        dest.writeString(this.ownerAvatar);
        dest.writeInt(this.role);
        dest.writeInt(this.status);
        // The tag list goes last and is rebuilt with TagModel.CREATOR in the Parcel constructor.
        dest.writeTypedList(tags);
    }

    public static final Parcelable.Creator<CircleModel> CREATOR = new Parcelable.Creator<CircleModel>() {
        @Override
        public CircleModel createFromParcel(Parcel source) {
            return new CircleModel(source);
        }

        @Override
        public CircleModel[] newArray(int size) {
            return new CircleModel[size];
        }
    };
}
