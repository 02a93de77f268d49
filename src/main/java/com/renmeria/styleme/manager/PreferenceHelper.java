/*
 * Typed get and put wrappers over the app's default SharedPreferences, shared through one
 * instance. Each accessor reopens the default preferences from the stored context. When that
 * context is null, reads return the given default and writes are dropped. clearUserData resets the
 * signed-in user's keys; it sets userId to 0, which SessionManager reads as logged out.
 */
package com.renmeria.styleme.manager;

import android.content.Context;
import android.preference.PreferenceManager;
import android.text.TextUtils;

/**
 * Helper Class for getting or saving SharedPreferences .
 */
public class PreferenceHelper {

    private Context context;

    private static PreferenceHelper instance;

    private PreferenceHelper(Context context) {
        this.context = context;
    }

    /**
     * The context from the first call is kept; contexts passed in later calls are ignored.
     */
    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;

    }

    public String getString2(String key, String defaultValue) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getString(key, defaultValue);
        } else {
            // A null or empty default becomes "", so this branch never returns null.
            if (TextUtils.isEmpty(defaultValue)) {
                defaultValue = "";
            }
            return defaultValue;
        }
    }

    public void putString2(String key, String value) {
        // String and boolean writes use commit, which writes synchronously. Int and long writes
        // use apply, which returns before the disk write.
        if (context != null)
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putString(key, value).commit();
    }

    public boolean getBoolean2(String key, boolean defaultValue) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getBoolean(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public void putBoolean2(String key, boolean value) {
        if (context != null)
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putBoolean(key, value).commit();
    }

    public void putInt2(String key, int value) {
        if (context != null)
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putInt(key, value).apply();
    }

    public int getInt2(String key, int defaultValue) {
        if (context != null)
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getInt(key, defaultValue);
        else {
            return defaultValue;
        }
    }

    public void putLong2(String key, long value) {
        if (context != null)
            PreferenceManager.getDefaultSharedPreferences(context)
                    .edit().putLong(key, value).apply();
    }

    public long getLong2(String key, long defaultValue) {
        if (context != null) {
            return PreferenceManager.getDefaultSharedPreferences(context)
                    .getLong(key, defaultValue);
        } else {
            return defaultValue;
        }
    }

    public void clearUserData() {
        // Overwrites the keys rather than removing them, so readers get the stored zeros and empty
        // strings instead of their own defaults; ChatManager, for instance, then reads userId as
        // 0, not -1.
        putLong2("userId", 0);
        putString2("nickName", "");
        putString2("avatar", "");
        putInt2("gender", 0);
        putString2("residence", "");
        putString2("platform", "");
        putString2("token", "");
        putString2("randomPwd", "");
        putLong2("birthday", 0);
        putString2("sign", "");
    }
}
