/*
 * Stand-in for the AMap navigation info (com.amap.api.navi.model.NaviInfo): sent at every step of a
 * navigation with the distance left.
 */
package com.amap.api.navi.model;

public class NaviInfo {
    private final int pathRetainDistance;

    public NaviInfo(int pathRetainDistance) {
        this.pathRetainDistance = pathRetainDistance;
    }

    /** 剩余路程，米 */
    public int getPathRetainDistance() {
        return pathRetainDistance;
    }
}
