// Stand-in for Amap location SDK's AMapLocationClientOption: one fix or repeated fixes, and their
// interval.
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    boolean onceLocation = false;
    long interval = 2000;

    /**
     * The stand-in has one way of locating, so the mode changes nothing.
     */
    public AMapLocationClientOption setLocationMode(AMapLocationMode locationMode) {
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
        this.onceLocation = onceLocation;
        return this;
    }

    /**
     * Milliseconds between repeated fixes; values under 1000 are raised to 1000.
     */
    public AMapLocationClientOption setInterval(long interval) {
        this.interval = Math.max(1000, interval);
        return this;
    }
}
