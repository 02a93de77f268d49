/*
 * Parcelable grouping of one root comment with the list of child replies under it.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CommentConvertModel extends BaseModel implements Parcelable {
    public CommentModel root;   // 根回复数据
    public List<CommentModel> childrenList; // 根据回复下的子回复列表数据

    public CommentConvertModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the root's class along with its data, and the constructor reads
        // it back with CommentModel's class loader; the children travel as a typed list rebuilt
        // with CommentModel.CREATOR.
        dest.writeParcelable(this.root, flags);
        dest.writeTypedList(childrenList);
    }

    protected CommentConvertModel(Parcel in) {
        this.root = in.readParcelable(CommentModel.class.getClassLoader());
        this.childrenList = in.createTypedArrayList(CommentModel.CREATOR);
    }

    public static final Parcelable.Creator<CommentConvertModel> CREATOR = new Parcelable.Creator<CommentConvertModel>() {
        @Override
        public CommentConvertModel createFromParcel(Parcel source) {
            return new CommentConvertModel(source);
        }

        @Override
        public CommentConvertModel[] newArray(int size) {
            return new CommentConvertModel[size];
        }
    };
}
