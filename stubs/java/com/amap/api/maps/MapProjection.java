// Part of the Amap map stand-in: Web Mercator projection between degrees and world pixels (a
// 256-pixel world at zoom 0, doubling with each level).
package com.amap.api.maps;

final class MapProjection {

    static final float MIN_ZOOM = 3f;
    static final float MAX_ZOOM = 20f;
    private static final double TILE = 256.0;
    private static final double MAX_LATITUDE = 85.05112878;

    private MapProjection() {
    }

    static float clampZoom(float zoom) {
        if (Float.isNaN(zoom)) {
            return MIN_ZOOM;
        }
        return Math.max(MIN_ZOOM, Math.min(MAX_ZOOM, zoom));
    }

    static double worldSize(float zoom) {
        return TILE * Math.pow(2, zoom);
    }

    static double x(double longitude, float zoom) {
        return (longitude + 180.0) / 360.0 * worldSize(zoom);
    }

    static double y(double latitude, float zoom) {
        double lat = Math.max(-MAX_LATITUDE, Math.min(MAX_LATITUDE, latitude));
        double sin = Math.sin(Math.toRadians(lat));
        double fraction = 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
        return fraction * worldSize(zoom);
    }

    static double longitude(double x, float zoom) {
        return x / worldSize(zoom) * 360.0 - 180.0;
    }

    static double latitude(double y, float zoom) {
        double n = Math.PI - 2 * Math.PI * y / worldSize(zoom);
        return Math.toDegrees(Math.atan(Math.sinh(n)));
    }
}
