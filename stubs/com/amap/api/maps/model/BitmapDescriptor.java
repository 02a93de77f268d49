package com.amap.api.maps.model;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: an icon for the map, by resource id.
 */
public class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
