/*
 * Bundles five int values, namely title, picture and description resource ids, a type and a count,
 * and makes them Parcelable. writeToParcel and the Parcel constructor move the five ints in the
 * same order, and CREATOR exposes the constructor to the platform.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class TemplateModel extends BaseModel implements Parcelable {

    public int titleResId;
    public int picResId;
    public int descriptionResId;
    public int type;
    public int count;

    public TemplateModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.titleResId);
        dest.writeInt(this.picResId);
        dest.writeInt(this.descriptionResId);
        dest.writeInt(this.type);
        dest.writeInt(this.count);
    }

    protected TemplateModel(Parcel in) {
        this.titleResId = in.readInt();
        this.picResId = in.readInt();
        this.descriptionResId = in.readInt();
        this.type = in.readInt();
        this.count = in.readInt();
    }

    public static final Creator<TemplateModel> CREATOR = new Creator<TemplateModel>() {
        @Override
        public TemplateModel createFromParcel(Parcel source) {
            return new TemplateModel(source);
        }

        @Override
        public TemplateModel[] newArray(int size) {
            return new TemplateModel[size];
        }
    };
}
