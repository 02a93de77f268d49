/*
 * Carries a video entry, made of an id, an image source, a video source and a description, and
 * packs it into and out of an Android Parcel. CREATOR hands each incoming Parcel to the protected
 * constructor. That constructor reads a long and three strings in exactly the order writeToParcel
 * wrote them.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsVideoModel extends BaseModel implements Parcelable {

    public long id;
    public String imgSrc;
    public String videoSrc;
    public String description;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {

        dest.writeLong(this.id);
        dest.writeString(this.imgSrc);
        dest.writeString(this.videoSrc);
        dest.writeString(this.description);
    }

    public static final Parcelable.Creator<NewsVideoModel> CREATOR = new Parcelable.Creator<NewsVideoModel>() {

        public NewsVideoModel createFromParcel (Parcel source) {return new NewsVideoModel(source);}

        public NewsVideoModel[] newArray (int size) {return new NewsVideoModel[size];}
    };

    public NewsVideoModel() {}

    @Override
    public String toString() {
        return "NewsVideoModel{" +
                "id=" + id +
                ", imgSrc='" + imgSrc + '\'' +
                ", videoSrc='" + videoSrc + '\'' +
                ", description='" + description + '\'' +
                '}';
    }

    /**
     * A new field must go at the same position here and in writeToParcel. Otherwise every later
     * read is shifted onto the wrong value.
     */
    protected NewsVideoModel(Parcel in) {
        this.id = in.readLong();
        this.imgSrc = in.readString();
        this.videoSrc = in.readString();
        this.description = in.readString();
    }
}
