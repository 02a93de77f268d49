/*
 * Describes a wardrobe category with its id, name, type, image and a list of WardrobeDataModel
 * entries, plus an isExpand flag. It can travel through an Android Parcel or Java serialization.
 * The Parcel path writes and reads fields in one fixed order, and nested entries go through
 * WardrobeDataModel.CREATOR.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class WardrobeCategoryModel extends BaseModel implements Parcelable, Serializable {

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor exactly; reordering one side misreads
        // every later field.
        dest.writeLong(this.categoryId);
        dest.writeString(this.categoryName);
        dest.writeInt(this.categoryType);
        dest.writeString(this.imageUrl);
        // A null list is written as a length of -1 and reads back as null.
        dest.writeTypedList(this.resultArray);
        // The flag travels as byte 1 or 0 and reads back as true for any nonzero byte.
        dest.writeByte(this.isExpand ? (byte) 1 : (byte) 0);
    }

    public long categoryId;
    public String categoryName;
    public int categoryType;
    public String imageUrl;
    public ArrayList<WardrobeDataModel> resultArray;
    public boolean isExpand;

    public WardrobeCategoryModel() {
    }

    protected WardrobeCategoryModel(Parcel in) {
        this.categoryId = in.readLong();
        this.categoryName = in.readString();
        this.categoryType = in.readInt();
        this.imageUrl = in.readString();
        this.resultArray = in.createTypedArrayList(WardrobeDataModel.CREATOR);
        this.isExpand = in.readByte() != 0;
    }

    public static final Creator<WardrobeCategoryModel> CREATOR = new Creator<WardrobeCategoryModel>() {
        @Override
        public WardrobeCategoryModel createFromParcel(Parcel source) {
            return new WardrobeCategoryModel(source);
        }

        @Override
        public WardrobeCategoryModel[] newArray(int size) {
            return new WardrobeCategoryModel[size];
        }
    };

}
