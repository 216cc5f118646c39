/*
 * Stand-in for the AMap traffic status of a route part (com.amap.api.navi.model.AMapTrafficStatus). The
 * stand-in navigation has no traffic data, so it makes none.
 */
package com.amap.api.navi.model;

public class AMapTrafficStatus {
    private int status;

    private AMapTrafficStatus() {
    }

    public int getStatus() {
        return status;
    }
}
