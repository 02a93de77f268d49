/*
 * Holds one audio source string and passes it through an Android Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSPlayAudio extends BaseModel implements Parcelable {

    public String audioSrc;//音频链接

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parcelled form is only audioSrc, read back by the Parcel constructor; a new field must
     * be written here and read there at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.audioSrc);
    }

    public JSPlayAudio() {
    }

    protected JSPlayAudio(Parcel in) {
        this.audioSrc = in.readString();
    }

    public static final Creator<JSPlayAudio> CREATOR = new Creator<JSPlayAudio>() {
        @Override
        public JSPlayAudio createFromParcel(Parcel source) {
            return new JSPlayAudio(source);
        }

        @Override
        public JSPlayAudio[] newArray(int size) {
            return new JSPlayAudio[size];
        }
    };
}
