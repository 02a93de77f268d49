/*
 * Holds one adults record with its type, description, images joined by "|" and a list of
 * SafeGuardProcedure steps, plus user and refund details. getImageList splits the joined image
 * string into a list. Parcelling writes the parent fields first and then a fixed order that the
 * Parcel constructor mirrors, with the steps nested through SafeGuardProcedure.CREATOR.
 */
package com.renmeria.styleme.models.commerce;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SafeGuardModel extends CommerceBaseModel {

    public long adultsId;
    public int adultsTypeId;
    public String adultsType;
    public String adultsDesc;
    public String adultsImages;
    public List<SafeGuardProcedure> adultsProcedure;
    public long timestamp;

    public String userName;
    public String userTel;
    public long userId;
    public long createTime;
    public int adultsStatus;
    public String refundId = "1";


    public SafeGuardModel() {
    }

    /**
     * createTime and adultsStatus are not in the Parcel, so a rebuilt copy has them at 0.
     */
    protected SafeGuardModel(Parcel in) {
        super(in);
        this.adultsId = in.readLong();
        this.timestamp = in.readLong();

        this.userId = in.readLong();
        this.userName = in.readString();
        this.userTel = in.readString();
        this.refundId = in.readString();

        this.adultsTypeId = in.readInt();
        this.adultsType = in.readString();
        this.adultsDesc = in.readString();
        this.adultsImages = in.readString();

        this.adultsProcedure = in.createTypedArrayList(SafeGuardProcedure.CREATOR);
    }


    /**
     * Null or empty adultsImages yields an empty list. "a|b|c" gives [a, b, c], and split drops
     * trailing empty pieces, so "a|b|" gives [a, b].
     */
    public List<String> getImageList() {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(adultsImages)) {
            // The pipe is escaped because split takes a regular expression.
            String[] images = adultsImages.split("\\|");
            for (int i = 0; i < images.length; i++) {
                list.add(images[i]);
            }
        }
        return list;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Order must mirror the Parcel constructor field for field; changing one side shifts every
        // later read.
        dest.writeLong(this.adultsId);
        dest.writeLong(this.timestamp);

        dest.writeLong(this.userId);
        dest.writeString(this.userName);
        dest.writeString(this.userTel);
        dest.writeString(this.refundId);

        dest.writeInt(this.adultsTypeId);
        dest.writeString(this.adultsType);
        dest.writeString(this.adultsDesc);
        dest.writeString(this.adultsImages);

        dest.writeTypedList(this.adultsProcedure);
    }

    public static final Parcelable.Creator<SafeGuardModel> CREATOR = new Parcelable.Creator<SafeGuardModel>() {
        @Override
        public SafeGuardModel createFromParcel(Parcel source) {
            return new SafeGuardModel(source);
        }

        @Override
        public SafeGuardModel[] newArray(int size) {
            return new SafeGuardModel[size];
        }
    };
}
