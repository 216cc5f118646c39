/*
 * Stand-in for the AMap location options (com.amap.api.location.AMapLocationClientOption). The stand-in client
 * reads once-or-every-interval and whether to fill the address; the rest tune a real positioning engine and
 * are only kept.
 */
package com.amap.api.location;

public class AMapLocationClientOption {
    AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    boolean onceLocation = false;
    long interval = 2000;
    boolean needAddress = true;
    boolean mockEnable;
    boolean wifiActiveScan;
    boolean gpsFirst;

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        locationMode = mode;
        return this;
    }

    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setNeedAddress(boolean needAddress) {
        this.needAddress = needAddress;
        return this;
    }

    public AMapLocationClientOption setMockEnable(boolean mockEnable) {
        this.mockEnable = mockEnable;
        return this;
    }

    public AMapLocationClientOption setWifiActiveScan(boolean wifiActiveScan) {
        this.wifiActiveScan = wifiActiveScan;
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean gpsFirst) {
        this.gpsFirst = gpsFirst;
        return this;
    }

    public enum AMapLocationMode {
        Hight_Accuracy
    }
}
