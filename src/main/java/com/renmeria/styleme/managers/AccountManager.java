/*
 * Process-wide singleton that answers login state from a stored user ID.
 */
package com.renmeria.styleme.managers;

import android.content.Context;

public class AccountManager {

    private static AccountManager sInstance;
    private Context mContext;

    private AccountManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Only the first call's context is kept; later contexts are ignored because the instance
     * already exists.
     */
    public synchronized static AccountManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountManager(context);
        }
        return sInstance;
    }

    public boolean isLogined() {
        // A missing "userId" preference reads as 0, which counts as logged out; any other value
        // means logged in.
        long userId = PreferenceManager.getInstantce(mContext).getPrefLong("userId", 0l);
        return 0l != userId;
    }
}
