/*
 * Holds one column entry: its id, name, image, its position within a row and the row number, plus
 * an option code. It converts the entry to and from an Android Parcel: writeToParcel writes a
 * long, a string, an int, a string and two ints, and the Parcel constructor reads the same
 * sequence back.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

public class IndexColumnsModel extends BaseModel implements Parcelable {
    //栏目id
    public long columnId;
    //栏目名称
    public String columnName;
    //在行里的顺序
    public int order;
    //栏目图片
    public String columnImage;
    //对应的行号
    public int rowId;
    //操作
    public int option;

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order is columnId, columnName, order, columnImage, rowId, option, matching the
     * declaration order; keep this and the Parcel constructor aligned when adding a field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.columnId);
        dest.writeString(this.columnName);
        dest.writeInt(this.order);
        dest.writeString(this.columnImage);
        dest.writeInt(this.rowId);
        dest.writeInt(this.option);
    }

    public IndexColumnsModel() {
    }

    /**
     * columnId must be read as a long to match its writeLong; reading it as an int would misread
     * every later field.
     */
    protected IndexColumnsModel(Parcel in) {
        this.columnId = in.readLong();
        this.columnName = in.readString();
        this.order = in.readInt();
        this.columnImage = in.readString();
        this.rowId = in.readInt();
        this.option = in.readInt();
    }

    public static final Parcelable.Creator<IndexColumnsModel> CREATOR = new Parcelable.Creator<IndexColumnsModel>() {
        @Override
        public IndexColumnsModel createFromParcel(Parcel source) {
            return new IndexColumnsModel(source);
        }

        @Override
        public IndexColumnsModel[] newArray(int size) {
            return new IndexColumnsModel[size];
        }
    };
}
