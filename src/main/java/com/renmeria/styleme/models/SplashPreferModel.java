/*
 * Records how often and when a given splash activity has been shown, as an activity id, the
 * last-shown milliseconds and a count, and flattens these three values into a Parcel.
 * writeToParcel and the Parcel constructor handle them in the same long, long, int order, and
 * CREATOR rebuilds instances from that layout.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 闪屏广告配置(偏好)信息
 */
public class SplashPreferModel extends BaseModel implements Parcelable {

    public long activityId;     // 活动id
    public long lastMilli;      // 最后一次显示毫秒数
    public int count;           // 显示次数

    /**
     * count and lastMilli start at 0 until the caller fills them in.
     */
    public SplashPreferModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.activityId);
        dest.writeLong(this.lastMilli);
        dest.writeInt(this.count);
    }

    protected SplashPreferModel(Parcel in) {
        this.activityId = in.readLong();
        this.lastMilli = in.readLong();
        this.count = in.readInt();
    }

    public static final Parcelable.Creator<SplashPreferModel> CREATOR = new Parcelable.Creator<SplashPreferModel>() {
        @Override
        public SplashPreferModel createFromParcel(Parcel source) {
            return new SplashPreferModel(source);
        }

        @Override
        public SplashPreferModel[] newArray(int size) {
            return new SplashPreferModel[size];
        }
    };
}
