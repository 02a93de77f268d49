package com.renmeria.styleme.tools;

import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

/**
 * Between the map's coordinates and the search service's, and the text of a search field.
 */
public class GeoUtils {

    public static LatLonPoint toLatLonPoint(LatLng latLng) {
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * The field's text without surrounding blanks; "" when empty.
     */
    public static String getText(TextView view) {
        return view.getText() == null ? "" : view.getText().toString().trim();
    }
}
