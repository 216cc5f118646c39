/*
 * Stand-in for the AutoNavi traffic facility info (com.autonavi.tbt.TrafficFacilityInfo): only a parameter
 * type of AMapNaviListener; the stand-in navigation does not send it.
 */
package com.autonavi.tbt;

public class TrafficFacilityInfo {
    private TrafficFacilityInfo() {
    }
}
