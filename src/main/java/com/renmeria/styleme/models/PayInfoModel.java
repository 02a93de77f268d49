/*
 * Wraps a single payInfo string, which is the only value that travels through the Parcel and the
 * only one toString prints.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PayInfoModel extends BaseModel implements Parcelable {

    public String payInfo;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // A null payInfo survives the round trip as null.
        dest.writeString(this.payInfo);
    }

    public PayInfoModel() {}

    protected PayInfoModel(Parcel in) {
        this.payInfo = in.readString();
    }

    public static final Parcelable.Creator<PayInfoModel> CREATOR = new Parcelable.Creator<PayInfoModel>() {
        public PayInfoModel createFromParcel (Parcel source) {return new PayInfoModel(source);}

        public PayInfoModel[] newArray (int size) {return new PayInfoModel[size];}
    };

    @Override
    public String toString() {
        // The value is quoted, so a payInfo of abc prints as PayInfoModel{payInfo='abc'} and a
        // null prints as payInfo='null'.
        return "PayInfoModel{" +
                "payInfo='" + payInfo + '\'' +
                '}';
    }
}
