/*
 * Stand-in for the AMap traffic status of a route part (com.amap.api.navi.model.AMapTrafficStatus): the status
 * the stand-in navigation gives a stretch of its route (1 clear, 3 jammed, 4 badly jammed).
 */
package com.amap.api.navi.model;

public class AMapTrafficStatus {
    private final int status;

    public AMapTrafficStatus(int status) {
        this.status = status;
    }

    public int getStatus() {
        return status;
    }
}
