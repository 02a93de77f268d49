/*
 * Parcelable bundle of circle index content: banners, hot users and hot circles, each written as a
 * typed list and rebuilt through its element type's CREATOR.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.ui.view.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class CircleIndexContentModel extends BaseModel implements Parcelable {

    /**
     * createTypedArrayList returns an ArrayList, which fits this field directly; the other two
     * lists take the same result through the List interface.
     */
    public ArrayList<Banner> banners;
    public List<UserModel> hotUsers;
    public List<CircleModel> hotCircles;

    public CircleIndexContentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The three lists are written in this order and read back in the same order; each CREATOR
        // in the constructor must match the element type written here.
        dest.writeTypedList(banners);
        dest.writeTypedList(hotUsers);
        dest.writeTypedList(hotCircles);
    }

    protected CircleIndexContentModel(Parcel in) {
        this.banners = in.createTypedArrayList(Banner.CREATOR);
        this.hotUsers = in.createTypedArrayList(UserModel.CREATOR);
        this.hotCircles = in.createTypedArrayList(CircleModel.CREATOR);
    }

    public static final Parcelable.Creator<CircleIndexContentModel> CREATOR = new Parcelable.Creator<CircleIndexContentModel>() {
        @Override
        public CircleIndexContentModel createFromParcel(Parcel source) {
            return new CircleIndexContentModel(source);
        }

        @Override
        public CircleIndexContentModel[] newArray(int size) {
            return new CircleIndexContentModel[size];
        }
    };
}
