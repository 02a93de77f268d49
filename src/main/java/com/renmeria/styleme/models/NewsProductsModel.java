/*
 * Holds a product id with a horizontal and a vertical coordinate, parcelled as one long followed
 * by two doubles. NewsImageDetailModel keeps a list of these in products and rebuilds it with this
 * CREATOR.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsProductsModel extends BaseModel implements Parcelable {

    public long id;
    /**
     * A double here, whereas NewsTagDetailModel stores its coordinates as floats. The shown code
     * fixes neither their range nor their unit.
     */
    public double horizontalCoordinate;
    public double verticalCoordinate;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        // Horizontal comes before vertical. Swapping the matching reads would not fail, since both
        // are doubles, but it would exchange the two values.
        dest.writeDouble(this.horizontalCoordinate);
        dest.writeDouble(this.verticalCoordinate);
    }

    public NewsProductsModel() {
    }

    protected NewsProductsModel(Parcel in) {
        this.id = in.readLong();
        this.horizontalCoordinate = in.readDouble();
        this.verticalCoordinate = in.readDouble();
    }

    public static final Parcelable.Creator<NewsProductsModel> CREATOR = new Parcelable.Creator<NewsProductsModel>() {
        public NewsProductsModel createFromParcel(Parcel source) {
            return new NewsProductsModel(source);
        }

        public NewsProductsModel[] newArray(int size) {
            return new NewsProductsModel[size];
        }
    };

    @Override
    public String toString() {
        return "NewsProductsModel{" +
                "id=" + id +
                ", horizontalCoordinate=" + horizontalCoordinate +
                ", verticalCoordinate=" + verticalCoordinate +
                '}';
    }
}
