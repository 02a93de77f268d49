/*
 * Holds the settings for one splash advertisement: what to load, title and description, the image
 * or page address, and close-button image and delay. It also carries display rules and counters,
 * plus mask and animation settings. The model moves between components as a Parcel. writeToParcel
 * emits 23 values in declaration order, the Parcel constructor reads the same 23 back in the same
 * order, and CREATOR hands that constructor to the platform. Several values that look numeric,
 * such as the mask alpha and the animation times, are kept as strings and pass through without
 * parsing.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 闪屏广告数据model
 */
public class SplashInfoModel extends BaseModel implements Parcelable {

    public long id;                 // 数据id
    public long activityId;         // 活动id

    public int type;                // 加载类型
    public String title;            // 标题
    public String description;      // 描述
    public String url;              // 图片地址或者H5页面地址
    public String closeButtonUrl;   // 关闭按钮图片地址
    public int closeButtonDelay;    // 关闭按钮延迟显示(秒)
    public int isShowSplash;        // 是否弹广告
    public int showCount;           // 可显示广告的次数
    public int isLoginShow;         // 是否登录显示
    public int isFirstLoginShow;    // 第一次登录是否显示广告
    public String splashShowTime;   // 广告显示规则
    public int splashShowSecond;    // 活动有效期的显示秒数
    public String spalshframe;      // 广告有效期的时间param
    public String closeframe;
    public String maskColor;        // 闪屏蒙版背景色
    public String maskAlpha;        // 闪屏蒙版透明度
    public String maskAnimationTime; // 蒙版动画的毫秒
    public String startAnimationTime;// 开始闪屏动画的毫秒
    public String stopAnimationTime;// 结束闪屏动画的毫秒
    public int startAnimationType;  // 开始闪屏动画的方式
    public int stopAnimationType;   // 结束闪屏动画的方式

    /**
     * The no-arg constructor leaves every field at its Java default: 0 for the numbers and null
     * for the strings. Flags such as isShowSplash therefore read as 0 until set.
     */
    public SplashInfoModel() {
        super();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.id);
        dest.writeLong(this.activityId);
        dest.writeInt(this.type);
        dest.writeString(this.title);
        dest.writeString(this.description);
        dest.writeString(this.url);
        dest.writeString(this.closeButtonUrl);
        dest.writeInt(this.closeButtonDelay);
        dest.writeInt(this.isShowSplash);
        dest.writeInt(this.showCount);
        dest.writeInt(this.isLoginShow);
        dest.writeInt(this.isFirstLoginShow);
        dest.writeString(this.splashShowTime);
        dest.writeInt(this.splashShowSecond);
        dest.writeString(this.spalshframe);
        dest.writeString(this.closeframe);
        dest.writeString(this.maskColor);
        dest.writeString(this.maskAlpha);
        dest.writeString(this.maskAnimationTime);
        dest.writeString(this.startAnimationTime);
        dest.writeString(this.stopAnimationTime);
        dest.writeInt(this.startAnimationType);
        dest.writeInt(this.stopAnimationType);
    }

    /**
     * Each read consumes the next value, so this sequence mirrors writeToParcel one to one, from
     * the two longs down to the two animation-type ints.
     */
    protected SplashInfoModel(Parcel in) {
        this.id = in.readLong();
        this.activityId = in.readLong();
        this.type = in.readInt();
        this.title = in.readString();
        this.description = in.readString();
        this.url = in.readString();
        this.closeButtonUrl = in.readString();
        this.closeButtonDelay = in.readInt();
        this.isShowSplash = in.readInt();
        this.showCount = in.readInt();
        this.isLoginShow = in.readInt();
        this.isFirstLoginShow = in.readInt();
        this.splashShowTime = in.readString();
        this.splashShowSecond = in.readInt();
        this.spalshframe = in.readString();
        this.closeframe = in.readString();
        this.maskColor = in.readString();
        this.maskAlpha = in.readString();
        this.maskAnimationTime = in.readString();
        this.startAnimationTime = in.readString();
        this.stopAnimationTime = in.readString();
        this.startAnimationType = in.readInt();
        this.stopAnimationType = in.readInt();
    }

    public static final Parcelable.Creator<SplashInfoModel> CREATOR = new Parcelable.Creator<SplashInfoModel>() {
        @Override
        public SplashInfoModel createFromParcel(Parcel source) {
            return new SplashInfoModel(source);
        }

        @Override
        public SplashInfoModel[] newArray(int size) {
            return new SplashInfoModel[size];
        }
    };
}
