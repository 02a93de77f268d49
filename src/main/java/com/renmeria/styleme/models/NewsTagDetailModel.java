/*
 * Holds one tag's id, name and float coordinates, parcels them, and prints them in toString.
 * NewsImageDetailModel writes a list of these with writeList. Each instance is therefore written
 * through this class's writeToParcel, and read back through CREATOR once the class is found by
 * name.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsTagDetailModel extends BaseModel implements Parcelable {

    public float horizontalCoordinate;
    public String name;
    public int id;
    public float verticalCoordinate;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as id, name, horizontal, vertical, which differs from the declaration order. The
        // constructor follows this written order, not the declaration order.
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeFloat(this.horizontalCoordinate);
        dest.writeFloat(this.verticalCoordinate);
    }

    /**
     * Leaves name null and the id and both coordinates at 0.
     */
    public NewsTagDetailModel() {
    }

    protected NewsTagDetailModel(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.horizontalCoordinate = in.readFloat();
        this.verticalCoordinate = in.readFloat();
    }

    public static final Parcelable.Creator<NewsTagDetailModel> CREATOR = new Parcelable.Creator<NewsTagDetailModel>() {
        public NewsTagDetailModel createFromParcel(Parcel source) {
            return new NewsTagDetailModel(source);
        }

        public NewsTagDetailModel[] newArray(int size) {
            return new NewsTagDetailModel[size];
        }
    };

    @Override
    public String toString() {
        return "NewsTagDetailModel{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", horizontalCoordinate=" + horizontalCoordinate +
                ", verticalCoordinate=" + verticalCoordinate +
                '}';
    }
}
