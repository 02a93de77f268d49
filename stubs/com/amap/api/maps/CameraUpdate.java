package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: a change of the camera, applied to the current position.
 */
public abstract class CameraUpdate {
    abstract CameraPosition apply(CameraPosition current);
}
