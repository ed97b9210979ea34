// Stand-in for Amap search SDK's RegeocodeResult: the answer of a reverse geocode.
package com.amap.api.services.geocoder;

public class RegeocodeResult {

    private final RegeocodeAddress regeocodeAddress;

    RegeocodeResult(RegeocodeAddress regeocodeAddress) {
        this.regeocodeAddress = regeocodeAddress;
    }

    public RegeocodeAddress getRegeocodeAddress() {
        return regeocodeAddress;
    }
}
