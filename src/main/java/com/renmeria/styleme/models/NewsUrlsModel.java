/*
 * Holds a link with a label, placed at a horizontal and a vertical coordinate, and flattens it to
 * and from an Android Parcel. writeToParcel and the Parcel constructor must handle the four fields
 * in the same order: url, label, horizontal, vertical. A Parcel keeps values by position, not by
 * name.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 文章相关的链接实体
 */
public class NewsUrlsModel extends BaseModel implements Parcelable {

    public String url;
    public String label;
    public float horizontalCoordinate;
    public float verticalCoordinate;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {

        // A null url or label is written as a null string and reads back as null.
        dest.writeString(url);
        dest.writeString(label);
        dest.writeFloat(this.horizontalCoordinate);
        dest.writeFloat(this.verticalCoordinate);
    }

    public static final Parcelable.Creator<NewsUrlsModel> CREATOR = new Parcelable.Creator<NewsUrlsModel>() {

        public NewsUrlsModel createFromParcel (Parcel source) {return new NewsUrlsModel(source);}

        public NewsUrlsModel[] newArray (int size) {return new NewsUrlsModel[size];}
    };

    public NewsUrlsModel() {}

    @Override
    public String toString() {
        return "NewsUrlsModel{" +
                "url='" + url + '\'' +
                ", label='" + label + '\'' +
                ", horizontalCoordinate=" + horizontalCoordinate +
                ", verticalCoordinate=" + verticalCoordinate +
                '}';
    }

    /**
     * Reached through CREATOR. If the two float reads were swapped, the horizontal and vertical
     * coordinates would be exchanged with no error.
     */
    protected NewsUrlsModel(Parcel in) {
        this.url = in.readString();
        this.label = in.readString();
        this.horizontalCoordinate = in.readFloat();
        this.verticalCoordinate = in.readFloat();
    }
}
