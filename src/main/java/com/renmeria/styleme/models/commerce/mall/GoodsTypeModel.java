/*
 * Holds a goods category with its name, display order and image source, and parcels them so they
 * can be passed between Android components.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class GoodsTypeModel extends CommerceBaseModel implements Parcelable {
    public String name;
    public int order;
    public String imageSrc;

    public GoodsTypeModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The inherited id is written directly instead of through the base class, and the Parcel
        // constructor reads it back first, in the same position.
        dest.writeLong(this.id);
        dest.writeString(this.name);
        dest.writeInt(this.order);
        dest.writeString(this.imageSrc);
    }

    protected GoodsTypeModel(Parcel in) {
        this.id = in.readLong();
        this.name = in.readString();
        this.order = in.readInt();
        this.imageSrc = in.readString();
    }

    public static final Creator<GoodsTypeModel> CREATOR = new Creator<GoodsTypeModel>() {
        @Override
        public GoodsTypeModel createFromParcel(Parcel source) {
            return new GoodsTypeModel(source);
        }

        @Override
        public GoodsTypeModel[] newArray(int size) {
            return new GoodsTypeModel[size];
        }
    };
}
