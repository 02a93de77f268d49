/*
 * Carries an order item criticism and round-trips it through a Parcel, using the same field order
 * on both sides. It holds a criticismMessage text, the item id, an integer score, one image source
 * and a list of image strings.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class OrderCirModel extends BaseModel implements Parcelable {

    public String criticismMessage;
    public long orderItemId;
    public int score;
    public String imageSrc;
    /**
     * Starts empty for instances built with the no-argument constructor. The Parcel constructor
     * replaces it with whatever createStringArrayList returns, which is null when a null list was
     * written.
     */
    public ArrayList<String> images = new ArrayList<>();

    public OrderCirModel() {}

    protected OrderCirModel(Parcel in) {
        this.criticismMessage = in.readString();
        orderItemId = in.readLong();
        score = in.readInt();
        imageSrc = in.readString();
        images = in.createStringArrayList();
    }

    public static final Parcelable.Creator<OrderCirModel> CREATOR = new Parcelable.Creator<OrderCirModel>() {
        @Override
        public OrderCirModel createFromParcel (Parcel source) {
            return new OrderCirModel(source);
        }

        @Override
        public OrderCirModel[] newArray (int size) {
            return new OrderCirModel[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(criticismMessage);
        dest.writeLong(orderItemId);
        dest.writeInt(score);
        dest.writeString(imageSrc);
        // writeStringList records the list length before the items, -1 for null, so the reader
        // knows how many strings to take.
        dest.writeStringList(images);
    }
}
