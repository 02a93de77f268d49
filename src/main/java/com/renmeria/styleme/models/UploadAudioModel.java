/*
 * Holds the single string returned after an audio upload and makes it Parcelable by writing and
 * reading that one string. CREATOR rebuilds instances from the parcel, and toString prints the
 * value in single quotes.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 上传音频的返回数据
 */

public class UploadAudioModel extends BaseModel implements Parcelable {
    public String audioServer;
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null audioServer is written as a null string and read back as null.
        dest.writeString(this.audioServer);
    }

    public UploadAudioModel() {
    }

    protected UploadAudioModel(Parcel in) {
        this.audioServer = in.readString();
    }

    @Override
    public String toString() {
        return "UploadAudioModel{" +
                "audioServer='" + audioServer + '\'' +
                '}';
    }

    public static final Parcelable.Creator<UploadAudioModel> CREATOR = new Parcelable.Creator<UploadAudioModel>() {
        @Override
        public UploadAudioModel createFromParcel(Parcel source) {
            return new UploadAudioModel(source);
        }

        @Override
        public UploadAudioModel[] newArray(int size) {
            return new UploadAudioModel[size];
        }
    };
}
