/*
 * Carries an item with an id, title, description, image source, a createMilli long and praise,
 * browse and comment counts. It serialises all of these to a Parcel so the item can be passed
 * between Android components, and CREATOR rebuilds it through the protected constructor.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 发现页面推荐的实体
 */
public class OfficialPushModel extends BaseModel implements Parcelable {

    public long id;
    public String title;
    public String description;
    public String imgSrc;
    public long createMilli;
    public int praiseNum;
    public int browseNum;
    public int commentNum;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {

        // The write order is a long, three strings, a long, then three ints. The Parcel
        // constructor must read in this same order, because the three counts are read by position.
        // A mismatch would shift values between praiseNum, browseNum and commentNum.
        dest.writeLong(this.id);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.imgSrc);
        dest.writeLong(this.createMilli);
        dest.writeInt(this.praiseNum);
        dest.writeInt(this.browseNum);
        dest.writeInt(this.commentNum);
    }

    public static final Parcelable.Creator<OfficialPushModel> CREATOR = new Parcelable.Creator<OfficialPushModel>() {

        public OfficialPushModel createFromParcel (Parcel source) {return new OfficialPushModel(source);}

        public OfficialPushModel[] newArray (int size) {return new OfficialPushModel[size];}
    };

    public OfficialPushModel() {}

    protected OfficialPushModel(Parcel in) {
        this.id = in.readLong();
        this.title = in.readString();
        this.description = in.readString();
        this.imgSrc = in.readString();
        this.createMilli = in.readLong();
        this.praiseNum = in.readInt();
        this.browseNum = in.readInt();
        this.commentNum = in.readInt();
    }
}
