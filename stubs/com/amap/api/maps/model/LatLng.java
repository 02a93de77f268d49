package com.amap.api.maps.model;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: a point on the map.
 */
public class LatLng {
    public final double latitude;
    public final double longitude;

    public LatLng(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }
}
