/*
 * Stand-in for the AMap map SDK's line (com.amap.api.maps.model.Polyline): keeps its options until removed
 * from the map.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Polyline {
    private final AMap map;
    private final PolylineOptions options;

    public Polyline(AMap map, PolylineOptions options) {
        this.map = map;
        this.options = options;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
