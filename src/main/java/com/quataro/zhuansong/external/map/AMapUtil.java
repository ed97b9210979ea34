/*
 * Static helpers for the AMap screens: converting between the map's LatLng and the search
 * services' LatLonPoint, and the short Chinese texts for a route's time and length.
 */
package com.quataro.zhuansong.external.map;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;

public class AMapUtil {

    /**
     * 地图坐标转为搜索坐标，null 返回 null
     */
    public static LatLonPoint convertToLatLonPoint(LatLng latLng) {
        if (latLng == null) {
            return null;
        }
        return new LatLonPoint(latLng.latitude, latLng.longitude);
    }

    /**
     * 搜索坐标转为地图坐标，null 返回 null
     */
    public static LatLng convertToLatLng(LatLonPoint latLonPoint) {
        if (latLonPoint == null) {
            return null;
        }
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }

    /**
     * 时长文字，例如 45 -> "45秒"，600 -> "10分钟"，3900 -> "1小时5分钟"
     *
     * @param second 秒
     */
    public static String getFriendlyTime(int second) {
        if (second <= 0) {
            return "0秒";
        }
        if (second < 60) {
            return second + "秒";
        }
        if (second < 3600) {
            return (second / 60) + "分钟";
        }
        int hour = second / 3600;
        int minute = (second % 3600) / 60;
        if (minute == 0) {
            return hour + "小时";
        }
        return hour + "小时" + minute + "分钟";
    }

    /**
     * 距离文字，例如 800 -> "800米"，1500 -> "1.5公里"，12345 -> "12公里"
     *
     * @param lenMeter 米
     */
    public static String getFriendlyLength(int lenMeter) {
        if (lenMeter <= 0) {
            return "0米";
        }
        if (lenMeter < 1000) {
            return lenMeter + "米";
        }
        if (lenMeter < 10000) {
            int tenths = Math.round(lenMeter / 100f);
            if (tenths % 10 == 0) {
                return (tenths / 10) + "公里";
            }
            return (tenths / 10) + "." + (tenths % 10) + "公里";
        }
        return Math.round(lenMeter / 1000f) + "公里";
    }
}
