/*
 * Wraps a tracking query result: status, state and message strings, company and nu, and a list of
 * TradeModel entries. The parcel layout does not follow declaration order. The list goes first,
 * then company, nu, state, status and message, and both writeToParcel and the Parcel constructor
 * must keep that exact sequence.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 快递系统api交易类
 */
public class Trade100Model extends BaseModel implements Parcelable {

    public String status;
    public String state;
    public String message;

    public String company;
    public String nu;

    /**
     * Starts as an empty list. The Parcel constructor replaces it with the list read from the
     * parcel, which is null if null was written.
     */
    public ArrayList<TradeModel> data = new ArrayList<>();

    protected Trade100Model(Parcel in) {
        this.data = in.createTypedArrayList(TradeModel.CREATOR);
        this.company = in.readString();
        this.nu = in.readString();
        this.state = in.readString();
        this.status = in.readString();
        this.message = in.readString();
    }

    public static final Creator<Trade100Model> CREATOR = new Creator<Trade100Model>() {
        @Override
        public Trade100Model createFromParcel(Parcel in) {
            return new Trade100Model(in);
        }

        @Override
        public Trade100Model[] newArray(int size) {
            return new Trade100Model[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(data);
        dest.writeString(company);
        dest.writeString(nu);
        dest.writeString(state);
        dest.writeString(status);
        dest.writeString(message);
    }
}
