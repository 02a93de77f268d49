/*
 * Converts dp to pixels and derives layout sizes from the screen width. Metrics come either from
 * the default display through WindowManager or from the context's resources. Item, grid and banner
 * sizes all chain from the resources' width, so they follow the current configuration. Status bar
 * height comes from a reflected internal dimen, and the Android ID from secure settings.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

/**
 * Describe:ScreenUtils
 */
public class ScreenUtils {

    public static int dipToPx(Context context, float dpValue) {
        if (context == null
                || context.getResources() == null
                || context.getResources().getDisplayMetrics() == null) {
            return 0;
        }
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds positive results to the nearest pixel: 3dp at
        // density 2.5 gives 7.5 + 0.5 = 8.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * Never returns null: with no display it applies defaults, and on any exception it returns the
     * fresh metrics with every field still 0.
     */
    public static DisplayMetrics getDisplayMetrics2(Context ctx) {
        DisplayMetrics dm = new DisplayMetrics();
        try {
            WindowManager wm = (WindowManager) ctx.getSystemService(Context.WINDOW_SERVICE);
            Display display = wm.getDefaultDisplay();
            if (display != null) {
                display.getMetrics(dm);
            } else {
                dm.setToDefaults();
            }
        } catch (Exception ignored) {
        }
        return dm;
    }

    public static int getScreenWidth(Context ctx) {
        DisplayMetrics dm = getDisplayMetrics2(ctx);
        // A failed lookup comes back as zeroed metrics, so the width is then 0.
        return dm != null ? dm.widthPixels : 0;
    }

    public static int getScreenHeight(Context ctx) {
        DisplayMetrics dm = getDisplayMetrics2(ctx);
        return dm != null ? dm.heightPixels : 0;
    }

    /**
     * Columns are the width divided by densityDpi, roughly the screen width in inches, raised to
     * at least 3, with 2dp gaps between them. Example: width 1080, densityDpi 420 and density
     * 2.625 give 2 columns, raised to 3; two 5px gaps total 10, so each item is (1080 - 10) / 3 =
     * 356px.
     */
    public static int getGridItemWidth(Context context) {

        int width = context.getResources().getDisplayMetrics().widthPixels;
        int columns = width / context.getResources().getDisplayMetrics().densityDpi;
        columns = columns >= 3 ? columns : 3;
        int paddingLR = (int) (2 * context.getResources().getDisplayMetrics().density);
        int paddingMiddles = paddingLR * (columns - 1);
        int grideItemWidth = (width - paddingMiddles) / columns;

        return grideItemWidth;
    }

    public static int getThirdScreenWidth(Context context) {
        return getWidthPixels(context) / 3;
    }


    public static int getItemWidth(Context context) {
        // At 1080px wide and density 2.625 this is 360 minus 42, giving 318px.
        return getThirdScreenWidth(context) - dipToPx(context, 16);
    }

    public static int getItemHeight(Context context) {
        // 1.33 times the width in integer math: 318 gives 42294 / 100 = 422.
        return getItemWidth(context) * 133 / 100;
    }

    public static int getBannerHeight(Context context) {
        // Multiplying before dividing keeps precision: a 1080px width gives a 1530px banner.
        return getFullWidth(context) * 1020 / 720;
    }

    public static int getFullWidth(Context context) {
        return getWidthPixels(context);
    }

    public static int getWidthPixels(Context context) {
        // Only a null context is guarded; resources are assumed present.
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().widthPixels;
    }


    public static int getHeightPixels(Context context) {
        if (context == null) {
            return 0;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        try {
            // Loads the internal dimen class, reads its status_bar_height field as a resource id
            // and resolves it in pixels; if any step fails, for example the class or field is
            // unavailable, the height stays 0.
            Class<?> clazz = Class.forName("com.android.internal.R$dimen");
            Object object = clazz.newInstance();
            int height = Integer.parseInt(clazz.getField("status_bar_height").get(object).toString());
            statusBarHeight = context.getResources().getDimensionPixelSize(height);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return statusBarHeight;
    }

    /**
     * 获取 Android ID
     */
    public static String getAndroidId(Context context) {
        final TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Reads ANDROID_ID from secure settings through the context's content resolver.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
