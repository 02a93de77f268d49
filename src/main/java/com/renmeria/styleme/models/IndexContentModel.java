/*
 * Bundles four lists, banners, news posts, circles and index columns, and passes them through an
 * Android Parcel as typed lists. Each list is written with writeTypedList and rebuilt with
 * createTypedArrayList using its element type's CREATOR. So each of the four element types must
 * parcel itself, and the lists must be written and read in the same order.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.ui.view.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class IndexContentModel extends BaseModel implements Parcelable {
    /**
     * Banner comes from the UI view package, not this model package, but is parcelled the same way
     * through Banner.CREATOR.
     */
    public ArrayList<Banner> banners;
    public List<PostModel> news;
    public List<CircleModel> circles;
    public List<IndexColumnsModel> indexColumns;

    @Override
    public int describeContents() {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.banners);
        dest.writeTypedList(this.news);
        dest.writeTypedList(this.circles);
        dest.writeTypedList(this.indexColumns);
    }

    public IndexContentModel() {
    }

    /**
     * Each call consumes one list's length and elements before the next starts, so reordering any
     * line here misreads every list after it.
     */
    protected IndexContentModel(Parcel in) {
        this.banners = in.createTypedArrayList(Banner.CREATOR);
        this.news = in.createTypedArrayList(PostModel.CREATOR);
        this.circles = in.createTypedArrayList(CircleModel.CREATOR);
        this.indexColumns = in.createTypedArrayList(IndexColumnsModel.CREATOR);
    }

    public static final Parcelable.Creator<IndexContentModel> CREATOR = new Parcelable.Creator<IndexContentModel>() {
        @Override
        public IndexContentModel createFromParcel(Parcel source) {
            return new IndexContentModel(source);
        }

        @Override
        public IndexContentModel[] newArray(int size) {
            return new IndexContentModel[size];
        }
    };
}
