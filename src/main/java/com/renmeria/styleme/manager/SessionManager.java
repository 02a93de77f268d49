/*
 * Derives login state from the userId preference: a missing key reads as 0, and any non-zero
 * stored id counts as logged in. The context from the first call is kept.
 */
package com.renmeria.styleme.manager;

import android.content.Context;

public class SessionManager {

    private Context context;

    private static SessionManager instance;

    private SessionManager(Context context) {
        this.context = context;
    }

    public static synchronized SessionManager getInstance(Context context) {
        if (instance == null) {
            instance = new SessionManager(context);
        }
        return instance;
    }

    public boolean isLoggedIn() {
        return 0 != PreferenceHelper.getInstance(context).getLong2("userId", 0);
    }

    public long getUserId() {
        return PreferenceHelper.getInstance(context).getLong2("userId", 0);
    }
}
