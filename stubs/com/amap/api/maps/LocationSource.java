/*
 * Stand-in for the AMap map SDK's location source (com.amap.api.maps.LocationSource): the map activates it
 * with a listener when its my-location layer is switched on, and the app pushes fixes through that listener.
 */
package com.amap.api.maps;

import android.location.Location;

public interface LocationSource {

    void activate(OnLocationChangedListener listener);

    void deactivate();

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }
}
