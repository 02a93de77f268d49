/*
 * Holds one shopping-cart line: the shop, the goods, the prices, the chosen SKU as two
 * specification id/name/value groups, the stock, the quantity and a selection flag. resetSKUInfo
 * copies a GoodsSKUModel's fields onto the line, and getGoodsSKUModel builds a fresh GoodsSKUModel
 * back from the line, with quantity passed as selectedAmount, so the two convert back and forth.
 * The Parcel constructor reads the fields in exactly the order writeToParcel writes them, after
 * the base class's own part. equals looks at only some of the fields.
 */
package com.renmeria.styleme.models.commerce.cart;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.models.commerce.mall.GoodsSKUModel;

public class CartProductItem extends CommerceBaseModel implements Parcelable {

    /**
     * Nothing in this class computes this total from price and quantity; it is only carried
     * through the parcel and toString.
     */
    public double totalItemPrice = 0;
    public int status = 0;
    public int shelvesStatus = 0;
    public long shopId = 0;

    public String shopName;
    public String shopImage;
    public String easemobId;

    public long goodsId;
    public long goodsItemId;
    public String goodsName;
    public String goodsImage;
    public double price;
    public double marketprice;
    public double discountPrice;
    public String currency;

    public long specification1Id;
    public String specification1Name;
    public long specification1ValueId;
    public String specification1Value;

    public long specification2Id;
    public String specification2Name;
    public long specification2ValueId;
    public String specification2Value;

    public String specification1ValueImage;

    public int stock = 0;
    /**
     * A newly built line starts at one unit, and getGoodsSKUModel hands this value on as
     * selectedAmount.
     */
    public int quantity = 1;

    /**
     * Not part of equals, so two lines that differ only in selection compare equal.
     */
    public boolean isSelected = false;

    public String toString() {
        return "CartProductItem{" +
                "totalItemPrice=" + totalItemPrice +
                ", status=" + status +
                ", shelvesStatus=" + shelvesStatus +
                ", shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", shopImage='" + shopImage + '\'' +
                ", easemobId='" + easemobId + '\'' +
                ", goodsId=" + goodsId +
                ", goodsItemId=" + goodsItemId +
                ", goodsName='" + goodsName + '\'' +
                ", goodsImage='" + goodsImage + '\'' +
                ", price=" + price +
                ", marketprice=" + marketprice +
                ", discountPrice=" + discountPrice +
                ", currency='" + currency + '\'' +
                ", specification1Id=" + specification1Id +
                ", specification1Name='" + specification1Name + '\'' +
                ", specification1ValueId=" + specification1ValueId +
                ", specification1Value='" + specification1Value + '\'' +
                ", specification2Id=" + specification2Id +
                ", specification2Name='" + specification2Name + '\'' +
                ", specification2ValueId=" + specification2ValueId +
                ", specification2Value='" + specification2Value + '\'' +
                ", specification1ValueImage='" + specification1ValueImage + '\'' +
                ", stock=" + stock +
                ", quantity=" + quantity +
                ", isSelected=" + isSelected +
                '}';
    }

    /**
     * Overwrites only the SKU-dependent fields: shop, goodsId, goodsName, quantity, marketprice
     * and discountPrice keep their old values, so a quantity above the new stock is left as it is.
     * The argument must not be null, because its fields are read directly.
     */
    public void resetSKUInfo(GoodsSKUModel goodsSKUModel) {
        goodsItemId = goodsSKUModel.goodsItemId;
        specification1Id = goodsSKUModel.specification1Id;
        specification1ValueId = goodsSKUModel.specification1ValueId;
        specification1Name = goodsSKUModel.specification1Name;
        specification1Value = goodsSKUModel.specification1Value;
        specification1ValueImage = goodsSKUModel.specification1ValueImage;
        specification2Id = goodsSKUModel.specification2Id;
        specification2ValueId = goodsSKUModel.specification2ValueId;
        specification2Name = goodsSKUModel.specification2Name;
        specification2Value = goodsSKUModel.specification2Value;
        price = goodsSKUModel.price;
        stock = goodsSKUModel.stock;
        // The line's display image follows the chosen first-spec value, so a SKU without that
        // image sets goodsImage to null.
        goodsImage = goodsSKUModel.specification1ValueImage;
        specification1ValueImage = goodsSKUModel.specification1ValueImage;
    }

