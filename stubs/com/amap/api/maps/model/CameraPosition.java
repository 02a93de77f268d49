package com.amap.api.maps.model;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: where the map's camera looks.
 */
public class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
