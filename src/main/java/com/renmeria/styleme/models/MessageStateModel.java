/*
 * Holds three int values for trade, notice and dynamic messages and parcels them as three ints.
 * Because all three have the same type, a reordering of reads against writes would not fail. It
 * would silently swap values, so writeToParcel and the Parcel constructor must keep the order
 * tradeMessage, noticeMessage, dynamicMessage.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageStateModel extends BaseModel implements  Parcelable{

    public int tradeMessage;
    public int noticeMessage;
    public int dynamicMessage;


    /**
     * Leaves all three values at 0 until they are assigned.
     */
    public MessageStateModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.tradeMessage);
        dest.writeInt(this.noticeMessage);
        dest.writeInt(this.dynamicMessage);
    }

    protected MessageStateModel(Parcel in) {
        this.tradeMessage = in.readInt();
        this.noticeMessage = in.readInt();
        this.dynamicMessage = in.readInt();
    }

    public static final Parcelable.Creator<MessageStateModel> CREATOR = new Parcelable.Creator<MessageStateModel>() {
        public MessageStateModel createFromParcel(Parcel source) {
            return new MessageStateModel(source);
        }

        public MessageStateModel[] newArray(int size) {
            return new MessageStateModel[size];
        }
    };
}
