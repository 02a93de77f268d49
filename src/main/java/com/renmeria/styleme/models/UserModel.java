/*
 * Carries user profile data: identifiers, profile text, counters, role and level, plus nested
 * lists of tags, circles and posts and one detailed circle. It travels between components as a
 * Parcel. writeToParcel flattens the scalars first, then the three typed lists, then the nested
 * circle, then four more ints, and the Parcel constructor reads the identical sequence. The nested
 * types must be Parcelable themselves, since their CREATORs and writeToParcel methods are called
 * from here.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 用户相关model，包含：自己的用户信息、他人的用户信息、用户相关个人主页信息等
 */
public class UserModel extends BaseModel implements Parcelable {

    // 主id
    public long id;
    // 用户ID
    public long userId;
    // 用户所在的圈子id
    public long circleId;
    // 创建的毫秒数
    public long createMilli;
    // 昵称
    public String nickName;
    // 头像
    public String avatar;
    // 个人空间背景图
    public String background;
    // 生日(毫秒)
    public long birthday;
    // 所在地
    public String residence;
    // 个人描述
    public String description;
    // 性别
    public int gender;
    // 关注数量
    public int attentionNum;
    // 粉丝数量
    public int followerNum;
    // 圈子数量
    public int joinCircleNum;
    // 是否关注
    public int isAttention;
    //备注信息
    public String memo;
    // 积分
    public int integral;
    // 经验值
    public int experience;
    // 用户有没有定制用户标签
    public int sysTag;
    // 用户角色
    public int role;
    // 用户等级
    public String level;

    // 该用户的标签数据，可为空
    public ArrayList<TagModel> tags = new ArrayList<>();
    // 该用户参与的圈子数据，可为空
    public ArrayList<CircleModel> circles = new ArrayList<>();
    // 该用户发布的所有讨论的post数据，可为空
    public ArrayList<PostModel> posts = new ArrayList<>();

    // 该用户的圈子详细数据
    public CircleModel circle;

    // 买家秀数量
    public int buyerShowNum;

    // 消息状态
    public int newMessageStatus;

    // 参与的圈子梦数
    public int myJoinCircleNum;

    // 创建的圈子梦数
    public int myCreateCircleNum;

    /**
     * The three lists start empty and circle starts null, so code working on a fresh instance can
     * add to the lists without a null check.
     */
    public UserModel() {
    }

    /**
     * Reads mirror writeToParcel exactly. A list that was null when written comes back null here
     * despite the empty-list initialisers, because this assignment replaces them.
     */
    protected UserModel(Parcel in) {
        this.id = in.readLong();
        this.userId = in.readLong();
        this.circleId = in.readLong();
        this.createMilli = in.readLong();
        this.nickName = in.readString();
        this.avatar = in.readString();
        this.background = in.readString();
        this.birthday = in.readLong();
        this.residence = in.readString();
        this.description = in.readString();
        this.gender = in.readInt();
        this.attentionNum = in.readInt();
        this.followerNum = in.readInt();
        this.joinCircleNum = in.readInt();
        this.isAttention = in.readInt();
        this.memo = in.readString();
        this.integral = in.readInt();
        this.experience = in.readInt();
        this.sysTag = in.readInt();
        this.role = in.readInt();
        this.level = in.readString();
        this.tags = in.createTypedArrayList(TagModel.CREATOR);
        this.circles = in.createTypedArrayList(CircleModel.CREATOR);
        this.posts = in.createTypedArrayList(PostModel.CREATOR);
        // readParcelable reads the class name written by writeParcelable and loads that class with
        // CircleModel's class loader. A null circle comes back as null.
        this.circle = in.readParcelable(CircleModel.class.getClassLoader());
        // These four ints follow the nested circle on both sides, so a new field belongs at the
        // same position in both methods.
        this.buyerShowNum = in.readInt();
        this.newMessageStatus = in.readInt();
        this.myJoinCircleNum = in.readInt();
        this.myCreateCircleNum = in.readInt();
    }

    public static final Creator<UserModel> CREATOR = new Creator<UserModel>() {
        @Override
        public UserModel createFromParcel(Parcel in) {
            return new UserModel(in);
        }

        @Override
        public UserModel[] newArray(int size) {
            return new UserModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.userId);
        dest.writeLong(this.circleId);
        dest.writeLong(this.createMilli);
        dest.writeString(this.nickName);
        dest.writeString(this.avatar);
        dest.writeString(this.background);
        dest.writeLong(this.birthday);
        dest.writeString(this.residence);
        dest.writeString(this.description);
        dest.writeInt(this.gender);
        dest.writeInt(this.attentionNum);
        dest.writeInt(this.followerNum);
        dest.writeInt(this.joinCircleNum);
        dest.writeInt(this.isAttention);
        dest.writeString(this.memo);
        dest.writeInt(this.integral);
        dest.writeInt(this.experience);
        dest.writeInt(this.sysTag);
        dest.writeInt(this.role);
        dest.writeString(this.level);
        dest.writeTypedList(this.tags);
        dest.writeTypedList(this.circles);
        dest.writeTypedList(this.posts);
        // writeParcelable stores the concrete class name ahead of the data, which is why the read
        // side needs a class loader rather than a CREATOR.
        dest.writeParcelable(this.circle, flags);
        dest.writeInt(this.buyerShowNum);
        dest.writeInt(this.newMessageStatus);
        dest.writeInt(this.myJoinCircleNum);
        dest.writeInt(this.myCreateCircleNum);
    }
}
