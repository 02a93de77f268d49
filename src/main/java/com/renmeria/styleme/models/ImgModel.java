/*
 * Describes one image: server and source strings, two pairs of sizes defaulting to 800, an id, an
 * order, a description, attached ProductModel products and two lists of CoordinateModel tags. Only
 * the scalar fields and products go through the Parcel. tagsDetail and urls are not written, so an
 * instance rebuilt from a Parcel has them as the empty lists from their initializers.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class ImgModel implements Parcelable {
    /**
     * 800 is the starting value for width, height, imgWidth and imgHeight when nothing sets them;
     * the Parcel constructor overwrites all four with the written values.
     */
    public int width = 800;
    public int height = 800;
    public String imageServer;
    public int id;
    public String imgSrc;
    public int orders;
    public int imgWidth = 800;
    public int imgHeight = 800;
    public String description;
    public List<ProductModel> products = new ArrayList<>();
    public ArrayList<CoordinateModel> tagsDetail = new ArrayList<>(); // 图片上打的标签集合
    public List<CoordinateModel> urls = new ArrayList<>();   //    图片tag url集合

    public ImgModel() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes imageServer first, before the sizes, even though it is declared after them; the
     * Parcel constructor follows this write order, not the declaration order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.imageServer);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.id);
        dest.writeString(this.imgSrc);
        dest.writeInt(this.orders);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeString(this.description);
        dest.writeTypedList(this.products);
    }

    /**
     * Field initializers run before this body, so tagsDetail and urls are fresh empty lists here,
     * while products is replaced by the list rebuilt through ProductModel.CREATOR.
     */
    protected ImgModel(Parcel in) {
        this.imageServer = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.id = in.readInt();
        this.imgSrc = in.readString();
        this.orders = in.readInt();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        this.description = in.readString();
        this.products = in.createTypedArrayList(ProductModel.CREATOR);
    }

    public static final Parcelable.Creator<ImgModel> CREATOR = new Parcelable.Creator<ImgModel>() {
        @Override
        public ImgModel createFromParcel(Parcel source) {
            return new ImgModel(source);
        }

        @Override
        public ImgModel[] newArray(int size) {
            return new ImgModel[size];
        }
    };
}
