/*
 * Stand-in for the AMap map SDK's tapped map point of interest (com.amap.api.maps.model.Poi), as handed to
 * AMap.OnPOIClickListener.
 */
package com.amap.api.maps.model;

public final class Poi {
    private final String name;
    private final LatLng coordinate;

    public Poi(String name, LatLng coordinate) {
        this.name = name;
        this.coordinate = coordinate;
    }

    public String getName() {
        return name;
    }

    public LatLng getCoordinate() {
        return coordinate;
    }
}
