/*
 * Stand-in for the AMap map SDK's marker image (com.amap.api.maps.model.BitmapDescriptor): the resource the
 * app chose; the stand-in map draws no images.
 */
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }
}
