/*
 * Reads the app's version name and code from PackageManager. It measures the internal cache
 * directory, plus the external one when storage is mounted, by summing file lengths recursively,
 * and renders the total in binary units. Clearing walks the internal cache, the external cache and
 * the image cache directory from StorageUtils in turn. Each walk deletes every file and emptied
 * subdirectory last modified before the moment of the call. Lookups and file walks catch their
 * exceptions, so callers get an empty name, -1, a partial size or a partial deletion instead of an
 * exception.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.math.BigDecimal;

/**
 * Describe:CacheUtils
 */
public class CacheUtils {

    /**
     * Returns the empty string both when versionName is null or empty and when the package lookup
     * throws, since version starts as "".
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
            if (version == null || version.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }
        return version;
    }

    /**
     * Returns -1 when the package lookup throws.
     */
    public static int getVersionCode(Context context) {
        int versionCode = -1;
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
        } catch (Exception e) {
            Log.e("VersionInfo", e.getMessage());
        }
        return versionCode;
    }

    public static String getTotalCacheSize(Context context) {
        long cacheSize = 0;
        try {
            // getFileSize runs twice per directory here, once for the log line and once for the
            // sum; a null external cache dir makes it return 0 through its own catch.
            LogUtils.error("getTotalCacheSize  getCacheDir " + getFileSize(context.getCacheDir()));
            cacheSize = getFileSize(context.getCacheDir());
            if (Environment.getExternalStorageState().equals(
                    Environment.MEDIA_MOUNTED)) {
                LogUtils.error("getTotalCacheSize  getExternalCacheDir " + getFileSize(context.getExternalCacheDir()));
                cacheSize += getFileSize(context.getExternalCacheDir());
                LogUtils.error("getTotalCacheSize  getTotalCacheSize " + cacheSize);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // If anything above throws, the size summed so far is still formatted.
        return formatSize(cacheSize);
    }

    public static void clearAllCache(Context context) {
        // Internal, then external, then the image cache directory; each pass deletes independently
        // of the others.
        clearInternalCache(context);
        clearExternalCache(context);
        clearExpiredImageCache(context);
    }

    /**
     * 清理图片缓存文件
     */
    private static void clearExpiredImageCache(Context context) {
        File dir = new File(StorageUtils.getCacheImageDir(context));
        // Using the current time as the cutoff makes every entry older than this call eligible, so
        // the directory is in effect emptied.
        deleteExpiredFiles(dir, System.currentTimeMillis());
    }

    /**
     * Adds file lengths recursively; directory entries themselves add nothing. A null or
     * unreadable dir makes listFiles return null, the loop throws, and the catch returns the bytes
     * counted so far, which is 0 in that case.
     */
    public static long getFileSize(File dir) {
        long size = 0;
        try {
            File[] flist = dir.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);

                } else {
                    size = size + flist[i].length();

                }
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return size;
    }

    /**
     * Divides by 1024 per step and picks the first unit whose value is below 1024, rounding
     * half-up to two places: 1536 bytes gives 1.50KB, 5242880 gives 5.00MB. Anything under 1024
     * bytes, including 0, returns "0K".
     */
    public static String formatSize(double d) {
        double kiloByte = d / 1024;
        if (kiloByte < 1) {
            return "0K";
        }
        double megaByte = kiloByte / 1024;
        if (megaByte < 1) {
            // Building the BigDecimal from Double.toString rounds the short decimal text, so 1.005
            // becomes 1.01 rather than rounding its binary expansion down.
            BigDecimal result1 = new BigDecimal(Double.toString(kiloByte));
            return result1.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "KB";
        }
        double gigaByte = megaByte / 1024;
        if (gigaByte < 1) {
            BigDecimal result2 = new BigDecimal(Double.toString(megaByte));
            return result2.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "MB";
        }
        double teraBytes = gigaByte / 1024;
        if (teraBytes < 1) {
            BigDecimal result3 = new BigDecimal(Double.toString(gigaByte));
            return result3.setScale(2, BigDecimal.ROUND_HALF_UP)
                    .toPlainString() + "GB";
        }
        // The terabyte branch builds from the double itself, so its rounding sees the exact binary
        // value.
        BigDecimal result4 = new BigDecimal(teraBytes);
        return result4.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString()
                + "TB";
    }

    public static void clearExternalCache(Context context) {
        // Skipped while external storage is unmounted; deleteExpiredFiles also accepts a null dir
        // and then deletes nothing.
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            File dir = context.getExternalCacheDir();
            deleteExpiredFiles(dir, System.currentTimeMillis());
        }
    }

    public static void clearInternalCache(Context context) {
        File dir = context.getCacheDir();
        deleteExpiredFiles(dir, System.currentTimeMillis());
    }

    /**
     * Returns how many files and directories were deleted under dir; dir itself is never deleted.
     * A null or non-directory dir returns 0.
     */
    private static int deleteExpiredFiles(File dir, long expiredTime) {
        int deletedFiles = 0;
        if (dir != null && dir.isDirectory()) {
            try {
                for (File child : dir.listFiles()) {
                    if (child.isDirectory()) {
                        // Recursing first empties a subdirectory so the check below can remove it,
                        // because File.delete fails on a non-empty directory.
                        deletedFiles += deleteExpiredFiles(child, expiredTime);
                    }

                    // Strictly older than the cutoff: an entry stamped at the cutoff millisecond
                    // survives.
                    if (child.lastModified() < expiredTime) {
                        if (child.delete()) {
                            deletedFiles++;
                        }
                    }
                }
            } catch (Exception e) {
                // An exception, such as listFiles returning null, ends this level's loop but keeps
                // the count already made.
                e.printStackTrace();
            }
        }
        return deletedFiles;
    }
}
