/*
 * Holds one group's id, name, description, sortWeight and newsNum and parcels them in that order.
 * The only declared constructor reads from a Parcel and is called by CREATOR. writeToParcel and
 * that constructor must keep the same sequence of three ints and two Strings.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NewsGroupsModel extends BaseModel implements Parcelable {

    public int id;
    public String name;
    public String description;
    public int sortWeight;
    public int newsNum;

    protected NewsGroupsModel(Parcel in) {
        id = in.readInt();
        name = in.readString();
        description = in.readString();
        sortWeight = in.readInt();
        newsNum = in.readInt();
    }

    public static final Parcelable.Creator<NewsGroupsModel> CREATOR = new Parcelable.Creator<NewsGroupsModel>() {
        public NewsGroupsModel createFromParcel(Parcel source) {
            return new NewsGroupsModel(source);
        }

        public NewsGroupsModel[] newArray(int size) {
            return new NewsGroupsModel[size];
        }
    };


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the constructor above: id, name, description, sortWeight, newsNum.
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeInt(sortWeight);
        dest.writeInt(newsNum);
    }
}
