// Stand-in for Amap search SDK's RideStep: one leg of a ride path with the points it passes.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class RideStep {

    private final String instruction;
    private final List<LatLonPoint> polyline;

    RideStep(String instruction, List<LatLonPoint> polyline) {
        this.instruction = instruction;
        this.polyline = polyline;
    }

    public String getInstruction() {
        return instruction;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }
}
