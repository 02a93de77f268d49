/*
 * Carries a target id as a string and a type code as an int, written to and read from an Android
 * Parcel in that order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSCommentModel extends BaseModel implements Parcelable {

    //目标id
    public String objId;
    //类型
    public int typeId;

    public JSCommentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * objId is a String rather than a number, so it goes through writeString; typeId follows as an
     * int, and the Parcel constructor reads them in the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.objId);
        dest.writeInt(this.typeId);
    }

    protected JSCommentModel(Parcel in) {
        this.objId = in.readString();
        this.typeId = in.readInt();
    }

    public static final Creator<JSCommentModel> CREATOR = new Creator<JSCommentModel>() {
        @Override
        public JSCommentModel createFromParcel(Parcel source) {
            return new JSCommentModel(source);
        }

        @Override
        public JSCommentModel[] newArray(int size) {
            return new JSCommentModel[size];
        }
    };
}
