/*
 * One product review: a score, the reviewer's name and image, the time, the text, the seller's
 * reply, two specification strings, images and follow-up reviews of this same type. writeToParcel
 * and the Parcel constructor handle the base class's part first, then the fields in a fixed order.
 * The follow-up list is written and read with this class's own CREATOR, so each nested review
 * carries its own images and its own follow-ups.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

import java.util.ArrayList;

public class GoodsCommentModel extends CommerceBaseModel implements Parcelable {

    // 评价评分(5/1/0)
    public int score;
    /**
     * Specifications here are single strings, not the separate id, name and value fields that cart
     * lines keep.
     */
    public String specification2;
    // 评价人头像图片
    public String userImage;
    public String specification1;
    // 创建时间
    public long createTime;
    // 评论内容
    public String criticismMessage;
    // 评论人昵称
    public String userName;
    // 商家回复评论
    public String sellerResponse;

    /**
     * Nothing here derives these counters from score or from the follow-up list; they are carried
     * as received.
     */
    public int scoreZeroCount;
    public int scoreOneCount;
    public int scoreFiveCount;

    // 评论图片集合
    public ArrayList<GoodsImageModel> images;
    // 追评
    public ArrayList<GoodsCommentModel> criticisms;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base part must stay first so that super(in) in the constructor reads it at the same
        // position.
        super.writeToParcel(dest, flags);
        dest.writeInt(this.score);
        dest.writeString(this.specification2);
        dest.writeString(this.userImage);
        dest.writeString(this.specification1);
        dest.writeLong(this.createTime);
        dest.writeString(this.criticismMessage);
        dest.writeString(this.userName);
        dest.writeString(this.sellerResponse);
        dest.writeInt(this.scoreZeroCount);
        dest.writeInt(this.scoreOneCount);
        dest.writeInt(this.scoreFiveCount);
        dest.writeTypedList(this.images);
        // Writing the follow-ups recursively writes each nested review in full, so the parcel
        // grows with the depth of nesting.
        dest.writeTypedList(this.criticisms);
    }

    public GoodsCommentModel() {
    }

    protected GoodsCommentModel(Parcel in) {
        super(in);
        this.score = in.readInt();
        this.specification2 = in.readString();
        this.userImage = in.readString();
        this.specification1 = in.readString();
        this.createTime = in.readLong();
        this.criticismMessage = in.readString();
        this.userName = in.readString();
        this.sellerResponse = in.readString();
        this.scoreZeroCount = in.readInt();
        this.scoreOneCount = in.readInt();
        this.scoreFiveCount = in.readInt();
        this.images = in.createTypedArrayList(GoodsImageModel.CREATOR);
        // Reading through CREATOR runs this constructor again for every follow-up, including its
        // base part, which keeps the nested layout the same as the outer one.
        this.criticisms = in.createTypedArrayList(CREATOR);
    }

    @Override
    public String toString() {
        // The images and follow-ups are printed through their own toString, which also recurses
        // into nested follow-ups.
        return "GoodsCommentModel{" +
                "score=" + score +
                ", specification2='" + specification2 + '\'' +
                ", userImage='" + userImage + '\'' +
                ", specification1='" + specification1 + '\'' +
                ", createTime=" + createTime +
                ", criticismMessage='" + criticismMessage + '\'' +
                ", userName='" + userName + '\'' +
                ", sellerResponse='" + sellerResponse + '\'' +
                ", scoreZeroCount=" + scoreZeroCount +
                ", scoreOneCount=" + scoreOneCount +
                ", scoreFiveCount=" + scoreFiveCount +
                ", images=" + images +
                ", criticisms=" + criticisms +
                '}';
    }

    public static final Creator<GoodsCommentModel> CREATOR = new Creator<GoodsCommentModel>() {
        @Override
        public GoodsCommentModel createFromParcel(Parcel source) {
            return new GoodsCommentModel(source);
        }

        @Override
        public GoodsCommentModel[] newArray(int size) {
            return new GoodsCommentModel[size];
        }
    };
}
