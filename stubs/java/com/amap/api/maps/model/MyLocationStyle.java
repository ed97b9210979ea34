// Stand-in for Amap map SDK's MyLocationStyle: how the map's my-location layer behaves. With
// LOCATION_TYPE_LOCATE the map locates once and moves the camera to the fix; the default type
// follows the device, locating again every two seconds.
package com.amap.api.maps.model;

public class MyLocationStyle {

    public static final int LOCATION_TYPE_LOCATE = 1;

    /**
     * Default type: follow the device with repeated fixes.
     */
    static final int LOCATION_TYPE_FOLLOW_DEFAULT = 4;

    private int myLocationType = LOCATION_TYPE_FOLLOW_DEFAULT;
    private boolean showMyLocation = true;

    public MyLocationStyle myLocationType(int type) {
        this.myLocationType = type;
        return this;
    }

    public MyLocationStyle showMyLocation(boolean show) {
        this.showMyLocation = show;
        return this;
    }

    public int getMyLocationType() {
        return myLocationType;
    }

    public boolean isMyLocationShowing() {
        return showMyLocation;
    }
}
