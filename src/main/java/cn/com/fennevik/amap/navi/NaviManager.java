/*
 * Wraps the AMap navigation engine behind one app-wide object for route calculation, GPS control
 * and starting navigation. Route methods either pass point lists straight to the engine or first
 * store single start and end points in the instance's lists and calculate from those. The default
 * drive strategy comes from avoidance switches stored in shared preferences. The engine handle,
 * context, navigation state, navigation type and calculation type are static, so they are shared
 * with callers such as VoiceBroadcaster and persist across getInstance calls.
 */
package cn.com.fennevik.amap.navi;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import cn.com.fennevik.amap.activity.AmapNaviCustomActivity;
import cn.com.fennevik.amap.controller.AppConfig;
import cn.com.fennevik.amap.entity.AmapNaviCalculateType;
import cn.com.fennevik.amap.entity.AmapNaviModeType;
import cn.com.fennevik.amap.entity.AmapNaviSetType;
import cn.com.fennevik.amap.entity.AmapNaviStateType;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.amap.route.RouteCalculator;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * 导航管理器
 */
public class NaviManager implements RouteCalculator {

	// 单例对象
	private static NaviManager instance;
	// 当前上下文
	private static Context context;
	// 导航对象
	private static AMapNavi aMapNavi;
	// 导航状态，默认为初始化导航
	private static AmapNaviStateType naviState = AmapNaviStateType.NAVI_START;
	// 导航类型
	public static int naviType = AmapNaviModeType.NAVI_DRIVING.type;
	// 算路类型
	private static AmapNaviCalculateType calculateType = AmapNaviCalculateType.INIT_NAVI;
	// 算路起点集合
	private List<NaviLatLng> startPoints = new ArrayList<NaviLatLng>();
	// 算路终点集合
	private List<NaviLatLng> endPoints = new ArrayList<NaviLatLng>();

	private NaviManager() {

	}

