/*
 * One cell of the mixed image and goods list inside a goods detail: a type, a span size, an image
 * model and a goods model. Both nested models are created when the object is constructed, so a
 * newly built cell never holds null for them. Through a Parcel they travel with writeParcelable
 * and readParcelable after the two ints, in the same order in both directions.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;

public class GoodsImageTextDetailsModel extends CommerceBaseModel implements Parcelable {

    public int type;
    public int spanSize;
    /**
     * Created eagerly, but the Parcel constructor replaces this with whatever was read, so a cell
     * that held null before parcelling gets null back.
     */
    public GoodsImageModel goodsImageModel = new GoodsImageModel();
    public GoodsModel goodsModel = new GoodsModel();

    public GoodsImageTextDetailsModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.type);
        dest.writeInt(this.spanSize);
        // writeParcelable records each object's class name before its contents, so the reader can
        // find the matching creator; the two nested models must be read back in this same order.
        dest.writeParcelable(this.goodsImageModel, flags);
        dest.writeParcelable(this.goodsModel, flags);
    }

    protected GoodsImageTextDetailsModel(Parcel in) {
        this.type = in.readInt();
        this.spanSize = in.readInt();
        // The model class's own class loader is used to resolve the class name written by
        // writeParcelable.
        this.goodsImageModel = in.readParcelable(GoodsImageModel.class.getClassLoader());
        this.goodsModel = in.readParcelable(GoodsModel.class.getClassLoader());
    }

    public static final Creator<GoodsImageTextDetailsModel> CREATOR = new Creator<GoodsImageTextDetailsModel>() {
        @Override
        public GoodsImageTextDetailsModel createFromParcel(Parcel source) {
            return new GoodsImageTextDetailsModel(source);
        }

        @Override
        public GoodsImageTextDetailsModel[] newArray(int size) {
            return new GoodsImageTextDetailsModel[size];
        }
    };

    @Override
    public String toString() {
        // The nested image and goods models are printed through their own toString.
        return "GoodsImageTextDetailsModel{" +
                "type=" + type +
                ", spanSize=" + spanSize +
                ", goodsImageModel=" + goodsImageModel +
                ", goodsModel=" + goodsModel +
                '}';
    }
}
