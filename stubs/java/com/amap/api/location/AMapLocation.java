// Stand-in for Amap location SDK's AMapLocation: a fix as an android.location.Location with an
// error code (0 = success) and error text.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private int errorCode = 0;
    private String errorInfo = "success";

    public AMapLocation(String provider) {
        super(provider);
    }

    public int getErrorCode() {
        return errorCode;
    }

    void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    void setErrorInfo(String errorInfo) {
        this.errorInfo = errorInfo;
    }
}
