/*
 * Carries a post through a Parcel, together with a local isOnChoose flag. Its fields cover text,
 * audio and image sources, image size, author, counters, praising users, comments, products, a
 * nested NewsVideoModel, two image lists and circle details. writeToParcel and the Parcel
 * constructor move 34 values in one fixed order. That order mixes primitives, strings, typed lists
 * rebuilt through each element type's CREATOR, one nested Parcelable and a boolean packed as a
 * byte.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PostModel extends BaseModel implements Parcelable {

    public long id;
    public String title;
    public int postsType;
    public String description;
    public String content;
    public String audioSrc;
    public String imgSrcTags;
    public String imgSrc;
    public int imgWidth;
    public int imgHeight;
    public String position;
    public long createMilli;
    public long authorId;
    public String authorName;
    public String authorAvatar;
    public int praiseNum;
    /**
     * Declared as a List, but reading from a Parcel always rebuilds it as an ArrayList, or as null
     * when null was written.
     */
    public List<UserModel> praise;
    public int browseNum;
    public int commentNum;
    public int praiseStatus;
    public List<CommentModel> comment;
    public List<ProductModel> items;
    public int favoritesStatus;
    public NewsVideoModel video;
    /**
     * imgs and imgDetail start empty for new PostModel(), but the Parcel constructor overwrites
     * both. A post read from a Parcel can therefore hold null here if null lists were written.
     */
    public ArrayList<ImgModel> imgs = new ArrayList<>();

    public int baseBrowseNum;
    public int positionA;
    public int isAttention;

    /**
     * Kept as a boolean in memory but parcelled as a single byte, 1 for true and 0 for false.
     */
    public boolean isOnChoose = false;

    public ArrayList<ImgModel> imgDetail = new ArrayList<>();

    public int memberNum;
    public int circleNum;
    public long circleId;
    public String circleName;

    public PostModel() {}


    /**
     * Reads the 34 values in the order writeToParcel writes them. The video sits between imgs and
     * baseBrowseNum, and each typed list consumes its length before its items.
     */
    protected PostModel(Parcel in) {
        id = in.readLong();
        title = in.readString();
        postsType = in.readInt();
        description = in.readString();
        content = in.readString();
        audioSrc = in.readString();
        imgSrcTags = in.readString();
        imgSrc = in.readString();
        imgWidth = in.readInt();
        imgHeight = in.readInt();
        position = in.readString();
        createMilli = in.readLong();
        authorId = in.readLong();
        authorName = in.readString();
        authorAvatar = in.readString();
        praiseNum = in.readInt();
        praise = in.createTypedArrayList(UserModel.CREATOR);
        browseNum = in.readInt();
        commentNum = in.readInt();
        praiseStatus = in.readInt();
        comment = in.createTypedArrayList(CommentModel.CREATOR);
        items = in.createTypedArrayList(ProductModel.CREATOR);
        favoritesStatus = in.readInt();
        imgs = in.createTypedArrayList(ImgModel.CREATOR);
        // writeParcelable stores the class name first, so a class loader that can see NewsVideoModel
        // is needed; a null video comes back as null.
        video = in.readParcelable(NewsVideoModel.class.getClassLoader());
        baseBrowseNum = in.readInt();
        positionA = in.readInt();
        isAttention = in.readInt();
        // Any non-zero byte counts as true, so the 1 written for true and the 0 written for false
        // map back exactly.
        isOnChoose = in.readByte() != 0;
        imgDetail = in.createTypedArrayList(ImgModel.CREATOR);
        memberNum = in.readInt();
        circleNum = in.readInt();
        circleId = in.readLong();
        circleName = in.readString();
    }

    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel (Parcel in) {
            return new PostModel(in);
        }

        @Override
        public PostModel[] newArray (int size) {
            return new PostModel[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // The position of each write is the only link to its read in the Parcel constructor. A new
        // field has to take the same slot in both methods.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.postsType);
        dest.writeString(this.description);
        dest.writeString(this.content);
        dest.writeString(this.audioSrc);
        dest.writeString(this.imgSrcTags);
        dest.writeString(this.imgSrc);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeString(this.position);
        dest.writeLong(this.createMilli);
        dest.writeLong(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.authorAvatar);
        dest.writeInt(this.praiseNum);
        // writeTypedList stores the size, then calls each UserModel's own writeToParcel. The
        // element class must stay compatible with the CREATOR used when reading.
        dest.writeTypedList(this.praise);
        dest.writeInt(this.browseNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.praiseStatus);
        dest.writeTypedList(this.comment);
        dest.writeTypedList(this.items);
        dest.writeInt(this.favoritesStatus);
        dest.writeTypedList(this.imgs);
        // Passing flags on gives the nested NewsVideoModel the same write flags as this post.
        dest.writeParcelable(this.video, flags);
        dest.writeInt(this.baseBrowseNum);
        dest.writeInt(this.positionA);
        dest.writeInt(this.isAttention);
        // Encoded as a byte here and decoded with != 0 in the constructor.
        dest.writeByte(this.isOnChoose ? (byte) 1 : (byte) 0);
        dest.writeTypedList(this.imgDetail);
        dest.writeInt(this.memberNum);
        dest.writeInt(this.circleNum);
        dest.writeLong(this.circleId);
        dest.writeString(this.circleName);
    }
}
