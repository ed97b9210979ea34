// Stand-in for Amap search SDK's WalkRouteResult: the walk route answer. The app asks only for ride
// routes, so the stand-in never produces one; the type exists for the listener.
package com.amap.api.services.route;

public class WalkRouteResult {
}
