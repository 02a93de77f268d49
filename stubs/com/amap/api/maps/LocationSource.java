package com.amap.api.maps;

import android.location.Location;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: what gives the map the user's location.
 */
public interface LocationSource {
    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
