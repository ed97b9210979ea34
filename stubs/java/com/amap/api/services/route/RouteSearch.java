// Stand-in for Amap search SDK's RouteSearch (ride routes only): a path made of a north-south leg
// and an east-west leg between the two points, measured with the haversine formula and timed at
// a riding speed. The result is delivered to the listener on the main looper.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PlaceTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

    /**
     * Result code for a query without start or target.
     */
    private static final int CODE_INVALID_PARAMETER = 1901;

    /**
     * Result code for a point outside the area the service covers (China).
     */
    private static final int CODE_OUT_OF_SERVICE = 3003;

    /**
     * Riding speed in metres per second (15 km/h).
     */
    private static final double RIDE_SPEED = 15000.0 / 3600.0;

    public interface OnRouteSearchListener {
        void onBusRouteSearched(BusRouteResult result, int errorCode);

        void onDriveRouteSearched(DriveRouteResult result, int errorCode);

        void onWalkRouteSearched(WalkRouteResult result, int errorCode);

        void onRideRouteSearched(RideRouteResult result, int errorCode);
    }

    public static class FromAndTo {

        private final LatLonPoint from;
        private final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class RideRouteQuery {

        private final FromAndTo fromAndTo;

        public RideRouteQuery(FromAndTo fromAndTo) {
            this.fromAndTo = fromAndTo;
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateRideRouteAsyn(RideRouteQuery query) {
        final RideRouteResult result;
        final int code;
        if (query == null || query.fromAndTo == null
                || query.fromAndTo.from == null || query.fromAndTo.to == null) {
            result = null;
            code = CODE_INVALID_PARAMETER;
        } else if (!inService(query.fromAndTo.from) || !inService(query.fromAndTo.to)) {
            result = null;
            code = CODE_OUT_OF_SERVICE;
        } else {
            result = ride(query.fromAndTo.from, query.fromAndTo.to);
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnRouteSearchListener l = listener;
                if (l != null) {
                    l.onRideRouteSearched(result, code);
                }
            }
        });
    }

    private static boolean inService(LatLonPoint p) {
        return p.getLatitude() >= 3.8 && p.getLatitude() <= 53.6
                && p.getLongitude() >= 73.5 && p.getLongitude() <= 135.1;
    }

    /**
     * First along the meridian of the start to the target's latitude, then along that parallel
     * to the target. A leg of zero length is left out.
     */
    private static RideRouteResult ride(LatLonPoint from, LatLonPoint to) {
        LatLonPoint start = new LatLonPoint(from.getLatitude(), from.getLongitude());
        LatLonPoint corner = new LatLonPoint(to.getLatitude(), from.getLongitude());
        LatLonPoint end = new LatLonPoint(to.getLatitude(), to.getLongitude());

        List<RideStep> steps = new ArrayList<>();
        float total = 0;
        double northSouth = measure(start, corner);
        if (northSouth > 0) {
            String dir = to.getLatitude() > from.getLatitude() ? "向北" : "向南";
            steps.add(step(dir + "骑行" + Math.round(northSouth) + "米", start, corner));
            total += northSouth;
        }
        double eastWest = measure(corner, end);
        if (eastWest > 0) {
            String dir = to.getLongitude() > from.getLongitude() ? "向东" : "向西";
            steps.add(step(dir + "骑行" + Math.round(eastWest) + "米", corner, end));
            total += eastWest;
        }
        RidePath path = new RidePath(total, Math.round(total / RIDE_SPEED), steps);
        return new RideRouteResult(new LatLonPoint(from.getLatitude(), from.getLongitude()),
                new LatLonPoint(to.getLatitude(), to.getLongitude()), Collections.singletonList(path));
    }

    private static double measure(LatLonPoint a, LatLonPoint b) {
        return PlaceTable.distance(a.getLatitude(), a.getLongitude(), b.getLatitude(), b.getLongitude());
    }

    private static RideStep step(String instruction, LatLonPoint a, LatLonPoint b) {
        List<LatLonPoint> line = new ArrayList<>();
        line.add(new LatLonPoint(a.getLatitude(), a.getLongitude()));
        line.add(new LatLonPoint(b.getLatitude(), b.getLongitude()));
        return new RideStep(instruction, line);
    }
}
