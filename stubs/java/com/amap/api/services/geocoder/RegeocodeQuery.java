// Stand-in for Amap search SDK's RegeocodeQuery: a point and a radius in metres (the coordinate
// type is taken as Amap's own and not kept).
package com.amap.api.services.geocoder;

import com.amap.api.services.core.LatLonPoint;

public class RegeocodeQuery {

    final LatLonPoint point;
    final float radius;

    public RegeocodeQuery(LatLonPoint point, float radius, String latLonType) {
        this.point = point;
        this.radius = radius;
    }
}
