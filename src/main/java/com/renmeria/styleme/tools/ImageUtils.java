/*
 * Image file helpers for shrinking a file in place to maxFileSize, reading EXIF rotation, rotating
 * and rewriting an image file, saving a bitmap as PNG, and resolving a Uri to a file path.
 * compressFile validates the file and picks the output format. compressToFile then repeatedly
 * decodes with a sample factor and re-encodes over the same file until its length is within the
 * limit. rotateImageFile uses getSampleSize and createDecodeOptions to downsample large images
 * before rotating, then writes the result through saveBitmap.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageUtils {

    /**
     * Limit in bytes (500 KiB); it is public and mutable, so changing it affects every later
     * compression.
     */
    public static long maxFileSize = 512000;

    /**
     * Returns true when the file is already under the limit or was recompressed. It returns false
     * for a blank extension, a missing or empty file, a bmp or gif at or over the limit, or a
     * failed compression. A png extension keeps PNG and any other extension is re-encoded as JPEG.
     */
    public static boolean compressFile(File file, String extension) {
        if ((!TextUtils.isEmpty(extension)) && (file != null) && (file.exists())
                && (file.length() != 0L)) {
            // A file of exactly maxFileSize bytes enters here, but compressToFile checks strictly
            // greater and returns it untouched, so the result is true.
            if (file.length() >= maxFileSize) {
                if (("bmp".equalsIgnoreCase(extension)) || ("gif".equalsIgnoreCase(extension))) {
                    return false;
                }
                Bitmap.CompressFormat format;
                if ("png".equalsIgnoreCase(extension)) {
                    format = Bitmap.CompressFormat.PNG;
                } else {
                    format = Bitmap.CompressFormat.JPEG;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    // compressToFile returns null only after an out-of-memory error; a failed
                    // decode or write arrives as IllegalStateException.
                    file = compressToFile(format, file);
                    if (file != null) {
                        return true;
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                } finally {
                    MyIOUtil.close(fileOutputStream);
                }
                return false;
            }
            return true;
        }
        return false;
    }

    private static File compressToFile(Bitmap.CompressFormat format, File file) {
        try {
            if (file.length() > maxFileSize) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // The factor is file length over the limit, at least 2, e.g. a 2,048,000-byte file
                // gives 4. Each pass overwrites the file at quality 100 and recurses until the
                // length is at most maxFileSize.
                options.inSampleSize = ((int) Math.max(2L, file.length() / maxFileSize));
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                if (bitmap == null) {
                    // An unreadable image becomes IllegalStateException, which compressFile
                    // catches and turns into false.
                    throw new IllegalStateException("compressing image error");
                }
                FileOutputStream out = null;
                try {
                    out = new FileOutputStream(file);
                    bitmap.compress(format, 100, out);
                    // keep compressing until the file is small enough
                    file = compressToFile(format, file);
                } catch (Exception e) {
                    e.printStackTrace();
                    throw new IllegalStateException("compressing image error");
                } finally {
                    MyIOUtil.close(out);
                }
                return file;
            }
        } catch (OutOfMemoryError e) {
            // An out-of-memory error at any depth yields null, which each outer call passes back
            // up.
            e.printStackTrace();

            file = null;
        }
        return file;
    }

    /**
     * Returns float degrees for the three pure rotations; an unreadable file or any other
     * orientation value gives 0.
     */
    public static float readExifRotation(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {
            e.printStackTrace();
        }
        float f = 0.0F;
        if (exif != null) {
            switch (exif.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED)) {
                case ExifInterface.ORIENTATION_ROTATE_180:
                    f = 180.0F;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_90:
                    f = 90.0F;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    f = 270.0F;
                    break;
                default:
                    break;
            }
        }
        return f;
    }

    /**
     * Overwrites the file at path with the rotated image, always as PNG and possibly downsampled.
     * It returns false when decoding gives null or saving fails.
     */
    public static boolean rotateImageFile(float degrees, String path) {
        int i = getSampleSize(path);
        Bitmap bitmap;
        if (i > 1) {
            bitmap = BitmapFactory.decodeFile(path, createDecodeOptions(i));
        } else {
            bitmap = BitmapFactory.decodeFile(path);
        }
        if (bitmap == null) {
            return false;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        if (saveBitmap(rotated, path))
            return true;
        return false;
    }

    /**
     * Runs a garbage collection before the large decode; inPurgeable lets the platform reclaim the
     * pixel memory.
     */
    private static BitmapFactory.Options createDecodeOptions(int sampleSize) {
        System.gc();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPurgeable = true;
        options.inSampleSize = sampleSize;
        return options;
    }

    /**
     * Always writes PNG to path; on IOException the stream is closed and false returned.
     */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        boolean result;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(path));
            bitmap.compress(Bitmap.CompressFormat.PNG, 96, bos);
            bos.flush();
            bos.close();
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
            result = false;
            if (bos != null) {
                try {
                    bos.close();
                } catch (IOException ignored) {
                }
            }
        }
        return result;
    }

    public static int getSampleSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The factor is the sum of both sides over 2048, truncated, e.g. 4000x3000 gives 7000 /
        // 2048 = 3. Images whose sides sum below 4096 give 0 or 1, which rotateImageFile decodes
        // at full size.
        return (int) ((options.outWidth + options.outHeight) / 2048.0F);
    }

    public static String getFilePath(Context context, Uri uri) {
        String path = null;
        // No scheme or the file scheme uses the Uri path directly. Content Uris read the _data
        // column of the first row. Any other scheme, a null cursor, an empty result or a missing
        // column returns null.
        if (uri != null) {
            String scheme = uri.getScheme();
            if (scheme == null) {
                path = uri.getPath();
            } else if ("file".equals(scheme)) {
                path = uri.getPath();
            } else if ("content".equals(scheme)) {
                Cursor cursor = context.getContentResolver().query(uri, new String[]{"_data"}, null, null, null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        int i = cursor.getColumnIndex("_data");
                        if (i > -1)
                            path = cursor.getString(i);
                    }
                    cursor.close();
                }
            }
        }
        return path;
    }
}
