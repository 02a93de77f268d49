/*
 * Every level routes through one of three methods, debug, error and info, which check the build
 * flag, so nothing reaches logcat in release builds. The one-letter names and log are further
 * names for these; log writes at info level, not debug.
 */
package com.renmeria.styleme.tools;

import android.util.Log;

import com.renmeria.styleme.BuildConfig;

/**
 * Logcat wrapper that logs in debug builds only. Calls without a tag log under "styleme".
 */
public class LogUtils {
    /**
     * This is the tag used by every overload that takes only a message.
     */
    private static final String TAG = "styleme";

    public static void d(String msg) {
        debug(TAG, msg);
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            // String.valueOf writes a null message as the text "null".
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        error(TAG, msg);
    }

    public static void e(String tag, String msg) {
        error(tag, msg);
    }

    public static void error(String msg) {
        error(TAG, msg);
    }

    public static void error(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String msg) {
        info(TAG, msg);
    }

    public static void i(String tag, String msg) {
        info(tag, msg);
    }

    public static void info(String msg) {
        info(TAG, msg);
    }

    public static void info(String tag, String msg) {
        if (BuildConfig.DEBUG) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void log(String tag, String msg) {
        info(tag, msg);
    }
}
