// Stand-in for Amap map SDK's CameraUpdateFactory: makes the camera changes the app asks for.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        });
    }

    public static CameraUpdate newLatLngZoom(final LatLng latLng, final float zoom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                return new CameraPosition(latLng, zoom, current.tilt, current.bearing);
            }
        });
    }

    /**
     * The highest zoom at which the bounds fit inside the map less the padding (pixels), with
     * the bounds' centre in the middle of the padded area. Tilt and bearing become 0. Padding
     * larger than the map is scaled down to half of the map's width or height.
     */
    public static CameraUpdate newLatLngBoundsRect(final LatLngBounds bounds, final int paddingLeft,
                                                   final int paddingRight, final int paddingTop,
                                                   final int paddingBottom) {
        return new CameraUpdate(new CameraUpdate.Change() {
            @Override
            public CameraPosition apply(CameraPosition current, int width, int height) {
                double left = Math.max(0, paddingLeft);
                double right = Math.max(0, paddingRight);
                double top = Math.max(0, paddingTop);
                double bottom = Math.max(0, paddingBottom);
                if (left + right >= width) {
                    double scale = width / 2.0 / (left + right);
                    left *= scale;
                    right *= scale;
                }
                if (top + bottom >= height) {
                    double scale = height / 2.0 / (top + bottom);
                    top *= scale;
                    bottom *= scale;
                }
                double availableWidth = width - left - right;
                double availableHeight = height - top - bottom;

                double x1 = MapProjection.x(bounds.southwest.longitude, 0);
                double x2 = MapProjection.x(bounds.northeast.longitude, 0);
                double y1 = MapProjection.y(bounds.northeast.latitude, 0);
                double y2 = MapProjection.y(bounds.southwest.latitude, 0);
                double spanX = Math.abs(x2 - x1);
                double spanY = Math.abs(y2 - y1);
                double zoom = MapProjection.MAX_ZOOM;
                if (spanX > 0) {
                    zoom = Math.min(zoom, Math.log(availableWidth / spanX) / Math.log(2));
                }
                if (spanY > 0) {
                    zoom = Math.min(zoom, Math.log(availableHeight / spanY) / Math.log(2));
                }
                float z = MapProjection.clampZoom((float) zoom);
                double scale = Math.pow(2, z);
                double centreX = (x1 + x2) / 2 * scale + (right - left) / 2;
                double centreY = (y1 + y2) / 2 * scale + (bottom - top) / 2;
                LatLng target = new LatLng(MapProjection.latitude(centreY, z), MapProjection.longitude(centreX, z));
                return new CameraPosition(target, z, 0f, 0f);
            }
        });
    }
}
