/*
 * Stand-in for the AMap navigation lane picture (com.amap.api.navi.model.AMapLaneInfo): only a parameter type of
 * AMapNaviListener; the stand-in navigation does not send it.
 */
package com.amap.api.navi.model;

public class AMapLaneInfo {
    private AMapLaneInfo() {
    }
}
