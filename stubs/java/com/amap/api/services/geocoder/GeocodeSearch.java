// Stand-in for Amap search SDK's GeocodeSearch: reverse geocoding answered from the place table
// (amap/places.tsv). The result is delivered to the listener on the main looper.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.PlaceTable;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class GeocodeSearch {

    /**
     * Coordinates in Amap's own (GCJ-02) system.
     */
    public static final String AMAP = "autonavi";

    /**
     * Result code for a query without a point.
     */
    private static final int CODE_INVALID_PARAMETER = 1901;

    /**
     * Largest radius the service accepts, in metres.
     */
    private static final float MAX_RADIUS = 3000f;

    /**
     * A point farther than this from every known place gets an empty address: the service knows
     * nothing there.
     */
    private static final double AREA_RANGE = 30000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /**
     * Answers the nearest place: its full address when it lies within the query's radius, only
     * its province, city and district when it is farther but in the covered area. The POI list
     * holds every place within the radius, nearest first.
     */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        final RegeocodeResult result;
        final int code;
        if (query == null || query.point == null) {
            result = null;
            code = CODE_INVALID_PARAMETER;
        } else {
            result = new RegeocodeResult(regeocode(query));
            code = AMapException.CODE_AMAP_SUCCESS;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                OnGeocodeSearchListener l = listener;
                if (l != null) {
                    l.onRegeocodeSearched(result, code);
                }
            }
        });
    }

    private static RegeocodeAddress regeocode(RegeocodeQuery query) {
        final double lat = query.point.getLatitude();
        final double lng = query.point.getLongitude();
        float radius = Math.max(0f, Math.min(query.radius, MAX_RADIUS));

        List<PoiItem> pois = new ArrayList<>();
        PlaceTable.Place nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        for (PlaceTable.Place place : PlaceTable.all()) {
            double d = PlaceTable.distance(lat, lng, place.latitude, place.longitude);
            if (d <= radius) {
                PoiItem item = place.toPoiItem(lat, lng, false);
                item.setDistance((int) Math.round(d));
                pois.add(item);
            }
            if (d < nearestDistance) {
                nearestDistance = d;
                nearest = place;
            }
        }
        Collections.sort(pois, new Comparator<PoiItem>() {
            @Override
            public int compare(PoiItem a, PoiItem b) {
                return Integer.compare(a.getDistance(), b.getDistance());
            }
        });

        if (nearest == null || nearestDistance > AREA_RANGE) {
            return new RegeocodeAddress("", "", "", pois);
        }
        String address = nearestDistance <= radius ? nearest.formatAddress() : nearest.area();
        return new RegeocodeAddress(address, nearest.city, nearest.adCode, pois);
    }
}
