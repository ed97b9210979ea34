/*
 * Holds a rider location received as a "lng,lat" string and converts it into a map LatLng.
 */
package com.quataro.zhuansong.http.model;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;

public class OrderRiderBean {


    /**
     * location : lng,lat
     */

    private String location;

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    //经,纬
    public LatLng getLatLng() {
        // For "120.1,30.2" the split gives ["120.1","30.2"] and the result is LatLng(30.2, 120.1),
        // because LatLng takes latitude first. A null, empty or comma-free string falls back to
        // 0,0.
        if (!TextUtils.isEmpty(location) && location.contains(",")) {
            String[] array = location.split(",");
            return new LatLng(Double.parseDouble(array[1]), Double.parseDouble(array[0]));
        }
        return new LatLng(0, 0);
    }
}
