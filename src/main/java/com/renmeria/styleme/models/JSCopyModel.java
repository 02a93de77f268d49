/*
 * Holds one content string and passes it through an Android Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSCopyModel extends BaseModel implements Parcelable {

    public String content;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole parcelled form is this one string, so the Parcel constructor reads back just
        // one string; a null content comes back as null.
        dest.writeString(this.content);
    }

    public JSCopyModel() {
    }

    protected JSCopyModel(Parcel in) {
        this.content = in.readString();
    }

    public static final Creator<JSCopyModel> CREATOR = new Creator<JSCopyModel>() {
        @Override
        public JSCopyModel createFromParcel(Parcel source) {
            return new JSCopyModel(source);
        }

        @Override
        public JSCopyModel[] newArray(int size) {
            return new JSCopyModel[size];
        }
    };
}
