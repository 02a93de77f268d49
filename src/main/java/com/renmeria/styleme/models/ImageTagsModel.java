/*
 * Pairs an image path with a selection flag and a list of TagModel tags, and moves all three
 * through an Android Parcel. The public constructor sets the path and tags but leaves selected
 * false; the Parcel constructor restores all three, with the tag list rebuilt element by element
 * through TagModel.CREATOR.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ImageTagsModel extends BaseModel implements Parcelable {

    public String imagepath;
    public boolean selected;
    /**
     * Starts as an empty list so that an instance built with a null list still has a usable
     * tagList.
     */
    public ArrayList<TagModel> tagList = new ArrayList<>();

    protected ImageTagsModel(Parcel in) {
        imagepath = in.readString();
        // The flag travels as a byte, 1 for true and 0 for false; any non-zero byte reads back as
        // true.
        selected = in.readByte() != 0;
        tagList = in.createTypedArrayList(TagModel.CREATOR);
    }

    /**
     * Keeps the default empty list when list is null; otherwise it stores the caller's list
     * itself, not a copy, so later changes by the caller show through.
     */
    public ImageTagsModel(String path, ArrayList<TagModel> list) {
        this.imagepath = path;
        if (list != null) {
            this.tagList = list;
        }
    }

    public static final Creator<ImageTagsModel> CREATOR = new Creator<ImageTagsModel>() {
        @Override
        public ImageTagsModel createFromParcel(Parcel in) {
            return new ImageTagsModel(in);
        }

        @Override
        public ImageTagsModel[] newArray(int size) {
            return new ImageTagsModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(imagepath);
        parcel.writeByte((byte) (selected ? 1 : 0));
        parcel.writeTypedList(tagList);
    }

    @Override
    public String toString() {
        return "ImageTagsModel{" +
                "imagepath='" + imagepath + '\'' +
                ", tagList=" + tagList +
                '}';
    }
}
