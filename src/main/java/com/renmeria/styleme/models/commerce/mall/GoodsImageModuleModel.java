/*
 * One content section of a goods detail page: a module name, a description, an orders string, a
 * module id, text content and a list of images. GoodsDetailsModel keeps a list of these in
 * goodsDetail. writeToParcel writes the strings and the module id, then the image list, and the
 * Parcel constructor reads them back in the same order without any base-class part.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

import java.util.ArrayList;

public class GoodsImageModuleModel extends CommerceBaseModel implements Parcelable {

    public String moduleName;
    public String description;
    public String orders;
    /**
     * This id is kept apart from the base class's id, and only this one is written to the parcel.
     */
    public long moduleId;
    public String content;
    public ArrayList<GoodsImageModel> images;

    public GoodsImageModuleModel() {
    }

    @Override
    public String toString() {
        return "GoodsImageModuleModel{" +
                "moduleName='" + moduleName + '\'' +
                ", description='" + description + '\'' +
                ", orders='" + orders + '\'' +
                ", moduleId=" + moduleId +
                ", content='" + content + '\'' +
                ", images=" + images +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.moduleName);
        dest.writeString(this.description);
        dest.writeString(this.orders);
        dest.writeLong(this.moduleId);
        dest.writeString(this.content);
        // A null image list is written as a marker and comes back as null, while an empty list
        // comes back empty.
        dest.writeTypedList(this.images);
    }

    protected GoodsImageModuleModel(Parcel in) {
        this.moduleName = in.readString();
        this.description = in.readString();
        this.orders = in.readString();
        this.moduleId = in.readLong();
        this.content = in.readString();
        // createTypedArrayList returns an ArrayList, which fits the field's declared type without
        // a cast.
        this.images = in.createTypedArrayList(GoodsImageModel.CREATOR);
    }

    public static final Creator<GoodsImageModuleModel> CREATOR = new Creator<GoodsImageModuleModel>() {
        @Override
        public GoodsImageModuleModel createFromParcel(Parcel source) {
            return new GoodsImageModuleModel(source);
        }

        @Override
        public GoodsImageModuleModel[] newArray(int size) {
            return new GoodsImageModuleModel[size];
        }
    };
}
