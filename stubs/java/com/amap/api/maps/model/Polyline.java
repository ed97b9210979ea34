// Stand-in for Amap map SDK's Polyline: a line on the map, made by AMap.addPolyline.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public final class Polyline {

    private final List<LatLng> points;
    private final int color;
    private final float width;
    private final List<Polyline> layer;
    private final Runnable onChange;

    /**
     * layer is the map's line list, which holds the line until remove(); onChange redraws the map.
     */
    public Polyline(PolylineOptions options, List<Polyline> layer, Runnable onChange) {
        this.points = new ArrayList<>(options.getPoints());
        this.color = options.getColor();
        this.width = options.getWidth();
        this.layer = layer;
        this.onChange = onChange;
    }

    public List<LatLng> getPoints() {
        return new ArrayList<>(points);
    }

    public int getColor() {
        return color;
    }

    public float getWidth() {
        return width;
    }

    public void remove() {
        if (layer.remove(this)) {
            onChange.run();
        }
    }
}
