/*
 * Pairs an integer photoType with an image source string and flattens the two into a Parcel, int
 * first and string second. The Parcel constructor reads them back in that order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PhotosModel extends BaseModel implements Parcelable {

    public int photoType;
    public String imgSrc;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(this.photoType);
        dest.writeString(this.imgSrc);
    }

    public PhotosModel() {}

    protected PhotosModel(Parcel in) {
        // Swapping these two reads would no longer match writeToParcel and would corrupt both
        // values.
        this.photoType = in.readInt();
        this.imgSrc = in.readString();
    }

    public static final Parcelable.Creator<PhotosModel> CREATOR = new Parcelable.Creator<PhotosModel>() {
        public PhotosModel createFromParcel (Parcel source) {return new PhotosModel(source);}

        public PhotosModel[] newArray (int size) {return new PhotosModel[size];}
    };
}
