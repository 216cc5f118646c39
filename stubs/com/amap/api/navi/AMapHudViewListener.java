/*
 * Stand-in for the AMap HUD view listener (com.amap.api.navi.AMapHudViewListener).
 */
package com.amap.api.navi;

public interface AMapHudViewListener {
    void onHudViewCancel();
}
