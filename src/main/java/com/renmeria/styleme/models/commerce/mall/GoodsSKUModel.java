/*
 * Holds one purchasable variant of a goods item, defined by up to two specification values plus
 * its price, stock and the quantity the buyer has chosen. Each specification value has an id, a
 * name, value text, an image and a sort order. The two getter methods copy either specification
 * half into a standalone GoodsSpecificationModel, and carry this variant's stock over as its
 * amount. Instances travel between Android components as a Parcelable: the base class state is
 * written and read first, then every field here in one fixed order, so writeToParcel and the
 * Parcel constructor must be changed together. Equality looks only at the two specification value
 * ids.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;

public class GoodsSKUModel extends CommerceBaseModel implements Parcelable {
    public long goodsItemId;
    public long specification1Id;
    public long specification1ValueId;
    public String specification1Name;
    public String specification1Value;
    public String specification1ValueImage;
    public int specification1ValueOrders;

    public long specification2Id;
    public long specification2ValueId;
    public String specification2Name;
    public String specification2Value;
    public String specification2ValueImage;
    public int specification2ValueOrders;

    public double price;
    public int stock;
    public int selectedAmount; // 购买的数量

    /**
     * Builds a new object on every call from the first specification's fields, with amount taken
     * from this variant's stock, so an SKU with stock 7 yields a specification whose amount is 7.
     * Assigning fields on the returned object does not change this SKU.
     */
    public GoodsSpecificationModel getGoodsSpecification1Model() {
        GoodsSpecificationModel goodsSpecification1 = new GoodsSpecificationModel();
        goodsSpecification1.specificationId = this.specification1Id;
        goodsSpecification1.specificationName = this.specification1Name;
        goodsSpecification1.specificationValueId = this.specification1ValueId;
        goodsSpecification1.specificationValue = this.specification1Value;
        goodsSpecification1.specificationValueImage = this.specification1ValueImage;
        goodsSpecification1.orders = this.specification1ValueOrders;
        goodsSpecification1.amount = this.stock;
        return goodsSpecification1;
    }

    /**
     * Same mapping as the first getter, but from the specification2 fields, with stock again
     * copied into amount.
     */
    public GoodsSpecificationModel getGoodsSpecification2Model() {
        GoodsSpecificationModel goodsSpecification2 = new GoodsSpecificationModel();
        goodsSpecification2.specificationId = this.specification2Id;
        goodsSpecification2.specificationName = this.specification2Name;
        goodsSpecification2.specificationValueId = this.specification2ValueId;
        goodsSpecification2.specificationValue = this.specification2Value;
        goodsSpecification2.specificationValueImage = this.specification2ValueImage;
        goodsSpecification2.orders = this.specification2ValueOrders;
        goodsSpecification2.amount = this.stock;
        return goodsSpecification2;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class state goes first because the Parcel constructor calls super(in) before its
        // own reads, and every write below must keep the exact order of the reads there.
        super.writeToParcel(dest, flags);
        dest.writeLong(this.goodsItemId);
        dest.writeLong(this.specification1Id);
        dest.writeLong(this.specification1ValueId);
        dest.writeString(this.specification1Name);
        dest.writeString(this.specification1Value);
        dest.writeString(this.specification1ValueImage);
        dest.writeInt(this.specification1ValueOrders);
        dest.writeLong(this.specification2Id);
        dest.writeLong(this.specification2ValueId);
        dest.writeString(this.specification2Name);
        dest.writeString(this.specification2Value);
        dest.writeString(this.specification2ValueImage);
        dest.writeInt(this.specification2ValueOrders);
        dest.writeDouble(this.price);
        dest.writeInt(this.stock);
        dest.writeInt(this.selectedAmount);
    }

    /**
     * Used to build instances field by field, so numeric fields start at 0 and strings at null
     * until assigned.
     */
    public GoodsSKUModel() {
    }

    /**
     * Reads in the sequence writeToParcel wrote: inherited state, then goodsItemId, six values for
     * the first specification, six for the second, then price, stock and selectedAmount.
     */
    protected GoodsSKUModel(Parcel in) {
        super(in);
        this.goodsItemId = in.readLong();
        this.specification1Id = in.readLong();
        this.specification1ValueId = in.readLong();
        this.specification1Name = in.readString();
        this.specification1Value = in.readString();
        this.specification1ValueImage = in.readString();
        this.specification1ValueOrders = in.readInt();
        this.specification2Id = in.readLong();
        this.specification2ValueId = in.readLong();
        this.specification2Name = in.readString();
        this.specification2Value = in.readString();
        this.specification2ValueImage = in.readString();
        this.specification2ValueOrders = in.readInt();
        this.price = in.readDouble();
        this.stock = in.readInt();
        this.selectedAmount = in.readInt();
    }

    /**
     * Parcel and typed-list reads use this to rebuild single instances and to allocate arrays of
     * this type.
     */
    public static final Creator<GoodsSKUModel> CREATOR = new Creator<GoodsSKUModel>() {
        @Override
        public GoodsSKUModel createFromParcel(Parcel source) {
            return new GoodsSKUModel(source);
        }

        @Override
        public GoodsSKUModel[] newArray(int size) {
            return new GoodsSKUModel[size];
        }
    };


    @Override
    public boolean equals(Object o) {
        // Two SKUs match when both specification value ids are equal, and goodsItemId, price,
        // stock and selectedAmount are ignored, so an SKU with values (10, 20) and stock 3 equals
        // another (10, 20) with stock 0.
        GoodsSKUModel model = (GoodsSKUModel) o;
        return model.specification1ValueId == this.specification1ValueId && model.specification2ValueId == this.specification2ValueId;
    }

    @Override
    public String toString() {
        // Lists every field for logging, wrapping strings in single quotes so a null string shows
        // as 'null'.
        return "GoodsSKUModel{" +
                "goodsItemId=" + goodsItemId +
                ", specification1Id=" + specification1Id +
                ", specification1ValueId=" + specification1ValueId +
                ", specification1Name='" + specification1Name + '\'' +
                ", specification1Value='" + specification1Value + '\'' +
                ", specification1ValueImage='" + specification1ValueImage + '\'' +
                ", specification1ValueOrders=" + specification1ValueOrders +
                ", specification2Id=" + specification2Id +
                ", specification2ValueId=" + specification2ValueId +
                ", specification2Name='" + specification2Name + '\'' +
                ", specification2Value='" + specification2Value + '\'' +
                ", specification2ValueImage='" + specification2ValueImage + '\'' +
                ", specification2ValueOrders=" + specification2ValueOrders +
                ", price=" + price +
                ", stock=" + stock +
                ", selectedAmount=" + selectedAmount +
                '}';
    }
}
