/*
 * Data holder for one notification, with the action and target-object codes kept as int constants.
 * It is Parcelable: writeToParcel writes ten fields in a fixed order, and the Parcel constructor,
 * reached through CREATOR, reads them back in that same order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 通知实体类
 */
public class NotificationModel extends BaseModel implements Parcelable {

    /**
     * Values for noticeType; code 3 is not defined among them.
     */
    public static final int TYPE_ATTENTION = 1;         //关注
    public static final int TYPE_PRAISE = 2;            //赞
    public static final int TYPE_COMMENT = 4;           //评论

    public static final int TYPE_COLLECTION = 5;        //收藏
    public static final int TYPE_SHARE = 6;             //分享


    /**
     * Values for objectType, kept separate from the notice-type codes.
     */
    public static final int OBJECT_TYPE_SINGLE = 1;     //单品
    public static final int OBJECT_TYPE_POST = 2;       //帖子
    public static final int OBJECT_TYPE_USER = 3;       //用户
    public static final int OBJECT_TYPE_SPECIAL = 4;    //专题

    public long id;                 //通知ID
    public long noticeUserId;       //通知执行者ID
    public String noticeNickName;   //通知执行者昵称
    public String noticeAvatar;     //通知用户头像
    public int noticeType;          //通知类型:1-关注，2-赞，4-评论,5-收藏,6-分享

    public String content;          //内容(评论时有)
    public String objectImgSrc;     //被收藏、赞和评论的对象图片地址(如果是用户那么此处无值)
    public long objectId;           //被收藏、赞和评论的对象ID(如果是用户,那么此处是用户ID)
    public int objectType;          //对象类型  1-单品，2-帖子，3-用户,4-专题

    public long createMilli;        //通知生成的时间



    public NotificationModel() {
    }


    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay in step with the Parcel constructor. Unlike DynamicModel, no object
        // nickname is written, so the ten values end with objectType followed by createMilli.
        dest.writeLong(this.id);
        dest.writeLong(this.noticeUserId);
        dest.writeString(this.noticeNickName);
        dest.writeString(this.noticeAvatar);
        dest.writeInt(this.noticeType);
        dest.writeString(this.content);
        dest.writeString(this.objectImgSrc);
        dest.writeLong(this.objectId);
        dest.writeInt(this.objectType);
        dest.writeLong(this.createMilli);
    }

    /**
     * Mirrors writeToParcel field for field: long, long, String, String, int, String, String,
     * long, int, long.
     */
    protected NotificationModel(Parcel in) {
        this.id = in.readLong();
        this.noticeUserId = in.readLong();
        this.noticeNickName = in.readString();
        this.noticeAvatar = in.readString();
        this.noticeType = in.readInt();
        this.content = in.readString();
        this.objectImgSrc = in.readString();
        this.objectId = in.readLong();
        this.objectType = in.readInt();
        this.createMilli = in.readLong();
    }

    /**
     * Static CREATOR that the Parcelable mechanism uses to rebuild single instances and arrays.
     */
    public static final Parcelable.Creator<NotificationModel> CREATOR = new Parcelable.Creator<NotificationModel>() {
        @Override
        public NotificationModel createFromParcel(Parcel source) {
            return new NotificationModel(source);
        }

        @Override
        public NotificationModel[] newArray(int size) {
            return new NotificationModel[size];
        }
    };
}
