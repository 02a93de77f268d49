package com.tencent.open.utils;

import android.content.Context;

/**
 * Stand-in for the QQ open SDK's holder of the application context, which no registry serves. The
 * context is the one Tencent.createInstance was given; before that, the running application's.
 */
public class Global {
    private static Context context;

    public static void setContext(Context c) {
        context = c;
    }

    public static Context getContext() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}
