package com.amap.api.location;

import android.location.Location;

/**
 * Stand-in for the AMap (Gaode) SDK, which no registry serves: a location answer, with an error code (0 for a fix).
 */
public class AMapLocation extends Location {
    /** The location service is not there, so there is no fix. */
    public static final int ERROR_CODE_NO_SERVICE = 20;

    private final int errorCode;
    private final String errorInfo;
    String city;

    public AMapLocation(String provider, int errorCode, String errorInfo) {
        super(provider);
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getCity() {
        return city;
    }
}
