package com.amap.api.location;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: the listener of location answers.
 */
public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
