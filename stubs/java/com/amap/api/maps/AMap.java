// Stand-in for Amap map SDK's AMap: the map's model. It keeps the camera, the markers and the
// lines that the map view draws, moves the camera on request or on a drag of the view, and tells
// the camera listener (onCameraChange, then onCameraChangeFinish, posted to the main looper and
// merged while one is pending). Its my-location layer locates the device (see
// com.amap.api.location.DevicePosition) when enabled or restyled, moves the camera to the fix and
// passes it to the my-location listener.
package com.amap.api.maps;

import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.DevicePosition;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMyLocationChangeListener {
        void onMyLocationChange(Location location);
    }

    public interface OnMarkerDragListener {
        void onMarkerDragStart(Marker marker);

        void onMarkerDrag(Marker marker);

        void onMarkerDragEnd(Marker marker);
    }

    /**
     * Size used for fitting bounds while the view has not been laid out yet.
     */
    private static final int DEFAULT_WIDTH = 1080;
    private static final int DEFAULT_HEIGHT = 1920;

    /**
     * Interval of repeated fixes for the following (default) my-location type.
     */
    private static final long FOLLOW_INTERVAL = 2000;

    private static final String STATE_LAT = "amap.camera.lat";
    private static final String STATE_LNG = "amap.camera.lng";
    private static final String STATE_ZOOM = "amap.camera.zoom";

    private final View view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final Runnable redraw = new Runnable() {
        @Override
        public void run() {
            view.postInvalidate();
        }
    };

    /**
     * The map opens over Beijing at zoom 10.
     */
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);

    private OnCameraChangeListener onCameraChangeListener;
    private OnMyLocationChangeListener onMyLocationChangeListener;

    private boolean myLocationEnabled;
    private MyLocationStyle myLocationStyle = new MyLocationStyle();
    private Location myLocation;
    private boolean fixPending;
    private boolean cameraPending;
    private boolean destroyed;

    private float touchX;
    private float touchY;
    private boolean dragging;

    private final Runnable cameraTask = new Runnable() {
        @Override
        public void run() {
            cameraPending = false;
            if (destroyed) {
                return;
            }
            CameraPosition position = camera;
            OnCameraChangeListener l = onCameraChangeListener;
            if (l != null) {
                l.onCameraChange(position);
                l.onCameraChangeFinish(position);
            }
        }
    };

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            fixPending = false;
            if (destroyed || !myLocationEnabled) {
                return;
            }
            boolean once = myLocationStyle.getMyLocationType() == MyLocationStyle.LOCATION_TYPE_LOCATE;
            if (!once) {
                fixPending = true;
                mainHandler.postDelayed(this, FOLLOW_INTERVAL);
            }
            AMapLocation fix = DevicePosition.locate();
            if (fix.getErrorCode() != 0) {
                return;
            }
            myLocation = fix;
            setCamera(new CameraPosition(new LatLng(fix.getLatitude(), fix.getLongitude()),
                    camera.zoom, camera.tilt, camera.bearing));
            OnMyLocationChangeListener l = onMyLocationChangeListener;
            if (l != null) {
                l.onMyLocationChange(fix);
            }
        }
    };

    AMap(View view) {
        this.view = view;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        this.onCameraChangeListener = listener;
    }

    public void setOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
        this.onMyLocationChangeListener = listener;
    }

    /**
     * The stand-in's markers cannot be dragged, so the listener is never called.
     */
    public void setOnMarkerDragListener(OnMarkerDragListener listener) {
    }

    public void moveCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * The stand-in does not animate: the camera is at its new place when this returns, and the
     * listener is told as for moveCamera.
     */
    public void animateCamera(CameraUpdate update) {
        applyCamera(update);
    }

    /**
     * Switching on locates the device once (more often with the default following style).
     */
    public void setMyLocationEnabled(boolean enabled) {
        boolean wasEnabled = myLocationEnabled;
        myLocationEnabled = enabled;
        if (enabled && !wasEnabled) {
            requestFix();
        } else if (!enabled) {
            mainHandler.removeCallbacks(fixTask);
            fixPending = false;
            myLocation = null;
            view.postInvalidate();
        }
    }

    /**
     * A new style locates again when the layer is enabled.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        myLocationStyle = style != null ? style : new MyLocationStyle();
        if (myLocationEnabled) {
            mainHandler.removeCallbacks(fixTask);
            fixPending = false;
            requestFix();
        }
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, markers, redraw);
        markers.add(marker);
        view.postInvalidate();
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(options, polylines, redraw);
        polylines.add(polyline);
        view.postInvalidate();
        return polyline;
    }

    /**
     * The markers on the map, oldest first.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Removes every marker and line.
     */
    public void clear() {
        markers.clear();
        polylines.clear();
        view.postInvalidate();
    }

    // ------------------------------------------------------------------ used by the map views

    List<Marker> markers() {
        return markers;
    }

    List<Polyline> polylines() {
        return polylines;
    }

    Location myLocationToDraw() {
        return myLocationStyle.isMyLocationShowing() ? myLocation : null;
    }

    void saveState(Bundle outState) {
        if (outState != null) {
            outState.putDouble(STATE_LAT, camera.target.latitude);
            outState.putDouble(STATE_LNG, camera.target.longitude);
            outState.putFloat(STATE_ZOOM, camera.zoom);
        }
    }

    void restoreState(Bundle savedState) {
        if (savedState != null && savedState.containsKey(STATE_LAT)) {
            camera = new CameraPosition(new LatLng(savedState.getDouble(STATE_LAT), savedState.getDouble(STATE_LNG)),
                    savedState.getFloat(STATE_ZOOM, camera.zoom), 0f, 0f);
            view.postInvalidate();
        }
    }

    void destroy() {
        destroyed = true;
        mainHandler.removeCallbacks(fixTask);
        mainHandler.removeCallbacks(cameraTask);
        markers.clear();
        polylines.clear();
    }

    /**
     * A finger dragged over the view pans the map: onCameraChange while it moves,
     * onCameraChangeFinish when it is lifted.
     */
    boolean handleTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchX = event.getX();
                touchY = event.getY();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = event.getX() - touchX;
                float dy = event.getY() - touchY;
                if (!dragging && Math.hypot(dx, dy) < 8) {
                    return true;
                }
                dragging = true;
                touchX = event.getX();
                touchY = event.getY();
                float z = camera.zoom;
                double x = MapProjection.x(camera.target.longitude, z) - dx;
                double y = MapProjection.y(camera.target.latitude, z) - dy;
                camera = new CameraPosition(new LatLng(MapProjection.latitude(y, z), MapProjection.longitude(x, z)),
                        z, camera.tilt, camera.bearing);
                view.invalidate();
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(camera);
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (onCameraChangeListener != null) {
                        onCameraChangeListener.onCameraChangeFinish(camera);
                    }
                }
                return true;
            default:
                return false;
        }
    }

    // ------------------------------------------------------------------ internals

    private void applyCamera(CameraUpdate update) {
        if (update == null || destroyed) {
            return;
        }
        int width = view.getWidth() > 0 ? view.getWidth() : DEFAULT_WIDTH;
        int height = view.getHeight() > 0 ? view.getHeight() : DEFAULT_HEIGHT;
        CameraPosition next = update.change.apply(camera, width, height);
        if (next != null && next.target != null) {
            setCamera(next);
        }
    }

    private void setCamera(CameraPosition next) {
        camera = new CameraPosition(next.target, MapProjection.clampZoom(next.zoom), next.tilt, next.bearing);
        view.postInvalidate();
        if (!cameraPending) {
            cameraPending = true;
            mainHandler.post(cameraTask);
        }
    }

    private void requestFix() {
        if (!fixPending && !destroyed) {
            fixPending = true;
            mainHandler.post(fixTask);
        }
    }
}
