/*
 * Stand-in for the AMap map SDK's UI settings (com.amap.api.maps.UiSettings): keeps what the app sets; the
 * stand-in map draws no controls of its own.
 */
package com.amap.api.maps;

public class UiSettings {
    private boolean compassEnabled;
    private boolean myLocationButtonEnabled;
    private boolean allGesturesEnabled;
    private boolean zoomControlsEnabled;
    private int zoomPosition;
    private int logoPosition;

    UiSettings() {
    }

    public void setCompassEnabled(boolean enabled) {
        compassEnabled = enabled;
    }

    public void setZoomPosition(int position) {
        zoomPosition = position;
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setLogoPosition(int position) {
        logoPosition = position;
    }
}
