/*
 * Parcelable holder for a list of APBannerModel items, so the whole list can be passed through an
 * Android Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

// banner, 模块列表数据
public class APBannerList extends BaseModel implements Parcelable {
    public List<APBannerModel> items;
    public APBannerList() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as a typed list and rebuilt with APBannerModel.CREATOR in the Parcel
        // constructor, so the two calls must stay paired; reading returns a new ArrayList.
        dest.writeTypedList(items);
    }

    protected APBannerList(Parcel in) {
        this.items = in.createTypedArrayList(APBannerModel.CREATOR);
    }

    public static final Parcelable.Creator<APBannerList> CREATOR = new Parcelable.Creator<APBannerList>() {
        @Override
        public APBannerList createFromParcel(Parcel source) {
            return new APBannerList(source);
        }

        @Override
        public APBannerList[] newArray(int size) {
            return new APBannerList[size];
        }
    };
}
