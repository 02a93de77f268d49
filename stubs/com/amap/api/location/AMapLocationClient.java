package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves. Location is a service that is not
 * rebuilt here: once started, the client reports to its listener, on the main thread, the fix that
 * the system property amap.location sets ("latitude,longitude,city"), and that there is no fix
 * (AMapLocation.ERROR_CODE_NO_SERVICE) when it is unset.
 */
public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option;
    private boolean started;

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (started && listener != null) {
                    listener.onLocationChanged(fix(System.getProperty("amap.location")));
                }
            }
        });
    }

    private static AMapLocation fix(String setting) {
        if (setting == null) {
            return new AMapLocation("amap", AMapLocation.ERROR_CODE_NO_SERVICE, "the location service is not available");
        }
        String[] parts = setting.split(",", 3);
        AMapLocation fix = new AMapLocation("amap", 0, "success");
        fix.setLatitude(Double.parseDouble(parts[0]));
        fix.setLongitude(Double.parseDouble(parts[1]));
        fix.city = parts[2];
        return fix;
    }

    public void stopLocation() {
        started = false;
    }

    public void onDestroy() {
        started = false;
        listener = null;
    }
}