    /**
     * Returns a new object on every call, so changes to it do not reach this line. Shop, goods id
     * and name are not copied. For example, a line with quantity 3 gives a model whose
     * selectedAmount is 3.
     */
    public GoodsSKUModel getGoodsSKUModel() {
        final GoodsSKUModel goodsSKUModel = new GoodsSKUModel();
        goodsSKUModel.goodsItemId = goodsItemId;
        goodsSKUModel.specification1Id = specification1Id;
        goodsSKUModel.specification1ValueId = specification1ValueId;
        goodsSKUModel.specification1Name = specification1Name;
        goodsSKUModel.specification1Value = specification1Value;
        goodsSKUModel.specification1ValueImage = specification1ValueImage;
        goodsSKUModel.specification2Id = specification2Id;
        goodsSKUModel.specification2ValueId = specification2ValueId;
        goodsSKUModel.specification2Name = specification2Name;
        goodsSKUModel.specification2Value = specification2Value;
        goodsSKUModel.price = price;
        goodsSKUModel.stock = stock;
        goodsSKUModel.selectedAmount = quantity;
        return goodsSKUModel;
    }

    public CartProductItem() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The base class's part goes first, and the Parcel constructor calls super(in) first to
        // read it back; both must keep that position.
        super.writeToParcel(dest, flags);
        dest.writeDouble(this.totalItemPrice);
        dest.writeInt(this.status);
        dest.writeInt(this.shelvesStatus);
        dest.writeLong(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopImage);
        dest.writeString(this.easemobId);
        dest.writeLong(this.goodsId);
        dest.writeLong(this.goodsItemId);
        dest.writeString(this.goodsName);
        dest.writeString(this.goodsImage);
        dest.writeDouble(this.price);
        dest.writeDouble(this.marketprice);
        dest.writeDouble(this.discountPrice);
        dest.writeString(this.currency);
        dest.writeLong(this.specification1Id);
        dest.writeString(this.specification1Name);
        dest.writeLong(this.specification1ValueId);
        dest.writeString(this.specification1Value);
        dest.writeLong(this.specification2Id);
        dest.writeString(this.specification2Name);
        dest.writeLong(this.specification2ValueId);
        dest.writeString(this.specification2Value);
        dest.writeString(this.specification1ValueImage);
        dest.writeInt(this.stock);
        dest.writeInt(this.quantity);
        // The boolean travels as one byte, 1 or 0; the constructor treats any nonzero byte as
        // true.
        dest.writeByte(this.isSelected ? (byte) 1 : (byte) 0);
    }

    /**
     * Each read must match the write at the same position. Adding a field to only one of the two
     * methods shifts every later read onto the wrong bytes.
     */
    protected CartProductItem(Parcel in) {
        super(in);
        this.totalItemPrice = in.readDouble();
        this.status = in.readInt();
        this.shelvesStatus = in.readInt();
        this.shopId = in.readLong();
        this.shopName = in.readString();
        this.shopImage = in.readString();
        this.easemobId = in.readString();
        this.goodsId = in.readLong();
        this.goodsItemId = in.readLong();
        this.goodsName = in.readString();
        this.goodsImage = in.readString();
        this.price = in.readDouble();
        this.marketprice = in.readDouble();
        this.discountPrice = in.readDouble();
        this.currency = in.readString();
        this.specification1Id = in.readLong();
        this.specification1Name = in.readString();
        this.specification1ValueId = in.readLong();
        this.specification1Value = in.readString();
        this.specification2Id = in.readLong();
        this.specification2Name = in.readString();
        this.specification2ValueId = in.readLong();
        this.specification2Value = in.readString();
        this.specification1ValueImage = in.readString();
        this.stock = in.readInt();
        this.quantity = in.readInt();
        this.isSelected = in.readByte() != 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        final CartProductItem item = (CartProductItem) o;
        return id == item.id && status == item.status
                && shelvesStatus == item.shelvesStatus
                && shopId == item.shopId
                && goodsItemId == item.goodsItemId
                && (goodsName == null ? item.goodsName == null : goodsName.equals(item.goodsName))
                && (goodsImage == null ? item.goodsImage == null : goodsImage.equals(item.goodsImage))
                && Double.compare(this.price, item.price) == 0
                && Double.compare(this.marketprice, item.marketprice) == 0
                && this.stock == item.stock;
    }

    /**
     * Android looks up this static field by name to rebuild instances and to allocate typed arrays
     * when reading parcels.
     */
    public static final Creator<CartProductItem> CREATOR = new Creator<CartProductItem>() {
        @Override
        public CartProductItem createFromParcel(Parcel source) {
            return new CartProductItem(source);
        }

        @Override
        public CartProductItem[] newArray(int size) {
            return new CartProductItem[size];
        }
    };
}
