// Stand-in for Amap search SDK's GeocodeResult: the forward geocode answer. The app never asks for a
// forward geocode, so the stand-in never produces one; the type exists for the listener.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
