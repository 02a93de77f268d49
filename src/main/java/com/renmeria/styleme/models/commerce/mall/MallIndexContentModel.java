/*
 * Carries the content of the mall's index page, a list of banners and a list of goods categories,
 * and parcels both together so they can be passed between Android components.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.ui.view.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class MallIndexContentModel extends CommerceBaseModel implements Parcelable {
    public ArrayList<Banner> bannerList;
    public List<GoodsCategoryModel> classifyList;

    public MallIndexContentModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeTypedList records a null list as a length of -1, and createTypedArrayList then
        // returns null, so either field can come back null.
        dest.writeTypedList(this.bannerList);
        dest.writeTypedList(this.classifyList);
    }

    protected MallIndexContentModel(Parcel in) {
        // Each list is rebuilt with its element type's CREATOR in the order it was written, and
        // the category list comes back as an ArrayList.
        this.bannerList = in.createTypedArrayList(Banner.CREATOR);
        this.classifyList = in.createTypedArrayList(GoodsCategoryModel.CREATOR);
    }

    public static final Creator<MallIndexContentModel> CREATOR = new Creator<MallIndexContentModel>() {
        @Override
        public MallIndexContentModel createFromParcel(Parcel source) {
            return new MallIndexContentModel(source);
        }

        @Override
        public MallIndexContentModel[] newArray(int size) {
            return new MallIndexContentModel[size];
        }
    };
}
