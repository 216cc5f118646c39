/*
 * Handler that starts location on the POI activity for every message, whatever the message
 * carries.
 */
package cn.com.fennevik.amap.activity;

import android.os.Handler;
import android.os.Message;

class PoiLocateHandler extends Handler {
	final BasePoiAmapActivity activity;

	PoiLocateHandler(BasePoiAmapActivity poiAmapActivity) {
		activity = poiAmapActivity;
	}

	@Override
	public void handleMessage(Message msg){
		super.handleMessage(msg);
		activity.startLocation();
	}
}
