/*
 * Maps a facing constant to a camera id by scanning ids from 0 up to Camera.getNumberOfCameras()
 * and taking the first whose CameraInfo matches, or -1 when none does. The facing check tests that
 * result against -1, and openCamera hands the found id to Camera.open.
 */
package com.renmeria.styleme.tools.camera2;

import android.annotation.TargetApi;
import android.hardware.Camera;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.GINGERBREAD)
public class ModernCamera implements CameraHelper.CameraApi {
    @Override
    public int getCameraCount() {
        return Camera.getNumberOfCameras();
    }

    @Override
    public Camera openCamera(int cameraFrontType) {
        return Camera.open(findCameraByFacing(cameraFrontType));
    }

    @Override
    public boolean hasCameraFacing(int facing) {
        return findCameraByFacing(facing) != -1;
    }

    private int findCameraByFacing(int facing) {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int camIdx = 0; camIdx < cameraCount; ++camIdx) {
            Camera.getCameraInfo(camIdx, cameraInfo);
            if (cameraInfo.facing == facing) {
                return camIdx;
            }
        }
        return -1;
    }
}
