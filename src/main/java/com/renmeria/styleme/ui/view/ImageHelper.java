package com.renmeria.styleme.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.renmeria.styleme.tools.BitmapLoader;
import com.renmeria.styleme.tools.ImageUtils;

import java.io.File;

/**
 * Turns the camera's JPEG bytes into an upright bitmap and saves edited photos to the pictures
 * folder.
 */
public class ImageHelper {

    /**
     * Decodes data and turns it clockwise by rotation degrees. Returns null for bytes that don't
     * decode.
     */
    public static Bitmap decodeBytes(Context context, int rotation, byte[] data) {
        if (data == null) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null || rotation % 360 == 0) {
            return bitmap;
        }
        Bitmap rotated = BitmapLoader.rotateBitmap(rotation, bitmap);
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Saves bitmap as a new file under the public pictures folder and returns its path, or null
     * when it can't be written.
     */
    public static String saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "StyleMe");
        if (!folder.exists() && !folder.mkdirs()) {
            return null;
        }
        File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".png");
        return ImageUtils.saveBitmap(bitmap, file.getAbsolutePath()) ? file.getAbsolutePath() : null;
    }
}
