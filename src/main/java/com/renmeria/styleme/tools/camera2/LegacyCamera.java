/*
 * Answers camera queries from the package manager's camera feature flag alone. It counts that flag
 * as one back-facing camera, reports no front camera, and opens the default camera whatever facing
 * is requested.
 */
package com.renmeria.styleme.tools.camera2;

import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.Camera;

public class LegacyCamera implements CameraHelper.CameraApi {
    private final Context context;

    public LegacyCamera(Context context) {
        this.context = context;
    }

    @Override
    public int getCameraCount() {
        return hasCameraFeature() ? 1 : 0;
    }

    @Override
    public Camera openCamera(int cameraFrontType) {
        return Camera.open();
    }

    @Override
    public boolean hasCameraFacing(int facing) {
        if (facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return hasCameraFeature();
        }
        return false;
    }

    private boolean hasCameraFeature() {
        PackageManager pm = context.getPackageManager();
        return pm.hasSystemFeature(PackageManager.FEATURE_CAMERA);
    }
}
