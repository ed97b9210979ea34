// Stand-in for Amap map SDK's CameraUpdate: a camera change, worked out against the current camera
// and the map's size when AMap applies it.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

public final class CameraUpdate {

    interface Change {
        CameraPosition apply(CameraPosition current, int width, int height);
    }

    final Change change;

    CameraUpdate(Change change) {
        this.change = change;
    }
}
