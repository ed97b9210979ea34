// Part of the Amap location stand-in: the device's position, which the location client and the
// map's my-location layer both answer. It is set by the Java system properties amap.location.lat
// and amap.location.lng (GCJ-02 degrees), read at every fix; without them the device stands on
// 江汉路步行街, 武汉 (the first place of amap/places.tsv). A property that is not a number makes
// every fix fail with error code 13.
package com.amap.api.location;

public final class DevicePosition {

    public static final String PROPERTY_LAT = "amap.location.lat";
    public static final String PROPERTY_LNG = "amap.location.lng";

    public static final double DEFAULT_LAT = 30.57880;
    public static final double DEFAULT_LNG = 114.28800;

    /**
     * Error code of a fix that found no position.
     */
    private static final int CODE_NO_FIX = 13;

    private DevicePosition() {
    }

    public static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        location.setTime(System.currentTimeMillis());
        try {
            double lat = read(PROPERTY_LAT, DEFAULT_LAT);
            double lng = read(PROPERTY_LNG, DEFAULT_LNG);
            if (lat < -90 || lat > 90 || lng < -180 || lng > 180) {
                throw new NumberFormatException("out of range: " + lat + "," + lng);
            }
            location.setLatitude(lat);
            location.setLongitude(lng);
            location.setAccuracy(30f);
        } catch (NumberFormatException e) {
            location.setErrorCode(CODE_NO_FIX);
            location.setErrorInfo("定位失败，设备没有可用的位置: " + e.getMessage());
        }
        return location;
    }

    private static double read(String key, double fallback) {
        String value = System.getProperty(key);
        if (value == null || value.trim().length() == 0) {
            return fallback;
        }
        return Double.parseDouble(value.trim());
    }
}
