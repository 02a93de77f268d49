/*
 * Parcelable footprint entry for one goods item: its id and timestamp, stock and status, favorite
 * and sales counts with their base values, image and name, shelf status, a min and max price, a
 * days string and an isTitle flag.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class FootprintModel extends BaseModel implements Parcelable {
    public long createMill;
    public long goodsId;
    public int stock;
    public int status;
    public int favoriteNum;
    public int baseFavoriteNum;
    public int sales;
    public int baseSales;
    public String goodsImage;
    public String goodsName;
    public int shelvesStatus;
    /**
     * Both prices are ints and are copied through the parcel as given, with no conversion.
     */
    public int minPrice;
    public int maxPrice;
    public String days;
    public boolean isTitle;

    /**
     * The only declared constructor; it reads fields in writeToParcel's order: two longs, six
     * ints, two strings, three ints, a string, then the flag byte.
     */
    protected FootprintModel(Parcel in) {
        this.createMill = in.readLong();
        this.goodsId = in.readLong();
        this.stock = in.readInt();
        this.status = in.readInt();
        this.favoriteNum = in.readInt();
        this.baseFavoriteNum = in.readInt();
        this.sales = in.readInt();
        this.baseSales = in.readInt();
        this.goodsImage = in.readString();
        this.goodsName = in.readString();
        this.shelvesStatus = in.readInt();
        this.minPrice = in.readInt();
        this.maxPrice = in.readInt();
        this.days = in.readString();
        this.isTitle = in.readByte() != 0;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.createMill);
        dest.writeLong(this.goodsId);
        dest.writeInt(this.stock);
        dest.writeInt(this.status);
        dest.writeInt(this.favoriteNum);
        dest.writeInt(this.baseFavoriteNum);
        dest.writeInt(this.sales);
        dest.writeInt(this.baseSales);
        dest.writeString(this.goodsImage);
        dest.writeString(this.goodsName);
        dest.writeInt(this.shelvesStatus);
        dest.writeInt(this.minPrice);
        dest.writeInt(this.maxPrice);
        dest.writeString(this.days);
        // The boolean is stored as one byte, 1 or 0, and the constructor treats any nonzero byte
        // as true.
        dest.writeByte((byte) (this.isTitle ? 1 : 0));
    }

    public static final Parcelable.Creator<FootprintModel> CREATOR = new Parcelable.Creator<FootprintModel>() {
        @Override
        public FootprintModel createFromParcel(Parcel source) {
            return new FootprintModel(source);
        }

        @Override
        public FootprintModel[] newArray(int size) {
            return new FootprintModel[size];
        }
    };
}
