/*
 * Stand-in for the AMap drive path (com.amap.api.services.route.DrivePath): its points from start to end and
 * its length in metres.
 */
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;

import java.util.List;

public class DrivePath {
    private final List<LatLonPoint> polyline;
    private final float distance;

    DrivePath(List<LatLonPoint> polyline, float distance) {
        this.polyline = polyline;
        this.distance = distance;
    }

    public List<LatLonPoint> getPolyline() {
        return polyline;
    }

    public float getDistance() {
        return distance;
    }
}
