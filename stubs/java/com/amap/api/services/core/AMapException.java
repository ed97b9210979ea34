// Stand-in for Amap search SDK's AMapException: the error type and the result code the app checks.
package com.amap.api.services.core;

public class AMapException extends Exception {

    /**
     * Result code of a successful search.
     */
    public static final int CODE_AMAP_SUCCESS = 1000;

    public AMapException(String message) {
        super(message);
    }
}
