/*
 * Describes one wardrobe item by id, image source, owning categoryId and position, parcelled as
 * long, string, long and int in that order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class WardrobeDataModel extends BaseModel implements Parcelable {

    public long id;
    public String imageSrc;
    public long categoryId;
    public int position;

    public WardrobeDataModel() {
    }

    /**
     * Reads in the same order writeToParcel writes, so both must change together or every later
     * field is misread.
     */
    protected WardrobeDataModel(Parcel in) {
        this.id = in.readLong();
        this.imageSrc = in.readString();
        this.categoryId = in.readLong();
        this.position = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeString(this.imageSrc);
        dest.writeLong(this.categoryId);
        dest.writeInt(this.position);
    }

    /**
     * WardrobeCategoryModel uses this to rebuild its resultArray from a Parcel.
     */
    public static final Creator<WardrobeDataModel> CREATOR = new Creator<WardrobeDataModel>() {
        @Override
        public WardrobeDataModel createFromParcel(Parcel source) {
            return new WardrobeDataModel(source);
        }

        @Override
        public WardrobeDataModel[] newArray(int size) {
            return new WardrobeDataModel[size];
        }
    };
}
