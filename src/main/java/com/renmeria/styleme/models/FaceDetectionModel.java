/*
 * Parcelable face detection result: a face count and ids, a nested age entity, a name and score, a
 * nested image entity with thumbnail and original strings, a time value and a list of points. Both
 * nested static classes are Parcelable themselves, so the outer class writes each as a whole
 * parcelable and reads it back with that class's loader. toString joins every field into one line
 * of text.
 */
package com.renmeria.styleme.models;

import android.graphics.PointF;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class FaceDetectionModel extends BaseModel implements Parcelable {

    public int face_num;
    public String face_id;
    public AttributesLandmarkEntity attributes;
    public String cel_id;
    public String name;
    public double score;
    public ImageLandmarkEntity image;
    public int final_time;
    public List<PointF> points;

    /**
     * Nested entity holding only an age, which it parcels as a single int.
     */
    public static class AttributesLandmarkEntity implements Parcelable {
        public int age;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(this.age);
        }

        public AttributesLandmarkEntity() {
        }

        protected AttributesLandmarkEntity(Parcel in) {
            this.age = in.readInt();
        }

        public static final Parcelable.Creator<AttributesLandmarkEntity> CREATOR = new Parcelable.Creator<AttributesLandmarkEntity>() {
            @Override
            public AttributesLandmarkEntity createFromParcel(Parcel source) {
                return new AttributesLandmarkEntity(source);
            }

            @Override
            public AttributesLandmarkEntity[] newArray(int size) {
                return new AttributesLandmarkEntity[size];
            }
        };
    }

    /**
     * Nested entity with two strings, written thumbnail first and then original, and read back in
     * that order.
     */
    public static class ImageLandmarkEntity implements Parcelable {
        public String thumbnail;
        public String original;

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.thumbnail);
            dest.writeString(this.original);
        }

        public ImageLandmarkEntity() {
        }

        protected ImageLandmarkEntity(Parcel in) {
            this.thumbnail = in.readString();
            this.original = in.readString();
        }

        public static final Parcelable.Creator<ImageLandmarkEntity> CREATOR = new Parcelable.Creator<ImageLandmarkEntity>() {
            @Override
            public ImageLandmarkEntity createFromParcel(Parcel source) {
                return new ImageLandmarkEntity(source);
            }

            @Override
            public ImageLandmarkEntity[] newArray(int size) {
                return new ImageLandmarkEntity[size];
            }
        };
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.face_num);
        dest.writeString(this.face_id);
        // writeParcelable records the nested object's class along with its data, so readParcelable
        // in the constructor can rebuild it with the entity's class loader.
        dest.writeParcelable(this.attributes, flags);
        dest.writeString(this.cel_id);
        dest.writeString(this.name);
        dest.writeDouble(this.score);
        dest.writeParcelable(this.image, flags);
        dest.writeInt(this.final_time);
        // The point list goes through the generic writeList, which writes each PointF as a
        // Parcelable value; the constructor reads it into a fresh ArrayList.
        dest.writeList(this.points);
    }

    public FaceDetectionModel() {
    }

    protected FaceDetectionModel(Parcel in) {
        // Reads in the same order as writeToParcel: int, string, parcelable, two strings, double,
        // parcelable, int, then the list.
        this.face_num = in.readInt();
        this.face_id = in.readString();
        this.attributes = in.readParcelable(AttributesLandmarkEntity.class.getClassLoader());
        this.cel_id = in.readString();
        this.name = in.readString();
        this.score = in.readDouble();
        this.image = in.readParcelable(ImageLandmarkEntity.class.getClassLoader());
        this.final_time = in.readInt();
        // readList fills an existing list instead of returning one, so an empty ArrayList is
        // created first.
        this.points = new ArrayList<>();
        in.readList(this.points, List.class.getClassLoader());
    }

    public static final Parcelable.Creator<FaceDetectionModel> CREATOR = new Parcelable.Creator<FaceDetectionModel>() {
        @Override
        public FaceDetectionModel createFromParcel(Parcel source) {
            return new FaceDetectionModel(source);
        }

        @Override
        public FaceDetectionModel[] newArray(int size) {
            return new FaceDetectionModel[size];
        }
    };

    @Override
    public String toString() {
        // Builds a single-line string from all nine fields; the nested entities and points print
        // through their own toString.
        return "FaceDetectionModel{" +
                "face_num=" + face_num +
                ", face_id='" + face_id + '\'' +
                ", attributes=" + attributes +
                ", cel_id='" + cel_id + '\'' +
                ", name='" + name + '\'' +
                ", score=" + score +
                ", image=" + image +
                ", final_time=" + final_time +
                ", points=" + points +
                '}';
    }
}
