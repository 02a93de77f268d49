/*
 * Picks the app's storage root and creates its cache_image and user subfolders once per process
 * for each storage kind. The root is a styleme folder under the external files dir when external
 * storage is mounted, or a private internal dir otherwise. Bitmap saving builds a timestamped .jpg
 * path inside cache_image and writes the bitmap there as JPEG, returning the path only on success.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Describe:StorageUtils
 */
public class StorageUtils {
    /**
     * Set after the first subfolder creation for each storage kind and never reset, so folders
     * removed later in the process are not recreated here; they flip to true even if mkdirs fails.
     */
    private static boolean externalDirsReady = false;
    private static boolean internalDirsReady = false;

    public static boolean isSdCardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.
                getExternalStorageState());
    }

    public static String getAppDir(Context ctx) {
        String dirName = "styleme";
        String[] subDirs = {"cache_image", "user"};

        String rootDir;
        if (isSdCardMounted()) {
            File file = ctx.getExternalFilesDir(null);
            if (file == null) {
                // Returned when the external files dir is unavailable.
                return null;
            }
            rootDir = file.getAbsolutePath()
                    + File.separator + dirName;
            if (!externalDirsReady) {
                new File(rootDir).mkdirs();
                for (int i = 0; i < subDirs.length; ++i) {
                    new File(rootDir + File.separator + subDirs[i]).mkdirs();
                }
                externalDirsReady = true;
            }
        } else {
            // getDir returns the app-private directory, creating it when needed.
            File file = ctx.getDir(dirName, Context.MODE_PRIVATE);
            if (file == null) {
                return null;
            }
            rootDir = file.getAbsolutePath();
            if (!internalDirsReady) {
                new File(rootDir).mkdirs();
                for (int i = 0; i < subDirs.length; ++i) {
                    new File(rootDir + File.separator + subDirs[i]).mkdirs();
                }
                internalDirsReady = true;
            }
        }

        return rootDir;
    }

    private static String generateImagePath(Context ctx) {
        // Names come from the current millisecond, so two saves in the same millisecond target the
        // same file.
        final String storedName = "stored_"
                + String.valueOf(System.currentTimeMillis()) + ".jpg";
        return getAppDir(ctx) + File.separator + "cache_image" + File.separator
                + storedName;
    }

    public static String getCacheImageDir(Context ctx) {
        // Ends with a separator so a file name can be appended directly.
        return getAppDir(ctx) + File.separator + "cache_image" + File.separator;
    }

    public static String saveBitmap(Context ctx, Bitmap bitmap, int quality) throws IOException {
        String target = generateImagePath(ctx);
        return saveBitmapTo(ctx, bitmap, quality, target);
    }

    public static String saveBitmapTo(Context ctx, Bitmap bitmap, int quality, String target) throws IOException {
        String filePath = null;
        // A null bitmap returns null without creating any file.
        if (bitmap != null) {
            // Opening happens outside the try, so a target that cannot be opened throws
            // IOException to the caller; once opened, the file exists even if compression then
            // fails.
            FileOutputStream outStream = new FileOutputStream(target);
            try {
                // Only a true result from compress yields the path; a quality outside 0 to 100
                // makes compress throw, and the catch turns that into a null result.
                if (bitmap.compress(Bitmap.CompressFormat.JPEG, quality,
                        outStream)) {
                    filePath = target;
                }
            } catch (Exception e) {
                // a failed compression yields no path
            } finally {
                // Closing in finally releases the stream on every path; a failure to close
                // propagates as IOException.
                outStream.close();
            }
        }
        return filePath;
    }
}
