/*
 * Chooses a camera back end once, in the constructor, by API level: ModernCamera from level 9 up,
 * LegacyCamera below it. Each call is then forwarded to that back end, and hasFrontCamera and
 * hasBackCamera pass the platform's facing constants to its facing check.
 */
package com.renmeria.styleme.tools.camera2;

import android.content.Context;
import android.hardware.Camera;
import android.os.Build;

public class CameraHelper {
    public interface CameraApi {
        int getCameraCount();
        Camera openCamera(int cameraFrontType);
        boolean hasCameraFacing(int facing);
    }

    private final CameraApi cameraApi;

    public CameraHelper(Context context) {
        if (Build.VERSION.SDK_INT >= 9) {
            cameraApi = new ModernCamera();
        } else {
            cameraApi = new LegacyCamera(context);
        }
    }

    public int getCameraCount() {
        return cameraApi.getCameraCount();
    }

    public Camera openCamera(int cameraFrontType) {
        return cameraApi.openCamera(cameraFrontType);
    }

    public boolean hasFrontCamera() {
        return cameraApi.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_FRONT);
    }

    public boolean hasBackCamera() {
        return cameraApi.hasCameraFacing(Camera.CameraInfo.CAMERA_FACING_BACK);
    }
}
