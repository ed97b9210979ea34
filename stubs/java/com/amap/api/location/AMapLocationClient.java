// Stand-in for Amap location SDK's AMapLocationClient: gives the device position (see
// DevicePosition) to its listener on the main looper when started, and again after each interval
// unless the option asks for a single fix.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private boolean started;
    private boolean destroyed;

    private final Runnable fixTask = new Runnable() {
        @Override
        public void run() {
            if (!started || destroyed) {
                return;
            }
            AMapLocation location = DevicePosition.locate();
            if (option.onceLocation) {
                started = false;
            } else {
                mainHandler.postDelayed(this, option.interval);
            }
            AMapLocationListener l = listener;
            if (l != null) {
                l.onLocationChanged(location);
            }
        }
    };

    public AMapLocationClient(Context context) {
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        if (option != null) {
            AMapLocationClientOption copy = new AMapLocationClientOption();
            copy.onceLocation = option.onceLocation;
            copy.interval = option.interval;
            this.option = copy;
        }
    }

    /**
     * Does nothing while already started or after onDestroy.
     */
    public void startLocation() {
        if (started || destroyed) {
            return;
        }
        started = true;
        mainHandler.post(fixTask);
    }

    public void stopLocation() {
        started = false;
        mainHandler.removeCallbacks(fixTask);
    }

    public void onDestroy() {
        stopLocation();
        destroyed = true;
        listener = null;
    }
}
