package com.renmeria.styleme.ui.view.camera;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * What the camera screen knows about the picture being taken: the preview's size, the rotations
 * between sensor, display and layout, and whether the screen is upright. It travels to the photo
 * screens in their arguments.
 */
public class ImageParameters implements Parcelable {

    public boolean isPortrait;
    public int displayOrientation;
    public int layoutRotation;
    public int previewWidth;
    public int previewHeight;
    public int previewRotation;
    public int pictureRotation;

    public ImageParameters() {
    }

    protected ImageParameters(Parcel in) {
        isPortrait = in.readByte() != 0;
        displayOrientation = in.readInt();
        layoutRotation = in.readInt();
        previewWidth = in.readInt();
        previewHeight = in.readInt();
        previewRotation = in.readInt();
        pictureRotation = in.readInt();
    }

    /**
     * The turn that shows the sensor's image upright in the current layout: the display
     * orientation less the layout's own rotation, from 0 to 359 degrees.
     */
    public int computePreviewRotation() {
        return (displayOrientation - layoutRotation + 360) % 360;
    }

    public String describe() {
        return "ImageParameters{isPortrait=" + isPortrait
                + ", displayOrientation=" + displayOrientation
                + ", layoutRotation=" + layoutRotation
                + ", previewWidth=" + previewWidth
                + ", previewHeight=" + previewHeight
                + ", previewRotation=" + previewRotation
                + ", pictureRotation=" + pictureRotation + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte((byte) (isPortrait ? 1 : 0));
        dest.writeInt(displayOrientation);
        dest.writeInt(layoutRotation);
        dest.writeInt(previewWidth);
        dest.writeInt(previewHeight);
        dest.writeInt(previewRotation);
        dest.writeInt(pictureRotation);
    }

    public static final Creator<ImageParameters> CREATOR = new Creator<ImageParameters>() {
        @Override
        public ImageParameters createFromParcel(Parcel in) {
            return new ImageParameters(in);
        }

        @Override
        public ImageParameters[] newArray(int size) {
            return new ImageParameters[size];
        }
    };
}
