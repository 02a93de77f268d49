/*
 * Holds one search-result entry with counts, image and text fields, and makes it Parcelable so it
 * can be passed between components. Unlike most models here it implements Parcelable directly
 * rather than extending BaseModel. writeToParcel and the Parcel constructor must walk the fields
 * in the same order, and CREATOR connects the two for the platform.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class SERPModel implements Parcelable {
    public long id;
    public long ownerId;
    public int isAttention;
    public int memberNumber;
    public int postsNumber;
    public String imgSrc;
    public String name;
    public String price;

    public String nickName;
    public String description;
    public String icon;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.ownerId);
        dest.writeInt(this.isAttention);
        dest.writeInt(this.memberNumber);
        dest.writeInt(this.postsNumber);
        dest.writeString(this.imgSrc);
        dest.writeString(this.name);
        dest.writeString(this.price);
        dest.writeString(this.nickName);
        dest.writeString(this.description);
        dest.writeString(this.icon);
    }

    public SERPModel() {
    }

    protected SERPModel(Parcel in) {
        this.id = in.readLong();
        this.ownerId = in.readLong();
        this.isAttention = in.readInt();
        this.memberNumber = in.readInt();
        this.postsNumber = in.readInt();
        this.imgSrc = in.readString();
        this.name = in.readString();
        this.price = in.readString();
        this.nickName = in.readString();
        this.description = in.readString();
        this.icon = in.readString();
    }

    public static final Creator<SERPModel> CREATOR = new Creator<SERPModel>() {
        @Override
        public SERPModel createFromParcel(Parcel source) {
            return new SERPModel(source);
        }

        @Override
        public SERPModel[] newArray(int size) {
            return new SERPModel[size];
        }
    };
}
