/*
 * Stand-in for the AMap map SDK's polygon (com.amap.api.maps.model.Polygon): keeps its options and
 * visibility until removed from the map.
 */
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

import java.util.List;

public final class Polygon {
    private final AMap map;
    private final PolygonOptions options;
    private boolean visible = true;

    public Polygon(AMap map, PolygonOptions options) {
        this.map = map;
        this.options = options;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    public List<LatLng> getPoints() {
        return options.points;
    }

    public void remove() {
        map.removeOverlay(this);
    }
}
