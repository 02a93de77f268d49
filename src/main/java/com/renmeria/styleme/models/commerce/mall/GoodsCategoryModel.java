/*
 * A goods category with a name, a sort order, an image and a list of GoodsTypeModel children.
 * writeToParcel writes the id, which belongs to the base class, as the first long, then its own
 * fields, then the child list. The Parcel constructor reads them back in the same order, using
 * GoodsTypeModel.CREATOR for the children.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

import java.util.List;

public class GoodsCategoryModel extends CommerceBaseModel implements Parcelable {

    public String name;
    public int order;
    public String imageSrc;
    public List<GoodsTypeModel> list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base id is written here directly rather than through super, so the constructor must
        // read it back as the first long.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeString(this.imageSrc);
        // A null list is written as a marker and read back as null, while an empty list comes back
        // as an empty ArrayList.
        dest.writeTypedList(this.list);
    }

    public GoodsCategoryModel() {
    }

    protected GoodsCategoryModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.order = in.readInt();
        this.imageSrc = in.readString();
        this.list = in.createTypedArrayList(GoodsTypeModel.CREATOR);
    }

    public static final Parcelable.Creator<GoodsCategoryModel> CREATOR = new Parcelable.Creator<GoodsCategoryModel>() {
        @Override
        public GoodsCategoryModel createFromParcel(Parcel source) {
            return new GoodsCategoryModel(source);
        }

        @Override
        public GoodsCategoryModel[] newArray(int size) {
            return new GoodsCategoryModel[size];
        }
    };
}
