/*
 * Holds one product as flat public fields plus nested lists of images, SKUs, detail modules,
 * attributes, comments, related goods and image-text entries, and passes it between Android
 * components as a Parcelable. writeToParcel writes the base class state first and then each field
 * in a fixed order. The Parcel constructor reads them back in that same order, so the two
 * sequences must always be changed together. Nested lists are written with writeTypedList and
 * rebuilt through each element type's CREATOR, and hotGoods recurses into GoodsModel itself.
 * toString builds a debugging dump of most fields.
 */
package com.renmeria.styleme.models.commerce.product;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.models.commerce.mall.GoodsAttributeModel;
import com.renmeria.styleme.models.commerce.mall.GoodsCommentModel;
import com.renmeria.styleme.models.commerce.mall.GoodsImageModel;
import com.renmeria.styleme.models.commerce.mall.GoodsImageModuleModel;
import com.renmeria.styleme.models.commerce.mall.GoodsImageTextDetailsModel;
import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;

import java.util.ArrayList;

public class GoodsModel extends CommerceBaseModel implements Parcelable {


    public long goodsId;
    public String goodsName;
    public String goodsDesc;
    public String goodsImage;
    public long minPrice;
    public long maxPrice;
    public long favoriteNum;
    public long baseFavoriteNum;
    public long sales;
    public long baseSales;
    public int order;
    public long upShelvesTime;

    /**
     * These three fields are not written by writeToParcel or read by the Parcel constructor, so a
     * copy rebuilt from a Parcel has 0 in each of them.
     */
    public int shopFavoriteNum;
    public int shopSales;
    public int goodsTotal;


    public String imageSrc;


    public String goodsCode;
    public String title;
    public String shopName;
    public String description;
    public long shopId;
    public long goodsSn;
    public long specificationCategory;
    public int stock;
    public double minMarketPrice;
    public double maxMarketPrice;
    public long shippingId;
    public int shelvesStatus;
    public int criticismSum;
    /**
     * This field, the two collection flags and easemobId below are not part of the parcel layout
     * either, so after unparceling they are null or 0.
     */
    public String shopImage;

    //是否关注商品
    public int ifGoodsCollection;
    //是否关注店铺
    public int ifShopCollection;
    public String easemobId;

    /**
     * These start as empty lists, so a freshly built model can be filled with add and no null
     * checks. The Parcel constructor replaces each one with the list it reads, which is null if
     * null was written.
     */
    public ArrayList<GoodsImageModel> goodsImages = new ArrayList<>();
    public ArrayList<GoodsSKUModel> goodsSKU = new ArrayList<>();
    public ArrayList<GoodsImageModuleModel> goodsDetail = new ArrayList<>();
    public ArrayList<GoodsAttributeModel> goodsAttributes = new ArrayList<>();
    public ArrayList<GoodsCommentModel> criticisms = new ArrayList<>();

    /**
     * This holds further GoodsModel instances. Parceling writes each of them in full, including
     * their own hotGoods, so deep nesting makes the parcel larger.
     */
    public ArrayList<GoodsModel> hotGoods = new ArrayList<>();

    public ArrayList<GoodsImageTextDetailsModel> goodsImageTextDetailsModels = new ArrayList<>();
    public ArrayList<GoodsImageTextDetailsModel> hotSaleGoodsModels = new ArrayList<>();

    public GoodsModel() {
    }

    @Override
    public String toString() {
        return "GoodsModel{" +
                "goodsId=" + goodsId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsDesc='" + goodsDesc + '\'' +
                ", goodsImage='" + goodsImage + '\'' +
                ", minPrice=" + minPrice +
                ", maxPrice=" + maxPrice +
                ", favoriteNum=" + favoriteNum +
                ", baseFavoriteNum=" + baseFavoriteNum +
                ", sales=" + sales +
                ", baseSales=" + baseSales +
                ", order=" + order +
                ", upShelvesTime=" + upShelvesTime +
                ", goodsCode='" + goodsCode + '\'' +
                ", title='" + title + '\'' +
                ", shopName='" + shopName + '\'' +
                ", description='" + description + '\'' +
                ", goodsImage='" + goodsImage + '\'' +
                ", shopId=" + shopId +
                ", goodsSn=" + goodsSn +
                ", specificationCategory=" + specificationCategory +
                ", stock=" + stock +
                ", minMarketPrice=" + minMarketPrice +
                ", maxMarketPrice=" + maxMarketPrice +
                ", shippingId=" + shippingId +
                ", shelvesStatus=" + shelvesStatus +
                ", criticismSum=" + criticismSum +
                ", goodsImages=" + goodsImages +
                ", goodsSKU=" + goodsSKU +
                ", goodsDetail=" + goodsDetail +
                ", goodsAttributes=" + goodsAttributes +
                ", criticisms=" + criticisms +
                ", hotGoods=" + hotGoods +
                ", goodsImageTextDetailsModels=" + goodsImageTextDetailsModels +
                ", hotSaleGoodsModels=" + hotSaleGoodsModels +
                '}';
    }


