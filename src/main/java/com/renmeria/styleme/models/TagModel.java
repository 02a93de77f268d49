package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A tag on a post, circle or user. On a photo it also carries its place: x and y as fractions of
 * the photo's width and height (what the server stores), xPoint and yPoint in pixels on screen.
 * Two tags are equal when their ids are.
 */
public class TagModel extends BaseModel implements Parcelable {
    public long id;
    public String name;
    public float x;
    public float y;
    public int xPoint;
    public int yPoint;

    public TagModel() {
    }

    protected TagModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.x = in.readFloat();
        this.y = in.readFloat();
        this.xPoint = in.readInt();
        this.yPoint = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.x);
        dest.writeFloat(this.y);
        dest.writeInt(this.xPoint);
        dest.writeInt(this.yPoint);
    }

    public static final Parcelable.Creator<TagModel> CREATOR = new Parcelable.Creator<TagModel>() {
        public TagModel createFromParcel(Parcel source) {
            return new TagModel(source);
        }

        public TagModel[] newArray(int size) {
            return new TagModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        return this == o || (o instanceof TagModel && ((TagModel) o).id == id);
    }

    @Override
    public int hashCode() {
        return (int) (id ^ (id >>> 32));
    }
}
