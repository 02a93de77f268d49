/*
 * Carries an index, a list of image strings and four doubles, x, y, width and height, and converts
 * them to and from an Android Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class JSImgModel extends BaseModel implements Parcelable {
    public int index;
    public ArrayList<String> imgLists;
    public double x;
    public double y;
    public double width;
    public double height;

    public JSImgModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.index);
        // The string list is written as a count followed by each string, and createStringArrayList
        // in the Parcel constructor rebuilds it as a new ArrayList. The four doubles come after
        // it, so they must be read only after the list.
        dest.writeStringList(this.imgLists);
        dest.writeDouble(this.x);
        dest.writeDouble(this.y);
        dest.writeDouble(this.width);
        dest.writeDouble(this.height);
    }

    protected JSImgModel(Parcel in) {
        this.index = in.readInt();
        this.imgLists = in.createStringArrayList();
        this.x = in.readDouble();
        this.y = in.readDouble();
        this.width = in.readDouble();
        this.height = in.readDouble();
    }

    public static final Creator<JSImgModel> CREATOR = new Creator<JSImgModel>() {
        @Override
        public JSImgModel createFromParcel(Parcel source) {
            return new JSImgModel(source);
        }

        @Override
        public JSImgModel[] newArray(int size) {
            return new JSImgModel[size];
        }
    };
}
