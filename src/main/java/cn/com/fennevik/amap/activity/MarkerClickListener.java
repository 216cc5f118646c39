/*
 * Click listener bound to one marker: a click starts navigation to that marker on the held
 * BaseAmapActivity, passing the clicked view along with it.
 */
package cn.com.fennevik.amap.activity;

import android.view.View;

import com.amap.api.maps.model.Marker;

final class MarkerClickListener implements View.OnClickListener {
	private final BaseAmapActivity activity;
	private final Marker marker;

	/**
	 * Private, so instances come only from create, which hands off to createForActivity.
	 */
	private MarkerClickListener(BaseAmapActivity activity, Marker marker) {
		this.activity = activity;
		this.marker = marker;
	}

	public static View.OnClickListener create(BaseAmapActivity activity, Marker marker) {
		return createForActivity(activity, marker);
	}

	private static View.OnClickListener createForActivity(BaseAmapActivity activity, Marker marker) {
		return new MarkerClickListener(activity, marker);
	}

	@Override
	public void onClick(View v) {
		activity.startNavi(marker, v);
	}
}
