/*
 * Abstract base listener for AMap navigation events that gives empty bodies to most callbacks, so
 * a subclass overrides only the events it needs. It does not implement route-calculation success
 * or failure or the NaviInfo update, so concrete subclasses must. It is the listener type that
 * NaviManager.setNaviListener and removeNaviListener accept.
 */
package cn.com.fennevik.amap.navi;

import android.content.Context;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.autonavi.tbt.TrafficFacilityInfo;

/**
 * 高德导航适配器
 */
public abstract class NaviEventAdapter implements AMapNaviListener {

	private Context context;

	public NaviEventAdapter(Context context) {
		super();
		this.context = context;
	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGetNavigationText(int arg0, String arg1) {

	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation location) {

	}

	@Override
	public void onStartNavi(int type) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	/**
	 * Does nothing here; VoiceBroadcaster's own version of this callback is what voices a GPS
	 * reminder during navigation.
	 */
	@Override
	public void onGpsOpenStatus(boolean enabled) {

	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

	@Override
	public void onArriveDestination() {
		// 到达终点
	}

	@Override
	public void onArrivedWayPoint(int wayID) {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {

	}

	@Override
	public void onReCalculateRouteForYaw() {

	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {
	}

	@Override
	public void hideCross() {
	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	@Override
	public void hideLaneInfo() {

	}

}
