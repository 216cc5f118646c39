/*
 * Map-loaded callback holding a BaseNaviAmapActivity; onMapLoaded has an empty body, so the event
 * has no effect.
 */
package cn.com.fennevik.amap.activity;

import com.amap.api.maps.AMap;

class MapLoadedListener implements AMap.OnMapLoadedListener {

	final BaseNaviAmapActivity activity;

	MapLoadedListener(BaseNaviAmapActivity baseAmapNaviActivity) {
		activity = baseAmapNaviActivity;
	}

	@Override
	public void onMapLoaded() {
	}

}
