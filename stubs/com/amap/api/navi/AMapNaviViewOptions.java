/*
 * Stand-in for the AMap navigation view options (com.amap.api.navi.AMapNaviViewOptions): kept by
 * AMapNaviView, which draws nothing of its own.
 */
package com.amap.api.navi;

/**
 * Each setter only stores its value in a field that nothing reads, so no option changes the
 * navigation view here; in AMap, options set on AMapNaviView change what the view shows.
 */
public class AMapNaviViewOptions {
    private boolean settingMenuEnabled;
    private boolean compassEnabled;
    private int leaderLineColor;
    private int naviViewTopic;
    private boolean naviNight;
    private boolean reCalculateRouteForYaw;
    private boolean reCalculateRouteForTrafficJam;
    private boolean trafficInfoUpdateEnabled;
    private boolean cameraInfoUpdateEnabled;
    private boolean trafficBarEnabled;
    private boolean screenAlwaysBright;
    private boolean trafficLine;
    private boolean trafficLayerEnabled;
    private long lockMapDelayed;

    public void setSettingMenuEnabled(boolean enabled) {
        settingMenuEnabled = enabled;
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setLeaderLineEnabled(int color) {
        leaderLineColor = color;
    }

    public void setNaviViewTopic(int topic) {
        naviViewTopic = topic;
    }

    public void setNaviNight(boolean night) {
        naviNight = night;
    }

    public void setReCalculateRouteForYaw(boolean enabled) {
        reCalculateRouteForYaw = enabled;
    }

    public void setReCalculateRouteForTrafficJam(boolean enabled) {
        reCalculateRouteForTrafficJam = enabled;
    }

    public void setTrafficInfoUpdateEnabled(boolean enabled) {
        trafficInfoUpdateEnabled = enabled;
    }

    public void setCameraInfoUpdateEnabled(boolean enabled) {
        cameraInfoUpdateEnabled = enabled;
    }

    public void setTrafficBarEnabled(boolean enabled) {
        trafficBarEnabled = enabled;
    }

    public void setScreenAlwaysBright(boolean enabled) {
        screenAlwaysBright = enabled;
    }

    public void setTrafficLine(boolean enabled) {
        trafficLine = enabled;
    }

    public void setTrafficLayerEnabled(boolean enabled) {
        trafficLayerEnabled = enabled;
    }

    public void setLockMapDelayed(long delay) {
        lockMapDelayed = delay;
    }
}
