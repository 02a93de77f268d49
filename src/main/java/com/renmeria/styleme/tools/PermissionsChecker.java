/*
 * Reports whether any of the given runtime permissions is not granted, checked against the context
 * supplied at construction.
 */
package com.renmeria.styleme.tools;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

public class PermissionsChecker {
    private final Context mContext;

    public PermissionsChecker(Context context) {
        mContext = context;
    }

    /**
     * Returns true at the first denied permission; an empty argument list returns false.
     */
    public boolean lacksPermissions(String... permissions) {
        for (String permission : permissions) {
            if (lacksPermission(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean lacksPermission(String permission) {
        int permissionGranted = ContextCompat.checkSelfPermission(mContext, permission);
        // Only PERMISSION_DENIED counts as lacking; any other status is taken as held.
        return ContextCompat.checkSelfPermission(mContext, permission) ==
                PackageManager.PERMISSION_DENIED;
    }
}
