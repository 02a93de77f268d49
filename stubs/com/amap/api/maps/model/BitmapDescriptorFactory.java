package com.amap.api.maps.model;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: makes map icons.
 */
public class BitmapDescriptorFactory {
    public static BitmapDescriptor fromResource(int resourceId) {
        return new BitmapDescriptor(resourceId);
    }
}
