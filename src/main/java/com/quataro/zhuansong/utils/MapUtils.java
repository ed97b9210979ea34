/*
 * Builds AMap LatLngBounds rectangles from coordinates: from two corners in any order, from a list
 * of points, or from a list mirrored around a centre so that the centre ends up in the middle of
 * the box. The static corner method puts the corners in order itself. The two list methods are
 * instance methods and let LatLngBounds.Builder grow the box.
 */
package com.quataro.zhuansong.utils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import java.util.List;

public class MapUtils {


    /**
     * Values are swapped so that lat1/lon1 hold the larger and lat2/lon2 the smaller coordinates.
     * Then (lat2, lon2) is passed as south-west and (lat1, lon1) as north-east. For example, (30,
     * 120, 31, 119) gives south-west (30, 119) and north-east (31, 120). Null arguments throw when
     * unboxed.
     */
    public static LatLngBounds createBounds(Double lat1, Double lon1, Double lat2, Double lon2) {

        if (!(lat1 >= lat2)) {
            Double t = lat1;
            lat1 = lat2;
            lat2 = t;
        }
        if (!(lon1 >= lon2)) {
            Double t = lon1;
            lon1 = lon2;
            lon2 = t;
        }

        LatLng latLng1 = new LatLng(lat1, lon1);
        LatLng latLng2 = new LatLng(lat2, lon2);
        return new LatLngBounds(latLng2, latLng1);
    }


    /**
     * 对称计算多个点地理位置范围,中心点向量加上原点，进行对称
     * @param centerLatLng
     * @param list
     */
    public LatLngBounds getLatLngBounds(LatLng centerLatLng, List<LatLng> list) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        if (null != centerLatLng) {
            LatLng newLatlng = null;
            for (int i = 0; i < list.size(); i++) {
                LatLng other = list.get(i);
                // Each point is reflected through the centre: centre (30, 120) and point (31, 121)
                // add the mirror point (29, 119), so the box is symmetric around the centre. With
                // a null centre, nothing is included.
                newLatlng = new LatLng(centerLatLng.latitude * 2 - other.latitude, centerLatLng.longitude * 2 - other.longitude);
                builder.include(other);
                builder.include(newLatlng);
            }
        }
        return builder.build();
    }


    /**
     * 计算多个点地理位置范围
     * @param list
     * @return
     */
    public LatLngBounds getLatLngBounds(List<LatLng> list) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < list.size(); i++) {
            LatLng other = list.get(i);
            builder.include(other);
        }
        return builder.build();
    }

}
