/*
 * Wraps a single PostModel and carries it through an Android Parcel as a nested Parcelable.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSChangePostDetailModel extends BaseModel implements Parcelable {

    public PostModel postData;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the object's class name before its contents, or a null marker
        // when postData is null, so the reader can rebuild the right type or give back null.
        dest.writeParcelable(this.postData, flags);
    }

    public JSChangePostDetailModel() {
    }

    protected JSChangePostDetailModel(Parcel in) {
        // The PostModel class loader is passed so that the recorded class name can be resolved
        // when the object is unparcelled.
        this.postData = in.readParcelable(PostModel.class.getClassLoader());
    }

    public static final Creator<JSChangePostDetailModel> CREATOR
            = new Creator<JSChangePostDetailModel>() {
        @Override
        public JSChangePostDetailModel createFromParcel(Parcel source) {
            return new JSChangePostDetailModel(source);
        }

        @Override
        public JSChangePostDetailModel[] newArray(int size) {
            return new JSChangePostDetailModel[size];
        }
    };
}
