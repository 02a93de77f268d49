/*
 * Holds one tracking step, made up of its text, time, a type code, and the shipping company and
 * number, flattened into a Parcel in that order. The Parcel constructor reads the same five values
 * back in the same order, and Trade100Model uses CREATOR to rebuild its list of these entries.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 交易类相关详细数据model
 */
public class TradeModel extends BaseModel implements Parcelable {

    // 交易内容
    public String context;
    // 交易时间
    public String time;
    // 订单类型
    public int type = 9;
    // 物流公司
    public String shippingCompany;
    // 物流单号
    public String shippingSn;

    /**
     * All fields start at Java defaults except type, which is initialised to 9. The Parcel
     * constructor overwrites it with the written value.
     */
    public TradeModel() {
    }

    protected TradeModel(Parcel in) {
        this.context = in.readString();
        this.time = in.readString();
        this.type = in.readInt();
        this.shippingCompany = in.readString();
        this.shippingSn = in.readString();
    }

    public static final Creator<TradeModel> CREATOR = new Creator<TradeModel>() {
        @Override
        public TradeModel createFromParcel(Parcel in) {
            return new TradeModel(in);
        }

        @Override
        public TradeModel[] newArray(int size) {
            return new TradeModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(context);
        dest.writeString(time);
        dest.writeInt(type);
        dest.writeString(shippingCompany);
        dest.writeString(shippingSn);
    }
}
