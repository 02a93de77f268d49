/*
 * Describes one image: its id, imgSrc, orders, size and description, plus lists of tag details,
 * products and urls. writeToParcel writes the scalars first and the lists last, and the Parcel
 * constructor reads them back in the same order. tagsDetail uses the generic writeList/readList
 * pair, which records each element's type. products and urls use typed lists that are rebuilt with
 * their element CREATORs.
 */
package com.renmeria.styleme.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class NewsImageDetailModel extends BaseModel implements Parcelable {

    public String description;
    public List<NewsTagDetailModel> tagsDetail;
    public List<NewsProductsModel> products;
    public List<NewsUrlsModel> urls;
    public int id;
    public String imgSrc;
    public int orders;
    public int imgHeight;
    public int imgWidth;


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.imgSrc);
        dest.writeInt(this.orders);
        dest.writeInt(this.imgWidth);
        dest.writeInt(this.imgHeight);
        dest.writeString(this.description);
        // writeList writes each element through writeValue along with its type. The reader
        // therefore needs a class loader that can find NewsTagDetailModel.
        dest.writeList(this.tagsDetail);
        dest.writeTypedList(this.products);
        dest.writeTypedList(this.urls);
    }

    /**
     * Leaves the three lists null, description and imgSrc null, and the ints at 0.
     */
    public NewsImageDetailModel() {
    }

    protected NewsImageDetailModel(Parcel in) {
        this.id = in.readInt();
        this.imgSrc = in.readString();
        this.orders = in.readInt();
        this.imgWidth = in.readInt();
        this.imgHeight = in.readInt();
        this.description = in.readString();
        // readList adds to a list the caller supplies rather than returning one, so the list must
        // exist before the read.
        this.tagsDetail = new ArrayList<>();
        in.readList(this.tagsDetail, NewsTagDetailModel.class.getClassLoader());
        // createTypedArrayList returns null when a null list was written, so products and urls may
        // be null after unparcelling.
        this.products = in.createTypedArrayList(NewsProductsModel.CREATOR);
        this.urls = in.createTypedArrayList(NewsUrlsModel.CREATOR);
    }

    public static final Parcelable.Creator<NewsImageDetailModel> CREATOR = new Parcelable.Creator<NewsImageDetailModel>() {
        public NewsImageDetailModel createFromParcel(Parcel source) {
            return new NewsImageDetailModel(source);
        }

        public NewsImageDetailModel[] newArray(int size) {
            return new NewsImageDetailModel[size];
        }
    };

    @Override
    public String toString() {
        return "NewsImageDetailModel{" +
                "id=" + id +
                ", imgSrc='" + imgSrc + '\'' +
                ", orders=" + orders +
                ", imgWidth=" + imgWidth +
                ", imgHeight=" + imgHeight +
                ", description='" + description + '\'' +
                ", tagsDetail=" + tagsDetail +
                ", products=" + products +
                ", urls=" + urls +
                '}';
    }
}
