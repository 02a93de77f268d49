/*
 * Gathers a link, title, description, image, author id, type and target id for sharing, and
 * converts them to and from an Android Parcel as six strings and one int.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSShareModel extends BaseModel implements Parcelable {
    //分享链接
    public String Url;

    //分享标题
    public String title;

    //分享描述
    public String content;

    //分享图片
    public String imgSrc;

    //作者id
    public String authorId;

    //类型
    public int type;

    //分享目标id
    public String objId;

    public JSShareModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Url comes first and type is the sixth value; the Parcel constructor reads in this same
     * order. Five strings come before the int, so dropping one string read there would make
     * readInt consume string bytes and shift objId as well.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.Url);
        dest.writeString(this.title);
        dest.writeString(this.content);
        dest.writeString(this.imgSrc);
        dest.writeString(this.authorId);
        dest.writeInt(this.type);
        dest.writeString(this.objId);
    }

    protected JSShareModel(Parcel in) {
        this.Url = in.readString();
        this.title = in.readString();
        this.content = in.readString();
        this.imgSrc = in.readString();
        this.authorId = in.readString();
        this.type = in.readInt();
        this.objId = in.readString();
    }

    public static final Creator<JSShareModel> CREATOR = new Creator<JSShareModel>() {
        @Override
        public JSShareModel createFromParcel(Parcel source) {
            return new JSShareModel(source);
        }

        @Override
        public JSShareModel[] newArray(int size) {
            return new JSShareModel[size];
        }
    };
}
