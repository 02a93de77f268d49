package com.amap.api.maps;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: the map's controls (the stand-in map shows none).
 */
public class UiSettings {
    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }
}
