/*
 * Pairs an isDel int with a nested PostModel and parcels both, the int first and then the post.
 * The post goes through writeParcelable, which records its class name, so readParcelable can
 * rebuild it with PostModel's class loader.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Description: 用来更新发现列表
 */
public class RefreshDiscoverModel extends BaseModel implements Parcelable {

    public int isDel;
    public PostModel postData;

    @Override
    public int describeContents () {
        return 0;
    }

    @Override
    public void writeToParcel (Parcel dest, int flags) {
        dest.writeInt(this.isDel);
        // A null postData is allowed and reads back as null. A non-null one is written through
        // PostModel.writeToParcel with the same flags.
        dest.writeParcelable(this.postData, flags);
    }

    public RefreshDiscoverModel() {}

    protected RefreshDiscoverModel(Parcel in) {
        this.isDel = in.readInt();
        this.postData = in.readParcelable(PostModel.class.getClassLoader());
    }

    public static final Parcelable.Creator<RefreshDiscoverModel> CREATOR = new Parcelable.Creator<RefreshDiscoverModel>() {
        public RefreshDiscoverModel createFromParcel (Parcel source) {return new RefreshDiscoverModel(source);}

        public RefreshDiscoverModel[] newArray (int size) {return new RefreshDiscoverModel[size];}
    };
}
