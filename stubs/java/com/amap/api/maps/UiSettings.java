// Stand-in for Amap map SDK's UiSettings: which map controls are shown. The stand-in map draws no
// controls, so the switches do nothing.
package com.amap.api.maps;

public final class UiSettings {

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
    }

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setCompassEnabled(boolean enabled) {
    }
}
