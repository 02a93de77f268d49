/*
 * Carries the full detail of one order. Ids, prices and amounts are longs, status flags and counts
 * are ints, and shipping, consignee and seller details are strings. It also holds a list of
 * GoodsSimpleModel items and a list of nested OrderModel entries. Its only constructor reads from
 * a Parcel, so instances come from CREATOR. writeToParcel and that constructor walk the fields in
 * one shared order that differs from the declaration order, so both must be edited together.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderDetailModel extends BaseModel implements Parcelable {

    public long orderId;
    public long topOrderId;
    public long exchange;
    public long purchasePrice;
    public long traceMill;
    public long createTime;
    public long deadlineTime;
    public int ifDelay;
    public int ifCriticism;
    public int total;
    public int orderStatus;
    public int postage;
    public int shippingCompanyId;
    public long shoppingCardAmount;
    public String sellerImage;
    public long totalPrice;
    public long productPrice;
    public String shippingSn;
    public String easemobId;
    public String trace;
    public String buyerRemark;
    public String sellerName;
    public String shippingCompany;
    public String consigneePhone;
    public String consignee;
    public String address;
    public long sellerId;

    /**
     * The goods lines of this order, flattened with GoodsSimpleModel's own CREATOR and
     * writeToParcel.
     */
    public ArrayList<GoodsSimpleModel> orderDetail;
    /**
     * Nested orders, each serialised by OrderModel.writeToParcel. A null list is written as -1 and
     * read back as null, not as an empty list.
     */
    public ArrayList<OrderModel> orders;

    /**
     * Reads 29 values in the order writeToParcel wrote them, which is not the declaration order.
     * For example, traceMill follows trace, and shippingCompanyId comes last, after both typed
     * lists.
     */
    protected OrderDetailModel(Parcel in) {
        shippingCompany = in.readString();
        shippingSn = in.readString();
        trace = in.readString();
        traceMill = in.readLong();
        exchange = in.readLong();
        productPrice = in.readLong();
        shoppingCardAmount = in.readLong();
        purchasePrice = in.readLong();
        totalPrice = in.readLong();
        deadlineTime = in.readLong();
        consignee = in.readString();
        address = in.readString();
        ifCriticism = in.readInt();
        orderId = in.readLong();
        easemobId = in.readString();
        sellerName = in.readString();
        topOrderId = in.readLong();
        orderStatus = in.readInt();
        ifDelay = in.readInt();
        postage = in.readInt();
        total = in.readInt();
        sellerId = in.readLong();
        sellerImage = in.readString();
        createTime = in.readLong();
        consigneePhone = in.readString();
        buyerRemark = in.readString();
        // createTypedArrayList reads a length, then that many items through the given CREATOR. The
        // element type here must therefore match what writeTypedList wrote for orderDetail.
        orderDetail = in.createTypedArrayList(GoodsSimpleModel.CREATOR);
        orders = in.createTypedArrayList(OrderModel.CREATOR);
        shippingCompanyId = in.readInt();
    }

    public static final Parcelable.Creator<OrderDetailModel> CREATOR = new Parcelable.Creator<OrderDetailModel>() {
        @Override
        public OrderDetailModel createFromParcel (Parcel source) {
            return new OrderDetailModel(source);
        }

        @Override
        public OrderDetailModel[] newArray (int size) {
            return new OrderDetailModel[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    /**
     * Each write pairs with the read at the same position in the Parcel constructor. If a field
     * were inserted in only one of the two methods, every later read would pick up its neighbour's
     * value; sellerId, for example, would be read from where total was written.
     */
    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(shippingCompany);
        dest.writeString(shippingSn);
        dest.writeString(trace);
        dest.writeLong(traceMill);
        dest.writeLong(exchange);
        dest.writeLong(productPrice);
        dest.writeLong(shoppingCardAmount);
        dest.writeLong(purchasePrice);
        dest.writeLong(totalPrice);
        dest.writeLong(deadlineTime);
        dest.writeString(consignee);
        dest.writeString(address);
        dest.writeInt(this.ifCriticism);
        dest.writeLong(orderId);
        dest.writeString(easemobId);
        dest.writeString(sellerName);
        dest.writeLong(this.topOrderId);
        dest.writeInt(orderStatus);
        dest.writeInt(ifDelay);
        dest.writeInt(postage);
        dest.writeInt(total);
        dest.writeLong(this.sellerId);
        dest.writeString(sellerImage);
        dest.writeLong(createTime);
        dest.writeString(consigneePhone);
        dest.writeString(buyerRemark);
        // The two typed lists sit between buyerRemark and shippingCompanyId, matching the reads in
        // the constructor.
        dest.writeTypedList(orderDetail);
        dest.writeTypedList(orders);
        dest.writeInt(shippingCompanyId);
    }
}
