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
     * Size limit in bytes, 512000 = 500 * 1024. compressFile shrinks files at or above it.
     */
    public static long maxFileSize = 512000;

    /**
     * Returns false for an empty type, a missing or empty file, a bmp or gif at or above the
     * limit, or a failed shrink. Returns true when the file is already under the limit or was
     * shrunk in place. Any type other than png is rewritten as JPEG.
     */
    public static boolean compressFile(File paramFile, String paramString) {
        if ((!TextUtils.isEmpty(paramString)) && (paramFile != null) && (paramFile.exists())
                && (paramFile.length() != 0L)) {
            if (paramFile.length() >= maxFileSize) {
                if (("bmp".equalsIgnoreCase(paramString)) || ("gif".equalsIgnoreCase(paramString))) {
                    return false;
                }
                Bitmap.CompressFormat localCompressFormat;
                if ("png".equalsIgnoreCase(paramString)) {
                    localCompressFormat = Bitmap.CompressFormat.PNG;
                } else {
                    localCompressFormat = Bitmap.CompressFormat.JPEG;
                }
                FileOutputStream fileOutputStream = null;
                try {
                    paramFile = compressToFile(localCompressFormat, paramFile);
                    if (paramFile != null) {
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

    /**
     * Decodes a downsampled copy, overwrites the same file, then recurses until the length is at
     * most maxFileSize. An OutOfMemoryError returns null. A file of exactly 512000 bytes is
     * returned unchanged, so compressFile reports true for it.
     */
    private static File compressToFile(Bitmap.CompressFormat paramCompressFormat, File paramFile) {
        try {
            if (paramFile.length() > maxFileSize) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = false;
                // Integer division with a floor of 2, so each pass at least halves both sides.
                // E.g. 1600000 bytes gives 1600000 / 512000 = 3.
                options.inSampleSize = ((int) Math.max(2L, paramFile.length() / maxFileSize));
                options.inPreferredConfig = Bitmap.Config.ARGB_4444;
                Bitmap bitmap = BitmapFactory.decodeFile(paramFile.getAbsolutePath(), options);
                if (bitmap == null) {
                    throw new IllegalStateException("compressing image error");
                }
                FileOutputStream localFileOutputStream = null;
                try {
                    // Opening the stream truncates the source file, so the decode above must
                    // finish before this line.
                    localFileOutputStream = new FileOutputStream(paramFile);
                    bitmap.compress(paramCompressFormat, 100, localFileOutputStream);
                    // keep compressing until the file is small enough
                    paramFile = compressToFile(paramCompressFormat, paramFile);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Rethrown as IllegalStateException so that compressFile catches it and
                    // returns false.
                    throw new IllegalStateException("compressing image error");
                } finally {
                    MyIOUtil.close(localFileOutputStream);
                }
                return paramFile;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();

            paramFile = null;
        }
        return paramFile;
    }

    /**
     * Returns 0 when the file can't be read or has no rotate tag. Mirrored and transposed
     * orientations also give 0.
     */
    public static float readExifRotation(String paramString) {
        ExifInterface localExifInterface = null;
        try {
            localExifInterface = new ExifInterface(paramString);
        } catch (IOException e) {
            e.printStackTrace();
        }
        float f = 0.0F;
        if (localExifInterface != null) {
            switch (localExifInterface.getAttributeInt("Orientation", ExifInterface.ORIENTATION_UNDEFINED)) {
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

    public static boolean rotateImageFile(float paramFloat, String paramString) {
        int i = getSampleSize(paramString);
        Bitmap localBitmap2;
        if (i > 1) {
            localBitmap2 = BitmapFactory.decodeFile(paramString, createDecodeOptions(i));
        } else {
            localBitmap2 = BitmapFactory.decodeFile(paramString);
        }
        if (localBitmap2 == null) {
            return false;
        }
        Matrix localMatrix = new Matrix();
        localMatrix.postRotate(paramFloat);
        // saveBitmap writes the rotated copy back over the source path.
        Bitmap localBitmap1 = Bitmap.createBitmap(localBitmap2, 0, 0, localBitmap2.getWidth(), localBitmap2.getHeight(), localMatrix, true);
        if (saveBitmap(localBitmap1, paramString))
            return true;
        return false;
    }

    private static BitmapFactory.Options createDecodeOptions(int paramInt) {
        System.gc();
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inPurgeable = true;
        localOptions.inSampleSize = paramInt;
        return localOptions;
    }

    public static boolean saveBitmap(Bitmap paramBitmap, String paramString) {
        boolean result;
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(paramString));
            // Always written as PNG, whatever the file's extension. PNG is lossless, so the
            // quality value has no effect.
            paramBitmap.compress(Bitmap.CompressFormat.PNG, 96, bos);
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

    public static int getSampleSize(String paramString) {
        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        localOptions.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paramString, localOptions);
        // Sum of the sides over 2048, truncated. E.g. 4000x3000 gives 3. Under 4096 combined it
        // gives 0 or 1, and the caller then decodes at full size.
        return (int) ((localOptions.outWidth + localOptions.outHeight) / 2048.0F);
    }

    /**
     * A missing scheme or the file scheme returns the URI path, and content reads the _data
     * column. A null URI, any other scheme, an empty cursor or a missing column returns null.
     */
    public static String getFilePath(Context paramContext, Uri paramUri) {
        String path = null;
        if (paramUri != null) {
            String str1 = paramUri.getScheme();
            if (str1 == null) {
                path = paramUri.getPath();
            } else if ("file".equals(str1)) {
                path = paramUri.getPath();
            } else if ("content".equals(str1)) {
                Cursor cursor = paramContext.getContentResolver().query(paramUri, new String[]{"_data"}, null, null, null);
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