    /**
     * This must read in exactly the order writeToParcel writes: base class state via super(in),
     * then the scalars, then the eight lists. Reading a long where an int was written, or skipping
     * one entry, shifts every later value.
     */
    protected GoodsModel(Parcel in) {
        super(in);
        goodsId = in.readLong();
        goodsName = in.readString();
        goodsDesc = in.readString();
        goodsImage = in.readString();
        minPrice = in.readLong();
        maxPrice = in.readLong();
        favoriteNum = in.readLong();
        baseFavoriteNum = in.readLong();
        sales = in.readLong();
        baseSales = in.readLong();
        order = in.readInt();
        upShelvesTime = in.readLong();
        imageSrc = in.readString();
        goodsCode = in.readString();
        title = in.readString();
        shopName = in.readString();
        description = in.readString();
        shopId = in.readLong();
        goodsSn = in.readLong();
        specificationCategory = in.readLong();
        stock = in.readInt();
        minMarketPrice = in.readDouble();
        maxMarketPrice = in.readDouble();
        shippingId = in.readLong();
        shelvesStatus = in.readInt();
        criticismSum = in.readInt();
        // createTypedArrayList returns null, not an empty list, when the writer passed null, so
        // these fields can be null after unparceling even though they start non-null.
        goodsImages = in.createTypedArrayList(GoodsImageModel.CREATOR);
        goodsSKU = in.createTypedArrayList(GoodsSKUModel.CREATOR);
        goodsDetail = in.createTypedArrayList(GoodsImageModuleModel.CREATOR);
        goodsAttributes = in.createTypedArrayList(GoodsAttributeModel.CREATOR);
        criticisms = in.createTypedArrayList(GoodsCommentModel.CREATOR);
        // This is recursive: each nested element is rebuilt through this class's own CREATOR.
        hotGoods = in.createTypedArrayList(GoodsModel.CREATOR);
        goodsImageTextDetailsModels = in.createTypedArrayList(GoodsImageTextDetailsModel.CREATOR);
        hotSaleGoodsModels = in.createTypedArrayList(GoodsImageTextDetailsModel.CREATOR);
    }


    @Override
    public int describeContents() {
        // None of the contents are file descriptors, so the flags bitmask is 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Base class fields go first, matching super(in) in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeLong(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsDesc);
        dest.writeString(goodsImage);
        dest.writeLong(minPrice);
        dest.writeLong(maxPrice);
        dest.writeLong(favoriteNum);
        dest.writeLong(baseFavoriteNum);
        dest.writeLong(sales);
        dest.writeLong(baseSales);
        dest.writeInt(order);
        dest.writeLong(upShelvesTime);
        dest.writeString(imageSrc);
        dest.writeString(goodsCode);
        dest.writeString(title);
        dest.writeString(shopName);
        dest.writeString(description);
        dest.writeLong(shopId);
        dest.writeLong(goodsSn);
        dest.writeLong(specificationCategory);
        dest.writeInt(stock);
        dest.writeDouble(minMarketPrice);
        dest.writeDouble(maxMarketPrice);
        dest.writeLong(shippingId);
        dest.writeInt(shelvesStatus);
        dest.writeInt(criticismSum);
        // writeTypedList writes a count, or -1 for a null list, and then each element through its
        // own writeToParcel.
        dest.writeTypedList(goodsImages);
        dest.writeTypedList(goodsSKU);
        dest.writeTypedList(goodsDetail);
        dest.writeTypedList(goodsAttributes);
        dest.writeTypedList(criticisms);
        dest.writeTypedList(hotGoods);
        dest.writeTypedList(goodsImageTextDetailsModels);
        dest.writeTypedList(hotSaleGoodsModels);
    }

    /**
     * Android looks up this static field by name when unparceling. createFromParcel delegates to
     * the Parcel constructor, and newArray supplies typed arrays for Parcel's array helpers.
     */
    public static final Creator<GoodsModel> CREATOR = new Creator<GoodsModel>() {
        @Override
        public GoodsModel createFromParcel(Parcel in) {
            return new GoodsModel(in);
        }

        @Override
        public GoodsModel[] newArray(int size) {
            return new GoodsModel[size];
        }
    };
}
