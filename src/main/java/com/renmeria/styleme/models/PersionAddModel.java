/*
 * Holds one saved address record: id, creation and modification times, province, city and county
 * names, street address, consignee, phone and a default flag. Its fields are private and read
 * through getters, and isDefault is the only one with a setter. Its one constructor reads a
 * Parcel, so instances come from CREATOR, and every value is fixed by whatever wrote that Parcel.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class PersionAddModel implements Parcelable {
    /**
     * 主键地址ID
     */
    private long id;
    /**
     * 创建时间
     */
    private long createTime;
    /**
     * 修改时间
     */
    private long modifyTime;
    /**
     * 省份
     */
    private String provinceName;
    /**
     * 城市
     */
    private String cityName;
    /**
     * 乡镇
     */
    private String countryName;
    /**
     * 地址
     */
    private String address;
    /**
     * 收件人
     */
    private String consignee;
    /**
     * 电话
     */
    private String consigneePhone;
    /**
     * 是否默认0
     */
    private int isDefault=0;

    /**
     * Reads three longs, six strings and one int, in the same order writeToParcel writes them. The
     * read replaces the isDefault initializer of 0 with the parcelled value.
     */
    protected PersionAddModel(Parcel in) {
        id = in.readLong();
        createTime = in.readLong();
        modifyTime = in.readLong();
        provinceName = in.readString();
        cityName = in.readString();
        countryName = in.readString();
        address = in.readString();
        consignee = in.readString();
        consigneePhone = in.readString();
        isDefault = in.readInt();
    }

    public static final Creator<PersionAddModel> CREATOR = new Creator<PersionAddModel>() {
        @Override
        public PersionAddModel createFromParcel(Parcel in) {
            return new PersionAddModel(in);
        }

        @Override
        public PersionAddModel[] newArray(int size) {
            return new PersionAddModel[size];
        }
    };

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        // id, createTime and modifyTime go first as longs, even though only id has a getter.
        dest.writeLong(id);
        dest.writeLong(createTime);
        dest.writeLong(modifyTime);
        dest.writeString(provinceName);
        dest.writeString(cityName);
        dest.writeString(countryName);
        dest.writeString(address);
        dest.writeString(consignee);
        dest.writeString(consigneePhone);
        dest.writeInt(isDefault);
    }


    public long getId() {
        return id;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getAddress() {
        return address;
    }

    public String getConsigneePhone() {
        return consigneePhone;
    }

    public int getIsDefault() {
        return isDefault;
    }

    /**
     * The value is stored as given, with no range check, and it is what the next writeToParcel
     * sends.
     */
    public void setIsDefault(int isDefault) {
        this.isDefault = isDefault;
    }

    public String getConsignee() {
        return consignee;
    }
}
