/*
 * Holds the signed-in user's account fields and the linked third-party profile fields, and moves
 * them between Android components as a Parcel. writeToParcel and the Parcel constructor handle the
 * same eleven fields in the same order and with the same types. The order matters because a Parcel
 * stores no field names. CREATOR is the entry point the platform uses to rebuild an instance from
 * that data.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 登录用户信息
 */
public class LoginModel extends BaseModel implements Parcelable {

    public String avatar;
    public String oauthId;
    public String provider;
    public String bindTime;
    public String nickName;
    public long id;
    public String oauthAvatar;
    public String oauthNickname;
    public String token;
    public String randomPwd;
    public int isFirstLogin;

    @Override
    public String toString() {
        return "LoginModel{" +
                "avatar='" + avatar + '\'' +
                ", oauthId='" + oauthId + '\'' +
                ", provider='" + provider + '\'' +
                ", bindTime='" + bindTime + '\'' +
                ", nickName='" + nickName + '\'' +
                ", id=" + id +
                ", oauthAvatar='" + oauthAvatar + '\'' +
                ", oauthNickname='" + oauthNickname + '\'' +
                ", token='" + token + '\'' +
                ", randomPwd='" + randomPwd + '\'' +
                '}';
    }

    /**
     * Leaves every String null and both id and isFirstLogin at 0, so callers assign the public
     * fields directly.
     */
    public LoginModel() {
    }

    @Override
    public int describeContents() {
        // Zero means the parcelled data carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.avatar);
        dest.writeString(this.oauthId);
        dest.writeString(this.provider);
        dest.writeString(this.bindTime);
        dest.writeString(this.nickName);
        dest.writeLong(this.id);
        dest.writeString(this.oauthAvatar);
        dest.writeString(this.oauthNickname);
        dest.writeString(this.token);
        dest.writeString(this.randomPwd);
        dest.writeInt(this.isFirstLogin);
    }

    /**
     * Reached through CREATOR.createFromParcel, and reads in exactly the order writeToParcel
     * wrote.
     */
    protected LoginModel(Parcel in) {
        this.avatar = in.readString();
        this.oauthId = in.readString();
        this.provider = in.readString();
        this.bindTime = in.readString();
        this.nickName = in.readString();
        this.id = in.readLong();
        this.oauthAvatar = in.readString();
        this.oauthNickname = in.readString();
        this.token = in.readString();
        this.randomPwd = in.readString();
        this.isFirstLogin = in.readInt();
    }

    public static final Parcelable.Creator<LoginModel> CREATOR = new Parcelable.Creator<LoginModel>() {
        public LoginModel createFromParcel(Parcel source) {
            return new LoginModel(source);
        }

        // Returns an array of the requested size with every slot null, as the Creator contract
        // requires.
        public LoginModel[] newArray(int size) {
            return new LoginModel[size];
        }
    };
}
