/*
 * Carries one notification message and converts it to and from a Parcel: title, body text, image
 * source, timestamp, integer type and URL. writeToParcel writes the six fields as string, string,
 * string, long, int, string. The Parcel constructor reads that same sequence back, so the two
 * lists have to change together.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NotificationMessageModel extends BaseModel implements Parcelable {

    public String title;
    public String message;
    public String imageSrc;
    public long timestamp;
    public int messageType;
    public String messageUrl;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeString(this.title);
        dest.writeString(this.message);
        dest.writeString(this.imageSrc);
        dest.writeLong(this.timestamp);
        dest.writeInt(this.messageType);
        dest.writeString(this.messageUrl);
    }

    public NotificationMessageModel() {}

    /**
     * Reached only through CREATOR. Strings written as null read back as null, while timestamp and
     * messageType always come back as numbers, 0 if 0 was written.
     */
    protected NotificationMessageModel(Parcel in) {
        this.title = in.readString();
        this.message = in.readString();
        this.imageSrc = in.readString();
        this.timestamp = in.readLong();
        this.messageType = in.readInt();
        this.messageUrl = in.readString();
    }

    public static final Parcelable.Creator<NotificationMessageModel> CREATOR = new Parcelable.Creator<NotificationMessageModel>() {
        @Override
        public NotificationMessageModel createFromParcel (Parcel source) {
            return new NotificationMessageModel(source);
        }

        @Override
        public NotificationMessageModel[] newArray (int size) {
            return new NotificationMessageModel[size];
        }
    };
}
