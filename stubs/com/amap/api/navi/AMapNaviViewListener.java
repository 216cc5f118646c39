/*
 * Stand-in for the AMap navigation view listener (com.amap.api.navi.AMapNaviViewListener): the buttons of
 * the navigation view; the stand-in view draws none, so a run calls these as a tap would.
 */
package com.amap.api.navi;

public interface AMapNaviViewListener {
    void onNaviSetting();

    void onNaviCancel();

    boolean onNaviBackClick();

    void onNaviMapMode(int mode);

    void onNaviTurnClick();

    void onNextRoadClick();

    void onScanViewButtonClick();

    void onLockMap(boolean locked);
}
