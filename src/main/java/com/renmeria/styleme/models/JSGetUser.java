/*
 * Carries a user's id, token, randomPwd and avatar, and converts them to and from an Android
 * Parcel as one long followed by three strings.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class JSGetUser extends BaseModel implements Parcelable {
    //用户id
    public long userId;

    public String token;

    public String randomPwd;

    //用户头像
    public String userAvatar;

    public JSGetUser() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the long first, then token, randomPwd and userAvatar. The three strings share a type,
     * so a different order in the Parcel constructor would swap their values without any error.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.userId);
        dest.writeString(this.token);
        dest.writeString(this.randomPwd);
        dest.writeString(this.userAvatar);
    }

    protected JSGetUser(Parcel in) {
        this.userId = in.readLong();
        this.token = in.readString();
        this.randomPwd = in.readString();
        this.userAvatar = in.readString();
    }

    public static final Creator<JSGetUser> CREATOR = new Creator<JSGetUser>() {
        @Override
        public JSGetUser createFromParcel(Parcel source) {
            return new JSGetUser(source);
        }

        @Override
        public JSGetUser[] newArray(int size) {
            return new JSGetUser[size];
        }
    };
}
