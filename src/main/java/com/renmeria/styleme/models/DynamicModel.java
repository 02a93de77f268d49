/*
 * Data holder for one activity-feed entry, with the action and target-object codes kept as int
 * constants. It is Parcelable: writeToParcel flattens the eleven fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态实体类
 */
public class DynamicModel extends BaseModel implements Parcelable {

    /**
     * Action codes stored in activeType; 3 is not defined here, so the codes are not contiguous.
     */
    public static final int TYPE_ATTENTION = 1;         //关注
    public static final int TYPE_PRAISE = 2;            //赞
    public static final int TYPE_COMMENT = 4;           //评论

    public static final int TYPE_COLLECTION = 5;        //收藏
    public static final int TYPE_SHARE = 6;             //分享


    /**
     * Target kinds stored in objectType; they are matched separately from the action codes.
     */
    public static final int OBJECT_TYPE_SINGLE = 1;     //单品
    public static final int OBJECT_TYPE_POST = 2;       //帖子
    public static final int OBJECT_TYPE_USER = 3;       //用户
    public static final int OBJECT_TYPE_SPECIAL = 4;    //专题

    public long id;                 //消息ID

    public long dynamicUserId;      //动态执行者ID
    public String dynamicNickName;  //动态执行者昵称
    public String dynamicAvatar;    //动态用户头像
    public int activeType;          //动态类型:1-关注，2-赞，4-评论,5-收藏,6-分享

    public String content;          //内容(评论时有)
    public String objectImgSrc;     //被收藏、赞和评论的对象图片地址(如果是用户那么此处无值)
    public long objectId;           //被收藏、赞和评论的对象ID(如果是用户,那么此处是用户ID)
    public int objectType;          //对象类型  1-单品，2-帖子，3-用户,4-专题
    public String objectNickName;   //被收藏、赞和评论的对象昵称(如果是单品，那么此处无值)

    public long dynamicCreateMilli; //动态生成的时间



    public DynamicModel() {
    }


    @Override
    public int describeContents() {
        // Returning 0 reports that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the wire format, and the Parcel constructor depends on it.
        // Adding, removing or reordering a field here without the same change there shifts every
        // later read; for example, a long read where a String was written yields garbage.
        dest.writeLong(this.id);
        dest.writeLong(this.dynamicUserId);
        dest.writeString(this.dynamicNickName);
        dest.writeString(this.dynamicAvatar);
        dest.writeInt(this.activeType);
        dest.writeString(this.content);
        dest.writeString(this.objectImgSrc);
        dest.writeLong(this.objectId);
        dest.writeInt(this.objectType);
        dest.writeString(this.objectNickName);
        dest.writeLong(this.dynamicCreateMilli);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them: long, long, String, String, int,
     * String, String, long, int, String, long.
     */
    protected DynamicModel(Parcel in) {
        this.id = in.readLong();
        this.dynamicUserId = in.readLong();
        this.dynamicNickName = in.readString();
        this.dynamicAvatar = in.readString();
        this.activeType = in.readInt();
        this.content = in.readString();
        this.objectImgSrc = in.readString();
        this.objectId = in.readLong();
        this.objectType = in.readInt();
        this.objectNickName = in.readString();
        this.dynamicCreateMilli = in.readLong();
    }

    /**
     * Android looks up this static CREATOR field to rebuild DynamicModel objects, and arrays of
     * them, from a Parcel.
     */
    public static final Parcelable.Creator<DynamicModel> CREATOR = new Parcelable.Creator<DynamicModel>() {
        @Override
        public DynamicModel createFromParcel(Parcel source) {
            return new DynamicModel(source);
        }

        @Override
        public DynamicModel[] newArray(int size) {
            return new DynamicModel[size];
        }
    };
}
