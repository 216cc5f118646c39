/*
 * Stand-in for the AMap navigation navigation summary (com.amap.api.navi.model.AMapNaviInfo): only a parameter type of
 * AMapNaviListener; the stand-in navigation does not send it.
 */
package com.amap.api.navi.model;

public class AMapNaviInfo {
    private AMapNaviInfo() {
    }
}
