/*
 * Handler that recentres the POI map on the last known location when MSG_CAMERA_IDLE arrives; with
 * no location yet, or for any other message, it does nothing.
 */
package cn.com.fennevik.amap.activity;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;

class PoiLocationUpdateHandler extends Handler {

	final BasePoiAmapActivity activity;

	PoiLocationUpdateHandler(BasePoiAmapActivity poiAmapActivity) {
		activity = poiAmapActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case BasePoiAmapActivity.MSG_CAMERA_IDLE:
			if(activity.location!=null)
				activity.moveCamera(new LatLng(activity.location.getLatitude(), activity.location.getLongitude()));
			break;
		default:
			break;
		}
	}
}
