/*
 * Stand-in for the AMap map view (com.amap.api.maps.MapView): a plain FrameLayout holding one AMap that
 * keeps what the app puts on it; it draws no map of its own. Info windows are shown as its children.
 */
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {
    private final AMap map = new AMap(this);

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        return map;
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * The my-location layer goes off with the view, so the location source is deactivated.
     */
    public void onDestroy() {
        map.setMyLocationEnabled(false);
    }
}
