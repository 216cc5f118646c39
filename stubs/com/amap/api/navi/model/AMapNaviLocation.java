/*
 * Stand-in for the AMap navigation navigation position (com.amap.api.navi.model.AMapNaviLocation): only a parameter type of
 * AMapNaviListener; the stand-in navigation does not send it.
 */
package com.amap.api.navi.model;

public class AMapNaviLocation {
    private AMapNaviLocation() {
    }
}