	/**
	 * Refreshes the static context and engine handle on every call, even after the instance
	 * exists, so later methods use the most recent caller's context.
	 */
	public static NaviManager getInstance(Context context) {
		NaviManager.context = context;
		aMapNavi = AMapNavi.getInstance(context);
		if (instance == null) {
			synchronized (NaviManager.class) {
				if (instance == null) {
					instance = new NaviManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Registers the adapter with the engine as its navigation event listener.
	 */
	public void setNaviListener(NaviEventAdapter naviListener) {
		aMapNavi.setAMapNaviListener(naviListener);
	}

	public void removeNaviListener(NaviEventAdapter naviListener) {
		aMapNavi.removeAMapNaviListener(naviListener);
	}

	/**
	 * 启动gps设置
	 */
	public void startGps() {
		aMapNavi.startGPS();
	}

	/**
	 * 关闭GPS设置
	 */
	public void stopGps() {
		aMapNavi.stopGPS();
	}

	/**
	 * 释放导航
	 */
	public void destroy() {
		// After the engine is released, the shared state returns to NAVI_START and INIT_NAVI so
		// the next session starts from the initial values.
		aMapNavi.destroy();
		setNaviState(AmapNaviStateType.NAVI_START);
		setCalculateType(AmapNaviCalculateType.INIT_NAVI);
	}

	/**
	 * GPS导航
	 */
	public void startGpsNavigation() {
		startNavi(AMapNavi.GPSNaviMode);
	}

	/**
	 * 停止导航
	 */
	public void stopNavi() {
		aMapNavi.stopNavi();
	}

	/**
	 * 开启导航
	 * 
	 * @param type
	 */
	public void startNavi(int type) {
		aMapNavi.startNavi(type);
	}

	/**
	 * 
	 * 多策略算汽车路线
	 * 
	 * @param sList
	 *            起点集合
	 * @param eList
	 *            终点集合
	 * @param wList
	 *            途径点集合
	 * @param tactics
	 *            算路策略
	 * 
	 */
	@Override
	public boolean calculateDriveRoute(List<NaviLatLng> sList,
			List<NaviLatLng> eList, List<NaviLatLng> wList, int tactics) {
		return aMapNavi.calculateDriveRoute(sList, eList, wList, tactics);
	}

	/**
	 * 多策略算汽车路线
	 * 
	 * @param sList
	 *            起点集合
	 * @param eList
	 *            终点集合
	 * @param strategy
	 *            策略方式
	 * @return
	 */
	@Override
	public boolean driveRouteWithStrategy(List<NaviLatLng> sList,
			List<NaviLatLng> eList, int strategy) {
		// Passes null waypoints, so this is the three-list calculation with no stops.
		return calculateDriveRoute(sList, eList, null, strategy);
	}

	/**
	 * 系统策略算汽车路线
	 * 
	 * @param sList
	 *            起点集合
	 * @param eList
	 *            终点集合
	 * @return
	 */
	@Override
	public boolean driveRoute(List<NaviLatLng> sList, List<NaviLatLng> eList) {
		return calculateDriveRoute(sList, eList, null, getRouteStrategy());
	}

	/**
	 * 系统策略算汽车路线
	 * 
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 */
	@Override
	public boolean driveBetween(NaviLatLng start, NaviLatLng end) {
		// Replaces the stored start and end lists with these single points before calculating from
		// them, so getStartPoint and getEndPoint reflect this request afterwards.
		setRoutePoints(start, end);
		return driveRoute(startPoints, endPoints);
	}

	/**
	 * 多策略算汽车路线
	 * 
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 * @param strategy
	 * @return 是否成功
	 */
	@Override
	public boolean driveBetweenWithStrategy(NaviLatLng start, NaviLatLng end,
			int strategy) {
		setRoutePoints(start, end);
		return driveRouteWithStrategy(startPoints, endPoints, strategy);
	}

	/**
	 * 计算汽车路线
	 * 
	 * @param point
	 *            终点
	 */
	@Override
	public boolean driveTo(NaviLatLng point) {
		return driveToWithStrategy(point, getRouteStrategy());
	}

	/**
	 * 多策略算汽车路线
	 * 
	 * @param point
	 *            终点
	 * @param strategy
	 * @return
	 */
	@Override
	public boolean driveToWithStrategy(NaviLatLng point, int strategy) {
		// Only the end list is stored and passed; the start list keeps whatever an earlier call
		// left in it.
		setEndPoint(point);
		return aMapNavi.calculateDriveRoute(getEndPoints(), null, strategy);
	}

	/**
	 * 多策略根据当前位置和传入的路线策略重新算路
	 * 
	 * @param strategy
	 * @return
	 */
	@Override
	public boolean reCalculateRoute(int strategy) {
		return aMapNavi.reCalculateRoute(strategy);
	}

	/**
	 * 按用户设置的路线策略重新算路
	 * 
	 * @return
	 */
	@Override
	public boolean reCalculateDefault() {
		return reCalculateRoute(getRouteStrategy());
	}

	/**
	 * 计算步行路线
	 * 
	 * @param point
	 *            终点
	 * @return
	 */
	@Override
	public boolean walkTo(NaviLatLng point) {
		// The end point is recorded for getEndPoint, but the engine receives the point itself
		// rather than the list.
		setEndPoint(point);
		return aMapNavi.calculateWalkRoute(point);
	}

	/**
	 * 算步行路线
	 * 
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 * @return
	 */
	@Override
	public boolean walkBetween(NaviLatLng start, NaviLatLng end) {
		setRoutePoints(start, end);
		return aMapNavi.calculateWalkRoute(start, end);
	}

	/**
	 * 设置算路起点和终点
	 * 
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 */
	public void setRoutePoints(NaviLatLng start, NaviLatLng end) {
		setStartPoint(start);
		setEndPoint(end);
	}

	/**
	 * 设置终点
	 * 
	 */
	private void setEndPoint(NaviLatLng point) {
		// Clearing first leaves exactly one point in the list after each call.
		endPoints.clear();
		endPoints.add(point);
	}

	/**
	 * 设置起点
	 * 
	 */
	private void setStartPoint(NaviLatLng point) {
		startPoints.clear();
		startPoints.add(point);
	}

	public List<NaviLatLng> getStartPoints() {
		return startPoints;
	}

	/**
	 * Stores the caller's list itself, so a later setStartPoint clears and refills that same list
	 * object.
	 */
	public void setStartPoints(List<NaviLatLng> startPoints) {
		this.startPoints = startPoints;
	}

	public List<NaviLatLng> getEndPoints() {
		return endPoints;
	}

	public void setEndPoints(List<NaviLatLng> endPoints) {
		this.endPoints = endPoints;
	}

	public NaviLatLng getEndPoint() {
		// Throws IndexOutOfBoundsException if no end point has been set yet, since the list starts
		// empty.
		return getEndPoints().get(0);
	}

	public NaviLatLng getStartPoint() {
		return getStartPoints().get(0);
	}

	/**
	 * 获取用户设置的导航方式
	 * 
	 * @return
	 */
	public int getRouteStrategy() {
		// Reads three avoidance switches, where a missing key counts as false, and maps them: jam
		// alone gives DrivingFastestTime, charge alone gives DrivingSaveMoney, jam plus charge
		// with or without highway gives DrivingAvoidCongestion, any other combination with highway
		// gives DrivingNoExpressways, and none gives DrivingDefault. Example: jam on, charge off,
		// highway on matches the second highway case and yields DrivingNoExpressways.
		int tactics = AMapNavi.DrivingDefault;
		SharedPreferences sp = context.getSharedPreferences(
				AppConfig.PACKAGE_NAME, Context.MODE_PRIVATE);
		boolean block = sp.getBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(), false);
		boolean charge = sp.getBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE.getValue(), false);
		boolean highway = sp.getBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY.getValue(), false);
		if (block && !charge && !highway) {
			tactics = AMapNavi.DrivingFastestTime;
		} else if (!block && charge && !highway) {
			tactics = AMapNavi.DrivingSaveMoney;
		} else if ((!block && !charge && highway)
				|| (block && !charge && highway)
				|| (!block && charge && highway)) {
			tactics = AMapNavi.DrivingNoExpressways;
		} else if ((block && charge && !highway) || (block && charge && highway)) {
			tactics = AMapNavi.DrivingAvoidCongestion;
		}
		return tactics;
	}

	/**
	 * 开启自定义导航界面
	 * 
	 * @param naviParams
	 */
	public void startCustomNavi(NaviParams naviParams) {
		// Launches AmapNaviCustomActivity from the stored context, with the parameters under the
		// "naviParams" extra for the activity to read back by that key.
		Intent intent = new Intent(context, AmapNaviCustomActivity.class);
		intent.putExtra("naviParams", naviParams);
		context.startActivity(intent);
	}

	/**
	 * @param start
	 *            起始段的index
	 * @param end
	 *            终止段index 获取从start index到end index的交通状态信息集合
	 * @return
	 */
	public List<AMapTrafficStatus> getTrafficStatuses(int start, int end) {
		// Forwards the segment index range to the engine unchanged.
		return aMapNavi.getTrafficStatuses(start, end);
	}

	public AmapNaviStateType getNaviState() {
		return naviState;
	}

	/**
	 * Writes the static state, which VoiceBroadcaster checks before voicing a GPS warning.
	 */
	public void setNaviState(AmapNaviStateType naviState) {
		NaviManager.naviState = naviState;
	}

	/**
	 * 导航类型
	 * 
	 * @return
	 */
	public static int getNaviType() {
		return naviType;
	}

	/**
	 * naviType is also public, so it can be changed without this setter.
	 */
	public static void setNaviType(int naviType) {
		NaviManager.naviType = naviType;
	}

	/**
	 * 算路类型
	 * 
	 * @return
	 */
	public static AmapNaviCalculateType getCalculateType() {
		return calculateType;
	}

	public static void setCalculateType(AmapNaviCalculateType type) {
		calculateType = type;
	}

}
