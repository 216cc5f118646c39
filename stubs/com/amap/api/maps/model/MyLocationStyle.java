/*
 * Stand-in for the AMap map SDK's my-location style (com.amap.api.maps.model.MyLocationStyle).
 */
package com.amap.api.maps.model;

public final class MyLocationStyle {
    /**
     * These values are only stored; this stub has no getters, unlike the real MyLocationStyle,
     * which returns each through getters such as getRadiusFillColor.
     */
    private int radiusFillColor;
    private int strokeColor;
    private BitmapDescriptor myLocationIcon;

    public MyLocationStyle radiusFillColor(int color) {
        radiusFillColor = color;
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        strokeColor = color;
        return this;
    }

    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
        myLocationIcon = icon;
        return this;
    }
}
