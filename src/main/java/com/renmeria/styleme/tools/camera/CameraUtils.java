/*
 * Static helpers for camera setup: checks of the running platform's API level against 11, 12 and
 * 16, a lookup of the preview sizes the given camera supports, and a comparator that orders those
 * sizes by height, then width, smallest first.
 */
package com.renmeria.styleme.tools.camera;

import android.hardware.Camera;
import android.os.Build;

import java.util.Comparator;
import java.util.List;

public class CameraUtils {

    public static boolean isSdkAtLeast11() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= 11;
    }

    public static boolean isSdkAtLeast12() {
        int sdkVersion = Build.VERSION.SDK_INT;
        return sdkVersion >= 12;
    }

    public static boolean isSdkAtLeast16() {
        return Build.VERSION.SDK_INT >= 16;
    }

    public static List<Camera.Size> getPreviewSizes(Camera camera) {
        return camera.getParameters().getSupportedPreviewSizes();
    }

    public static class PreviewSizeComparator implements Comparator<Camera.Size> {
        @Override
        public int compare(Camera.Size a, Camera.Size b) {
            return compareSizes(a, b);
        }

        public int compareSizes(Camera.Size a, Camera.Size b) {
            // Example: 640x480 sorts before 1280x720 because 480 - 720 is negative; 640x480 and
            // 720x480 share a height, so width decides and 640x480 comes first.
            if (a.height != b.height)
                return a.height - b.height;
            else
                return a.width - b.width;
        }

    }


}
