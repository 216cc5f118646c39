/*
 * Stand-in for the AMap navigation crossing picture (com.amap.api.navi.model.AMapNaviCross): only a parameter type of
 * AMapNaviListener; the stand-in navigation does not send it.
 */
package com.amap.api.navi.model;

public class AMapNaviCross {
    private AMapNaviCross() {
    }
}
