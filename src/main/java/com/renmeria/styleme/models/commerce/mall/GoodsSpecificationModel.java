/*
 * Describes one value of one specification, meaning a single option a variant can take, with its
 * image, sort order and an amount. It is parcelled field by field in a fixed order. Equality and
 * hashing both depend on the value id together with the specification name, so instances can serve
 * as keys in hash-based collections.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class GoodsSpecificationModel extends CommerceBaseModel implements Parcelable {
    public long specificationId;
    public long specificationValueId;
    public String specificationValue;
    public String specificationName;
    public String specificationValueImage;
    /**
     * GoodsSKUModel's getters fill this from the SKU's stock.
     */
    public int amount;
    public int orders;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Unlike the SKU model, no base class state is written here, and the constructor below
        // reads none either. The seven writes must stay in the same order as its reads.
        dest.writeLong(this.specificationId);
        dest.writeLong(this.specificationValueId);
        dest.writeString(this.specificationValue);
        dest.writeString(this.specificationName);
        dest.writeString(this.specificationValueImage);
        dest.writeInt(this.amount);
        dest.writeInt(this.orders);
    }

    public GoodsSpecificationModel() {
    }

    protected GoodsSpecificationModel(Parcel in) {
        this.specificationId = in.readLong();
        this.specificationValueId = in.readLong();
        this.specificationValue = in.readString();
        this.specificationName = in.readString();
        this.specificationValueImage = in.readString();
        this.amount = in.readInt();
        this.orders = in.readInt();
    }

    public static final Creator<GoodsSpecificationModel> CREATOR = new Creator<GoodsSpecificationModel>() {
        @Override
        public GoodsSpecificationModel createFromParcel(Parcel source) {
            return new GoodsSpecificationModel(source);
        }

        @Override
        public GoodsSpecificationModel[] newArray(int size) {
            return new GoodsSpecificationModel[size];
        }
    };

    @Override
    public boolean equals(Object o) {
        GoodsSpecificationModel model = (GoodsSpecificationModel) o;
        // Matches on specificationValueId and specificationName, and ignores specificationId,
        // value text, image, amount and orders.
        return model.specificationValueId == this.specificationValueId && model.specificationName.equals(this.specificationName);
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into 32 bits by XORing its high and low halves, then mixes in the
        // name's hash, using 0 for a null name. Id 5 with a null name gives 5, then 31 * 5 + 0 =
        // 155.
        int result = (int) (specificationValueId ^ (specificationValueId >>> 32));
        result = 31 * result + (specificationName != null ? specificationName.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "GoodsSpecificationModel{" +
                "specificationId=" + specificationId +
                ", specificationValueId=" + specificationValueId +
                ", specificationValue='" + specificationValue + '\'' +
                ", specificationName='" + specificationName + '\'' +
                ", specificationValueImage='" + specificationValueImage + '\'' +
                ", amount=" + amount +
                ", orders=" + orders +
                '}';
    }
}
