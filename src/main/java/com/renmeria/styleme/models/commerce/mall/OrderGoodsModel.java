/*
 * Groups the cart items bought from one shop into a single order entry, along with shop details,
 * the buyer's message and a total price. The total is stored in a field, but only getTotalPrice
 * brings it up to date by recomputing it from the items. writeToParcel sends whatever value the
 * field holds at that moment. Two entries are equal when id, shopId and shopName all match.
 */
package com.renmeria.styleme.models.commerce.mall;

import android.os.Parcel;
import android.os.Parcelable;

import com.renmeria.styleme.models.commerce.CommerceBaseModel;
import com.renmeria.styleme.models.commerce.cart.CartProductItem;

import java.util.ArrayList;

public class OrderGoodsModel extends CommerceBaseModel implements Parcelable {
    public long shopId = 0;
    public String shopName;
    public String shopImage;
    public String buyerMessage;
    public String easemobId;
    public double totalPrice;

    /**
     * Starts empty so items can be added right after construction, and the Parcel constructor
     * replaces it with a newly built list.
     */
    public ArrayList<CartProductItem> goodsList = new ArrayList<>();

    public OrderGoodsModel() {
    }

    public OrderGoodsModel(long shopId, String shopName, String shopImage, String easemobId) {
        this.shopId = shopId;
        this.shopName = shopName;
        this.shopImage = shopImage;
        this.easemobId = easemobId;
    }

    protected OrderGoodsModel(Parcel in) {
        super(in);
        this.shopId = in.readLong();
        this.shopName = in.readString();
        this.shopImage = in.readString();
        this.buyerMessage = in.readString();
        this.easemobId = in.readString();
        this.totalPrice = in.readDouble();
        this.goodsList = in.createTypedArrayList(CartProductItem.CREATOR);
    }

    /**
     * Resets the field to 0, adds price times quantity for each item, then stores and returns the
     * sum. Items at 12.5 x 2 and 3.0 x 1 give 28.0, and an empty list gives 0.
     */
    public double getTotalPrice(){
        totalPrice = 0;
        for( int i =0 ; i < goodsList.size(); i++)
            totalPrice += goodsList.get(i).price * goodsList.get(i).quantity;
        return totalPrice;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        OrderGoodsModel that = (OrderGoodsModel) o;

        // Items, totalPrice, shopImage and buyerMessage are not compared.
        if (id != that.id) return false;
        if (shopId != that.shopId) return false;
        return shopName.equals(that.shopName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeLong(this.shopId);
        dest.writeString(this.shopName);
        dest.writeString(this.shopImage);
        dest.writeString(this.buyerMessage);
        dest.writeString(this.easemobId);
        // The field is written as stored, so call getTotalPrice first if the parcel must carry the
        // sum of the current items.
        dest.writeDouble(this.totalPrice);
        dest.writeTypedList(this.goodsList);
    }

    @Override
    public String toString() {
        return "OrderGoodsModel{" +
                "shopId=" + shopId +
                ", shopName='" + shopName + '\'' +
                ", shopImage='" + shopImage + '\'' +
                ", buyerMessage='" + buyerMessage + '\'' +
                ", easemobId='" + easemobId + '\'' +
                ", totalPrice=" + totalPrice +
                ", goodsList=" + goodsList +
                '}';
    }

    public static final Creator<OrderGoodsModel> CREATOR = new Creator<OrderGoodsModel>() {
        @Override
        public OrderGoodsModel createFromParcel(Parcel source) {
            return new OrderGoodsModel(source);
        }

        @Override
        public OrderGoodsModel[] newArray(int size) {
            return new OrderGoodsModel[size];
        }
    };
}
