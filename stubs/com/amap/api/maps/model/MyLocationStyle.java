package com.amap.api.maps.model;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: how the user's location would be drawn (the stand-in map draws
 * nothing).
 */
public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }

    public MyLocationStyle anchor(float u, float v) {
        return this;
    }

    public MyLocationStyle strokeWidth(float width) {
        return this;
    }
}
