/*
 * Decides whether the app is in the foreground. It scans the processes the activity manager
 * reports for one whose name equals the package name and checks whether that process has
 * foreground importance.
 */
package com.renmeria.styleme.tools;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AppUtils {

    /**
     * Whether this app's process is the one the user sees now.
     */
    public static boolean isAppForeground(Context context) {
        if (context == null) {
            return false;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // A missing manager or a null process list counts as not foreground, so the method returns
        // false instead of failing.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (context.getPackageName().equals(process.processName)) {
                // The first process whose name equals the package name decides the answer. A
                // process named with a suffix, such as "package:remote", never matches.
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
