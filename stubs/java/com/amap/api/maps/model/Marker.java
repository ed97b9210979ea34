// Stand-in for Amap map SDK's Marker: a marker on the map, made by AMap.addMarker.
package com.amap.api.maps.model;

import java.util.List;

public final class Marker {

    private final MarkerOptions options;
    private final List<Marker> layer;
    private final Runnable onChange;
    private String title;
    private Object object;

    /**
     * layer is the map's marker list, which holds the marker until remove(); onChange redraws
     * the map.
     */
    public Marker(MarkerOptions options, List<Marker> layer, Runnable onChange) {
        this.options = options;
        this.layer = layer;
        this.onChange = onChange;
    }

    public MarkerOptions getOptions() {
        return options;
    }

    public LatLng getPosition() {
        return options.getPosition();
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public void remove() {
        if (layer.remove(this)) {
            onChange.run();
        }
    }
}
