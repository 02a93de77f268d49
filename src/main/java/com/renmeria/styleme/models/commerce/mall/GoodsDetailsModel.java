/*
 * Data for a goods detail page: codes and ids, the shop, the name, the price and market-price
 * ranges, stock, shipping, shelves status, a review count, and lists of image modules, attributes,
 * reviews, related goods and mixed image/goods cells. writeToParcel writes the scalar fields and
 * then the five lists. The Parcel constructor reads the lists back, each with the CREATOR of its
 * element type. The base class's part is neither written nor read here.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.models.commerce.product.GoodsModel;

import java.util.List;

public class GoodsDetailsModel extends CommerceBaseModel implements Parcelable {

    public String goodsCode;
    public String title;
    public String shopName;
    public String goodsName;
    public String description;
    public long shopId;
    public long goodsSn;
    public long specificationCategory;
    public int stock;
    /**
     * The price range is held as two separate values; nothing here checks that minPrice is not
     * above maxPrice.
     */
    public double minPrice;
    public double maxPrice;
    public double minMarketPrice;
    public double maxMarketPrice;
    public long shippingId;
    public int shelvesStatus;
    /**
     * A separate count that nothing here keeps in step with the size of the criticisms list.
     */
    public int criticismSum;

    public List<GoodsImageModuleModel> goodsDetail;
    public List<GoodsAttributeModel> goodsAttributes;
    public List<GoodsCommentModel> criticisms;
    /**
     * Entries come from the product package and are rebuilt with GoodsModel.CREATOR.
     */
    public List<GoodsModel> goodsModels;

    // 图片和框架的并集
    public List<GoodsImageTextDetailsModel> goodsImageTextDetailsModels;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // There is no super call, so the constructor must not call super(in) either, or every read
        // would shift.
        dest.writeString(this.goodsCode);
        dest.writeString(this.title);
        dest.writeString(this.shopName);
        dest.writeString(this.goodsName);
        dest.writeString(this.description);
        dest.writeLong(this.shopId);
        dest.writeLong(this.goodsSn);
        dest.writeLong(this.specificationCategory);
        dest.writeInt(this.stock);
        dest.writeDouble(this.minPrice);
        dest.writeDouble(this.maxPrice);
        dest.writeDouble(this.minMarketPrice);
        dest.writeDouble(this.maxMarketPrice);
        dest.writeLong(this.shippingId);
        dest.writeInt(this.shelvesStatus);
        dest.writeInt(this.criticismSum);
        // The lists must be read back in this same order. Each read uses a fixed element CREATOR,
        // so swapping two lists would decode one type's bytes as another type. A null list comes
        // back as null.
        dest.writeTypedList(this.goodsDetail);
        dest.writeTypedList(this.goodsAttributes);
        dest.writeTypedList(this.criticisms);
        dest.writeTypedList(this.goodsModels);
        dest.writeTypedList(this.goodsImageTextDetailsModels);
    }

    public GoodsDetailsModel() {
    }

    /**
     * Mirrors writeToParcel field by field. The nested lists come back as ArrayLists, or as null
     * where null was written.
     */
    protected GoodsDetailsModel(Parcel in) {
        this.goodsCode = in.readString();
        this.title = in.readString();
        this.shopName = in.readString();
        this.goodsName = in.readString();
        this.description = in.readString();
        this.shopId = in.readLong();
        this.goodsSn = in.readLong();
        this.specificationCategory = in.readLong();
        this.stock = in.readInt();
        this.minPrice = in.readDouble();
        this.maxPrice = in.readDouble();
        this.minMarketPrice = in.readDouble();
        this.maxMarketPrice = in.readDouble();
        this.shippingId = in.readLong();
        this.shelvesStatus = in.readInt();
        this.criticismSum = in.readInt();
        this.goodsDetail = in.createTypedArrayList(GoodsImageModuleModel.CREATOR);
        this.goodsAttributes = in.createTypedArrayList(GoodsAttributeModel.CREATOR);
        this.criticisms = in.createTypedArrayList(GoodsCommentModel.CREATOR);
        this.goodsModels = in.createTypedArrayList(GoodsModel.CREATOR);
        this.goodsImageTextDetailsModels = in.createTypedArrayList(GoodsImageTextDetailsModel.CREATOR);
    }

    @Override
    public String toString() {
        // Prints every nested list in full, so the output can be long when there are many reviews
        // or cells.
        return "GoodsDetailsModel{" +
                "goodsCode='" + goodsCode + '\'' +
                ", title='" + title + '\'' +
                ", shopName='" + shopName + '\'' +
                ", goodsName='" + goodsName + '\'' +
                ", description='" + description + '\'' +
                ", shopId=" + shopId +
                ", goodsSn=" + goodsSn +
                ", specificationCategory=" + specificationCategory +
                ", stock=" + stock +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", minMarketPrice=" + minMarketPrice +
                ", maxMarketPrice=" + maxMarketPrice +
                ", shippingId=" + shippingId +
                ", shelvesStatus=" + shelvesStatus +
                ", criticismSum=" + criticismSum +
                ", goodsDetail=" + goodsDetail +
                ", goodsAttributes=" + goodsAttributes +
                ", criticisms=" + criticisms +
                ", goodsModels=" + goodsModels +
                ", goodsImageTextDetailsModels=" + goodsImageTextDetailsModels +
                '}';
    }

    public static final Creator<GoodsDetailsModel> CREATOR = new Creator<GoodsDetailsModel>() {
        @Override
        public GoodsDetailsModel createFromParcel(Parcel source) {
            return new GoodsDetailsModel(source);
        }

        @Override
        public GoodsDetailsModel[] newArray(int size) {
            return new GoodsDetailsModel[size];
        }
    };
}
