/*
 * Aggregates one post: text, image size and source, position, author, counters, praiseStatus and
 * favoritesStatus, plus lists of comments, items, praises, image details and circles and an
 * optional video. writeToParcel writes the scalars first, then the String list, then five typed
 * lists, then the video. The Parcel constructor reads them back in the same sequence, using each
 * element type's CREATOR. Only fields named in writeToParcel cross a Parcel. postsCircles,
 * memberNum, circleName, circleId, circleNum and availableComments come back at their initial
 * values. praised() and favorited() turn the int status codes into booleans.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewsDetailModel extends BaseModel implements Parcelable {

    public List<CircleModel> postsCircles;

    public long memberNum;

    public String circleName;
    public long circleId;
    public long circleNum;

    /**
     * A String here, unlike the long createMilli in the comment and praise models, so it is
     * parcelled with writeString.
     */
    public String createMilli;
    public String positionName;
    public String content;
    public String imgSrcTags;
    public String imgSrc;
    public String position;
    public int imgHeight;
    public int browseNum;
    public int postsType;
    public String title;
    public int favoritesStatus;
    public long id;
    public int praiseStatus;
    public String description;
    public String tags;
    public int imgWidth;
    public String authorName;
    public String authorAvatar;
    public String authorId;
    public int praiseNum;
    public int commentNum;
    /**
     * Declared as ArrayList because createTypedArrayList in the Parcel constructor returns an
     * ArrayList that is assigned directly.
     */
    public ArrayList<NewsItemModel> items;

    public ArrayList<NewsImageDetailModel> imgDetail;

    public ArrayList<CommentModel> comment;

    public ArrayList<NewsPraiseModel> praise;

    public ArrayList<NewsCirclesModel> circles;


    /**
     * Written with writeStringList and read back by createStringArrayList as a new ArrayList. A
     * null list stays null.
     */
    public List<String> audioSrcs;
    public NewsVideoModel video;
    public String priceRange;

    /**
     * The field initializer runs in every constructor, including the Parcel one. So this is an
     * empty list, never null, on any new instance, even though it is not parcelled.
     */
    public ArrayList<CommentModel> availableComments = new ArrayList<>();

    /**
     * Only the code 1 counts as praised; 0, 2 or any other value returns false.
     */
    public boolean praised() {
        return praiseStatus == 1;
    }

    /**
     * Same rule as praised(): true only when favoritesStatus is exactly 1.
     */
    public boolean favorited() {
        return favoritesStatus == 1;
    }

    public NewsDetailModel() {
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeInt(this.postsType);
        dest.writeString(this.description);
        dest.writeString(this.content);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeString(this.imgSrcTags);
        dest.writeString(this.imgSrc);
        dest.writeString(this.tags);
        dest.writeString(this.position);
        dest.writeString(this.positionName);
        dest.writeString(this.createMilli);
        dest.writeString(this.authorId);
        dest.writeString(this.authorName);
        dest.writeString(this.authorAvatar);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.browseNum);
        dest.writeInt(this.commentNum);
        dest.writeInt(this.praiseStatus);
        dest.writeInt(this.favoritesStatus);
        dest.writeString(this.priceRange);
        dest.writeStringList(this.audioSrcs);
        dest.writeTypedList(this.comment);
        dest.writeTypedList(this.items);
        dest.writeTypedList(this.praise);
        dest.writeTypedList(this.imgDetail);
        dest.writeTypedList(this.circles);
        // writeParcelable writes the class name before the contents, so video may be null and is
        // rebuilt through the class named in the Parcel.
        dest.writeParcelable(this.video, flags);
    }

    protected NewsDetailModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.postsType = in.readInt();
        this.description = in.readString();
        this.content = in.readString();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        this.imgSrcTags = in.readString();
        this.imgSrc = in.readString();
        this.tags = in.readString();
        this.position = in.readString();
        this.positionName = in.readString();
        this.createMilli = in.readString();
        this.authorId = in.readString();
        this.authorName = in.readString();
        this.authorAvatar = in.readString();
        this.praiseNum = in.readInt();
        this.browseNum = in.readInt();
        this.commentNum = in.readInt();
        this.praiseStatus = in.readInt();
        this.favoritesStatus = in.readInt();
        this.priceRange = in.readString();
        this.audioSrcs = in.createStringArrayList();
        // Each typed list is rebuilt with the CREATOR of the type written at that slot. Reading
        // comment with another type's CREATOR would misread the bytes and shift everything after
        // it.
        this.comment = in.createTypedArrayList(CommentModel.CREATOR);
        this.items = in.createTypedArrayList(NewsItemModel.CREATOR);
        this.praise = in.createTypedArrayList(NewsPraiseModel.CREATOR);
        this.imgDetail = in.createTypedArrayList(NewsImageDetailModel.CREATOR);
        this.circles = in.createTypedArrayList(NewsCirclesModel.CREATOR);
        // Reads the class name written by writeParcelable and resolves it with NewsVideoModel's
        // class loader. A null video comes back as null.
        this.video = in.readParcelable(NewsVideoModel.class.getClassLoader());
    }

    public static final Creator<NewsDetailModel> CREATOR = new Creator<NewsDetailModel>() {
        public NewsDetailModel createFromParcel(Parcel source) {
            return new NewsDetailModel(source);
        }

        public NewsDetailModel[] newArray(int size) {
            return new NewsDetailModel[size];
        }
    };

    @Override
    public String toString() {
        // Lists the same fields that writeToParcel handles, with nested lists printed through
        // their elements' toString.
        return "NewsDetailModel{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", postType=" + postsType +
                ", description='" + description + '\'' +
                ", content='" + content + '\'' +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", imgSrcTags='" + imgSrcTags + '\'' +
                ", imgSrc='" + imgSrc + '\'' +
                ", tags='" + tags + '\'' +
                ", position='" + position + '\'' +
                ", positionName='" + positionName + '\'' +
                ", createMilli='" + createMilli + '\'' +
                ", authorId='" + authorId + '\'' +
                ", authorName='" + authorName + '\'' +
                ", authorAvatar='" + authorAvatar + '\'' +
                ", praiseNum=" + praiseNum +
                ", browseNum=" + browseNum +
                ", commentNum=" + commentNum +
                ", praiseStatus=" + praiseStatus +
                ", favoritesStatus=" + favoritesStatus +
                ", priceRange='" + priceRange + '\'' +
                ", audioSrcs=" + audioSrcs +
                ", comment=" + comment +
                ", items=" + items +
                ", praise=" + praise +
                ", imgDetail=" + imgDetail +
                ", circles=" + circles +
                ", video=" + video +
                '}';
    }
}
