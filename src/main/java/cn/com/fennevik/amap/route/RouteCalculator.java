package cn.com.fennevik.amap.route;

import com.amap.api.navi.model.NaviLatLng;

import java.util.List;

/**
 * Route-planning entry points. In NaviManager the methods without a strategy argument use the
 * strategy from the user's saved settings.
 */
public interface RouteCalculator {

	/**
	 * 系统策略算汽车路线
	 * 
	 * @param start
	 *            起点
	 * @param end
	 *            终点
	 * @return
	 */
	public boolean driveBetween(NaviLatLng start, NaviLatLng end);

	/**
	 * 多策略算汽车路线
	 * 
	 * @param start
	 *            起点
	 * @param end
	 * @param strategy
	 *            策略方式
	 * @return
	 */
	public boolean driveBetweenWithStrategy(NaviLatLng start, NaviLatLng end,
			int strategy);

	/**
	 * 计算汽车路线
	 * 
	 * @param end
	 *            终点
	 * @return
	 */
	public boolean driveTo(NaviLatLng end);
	
	/**
	 * 多策略计算汽车路线
	 * @param end
	 * @param strategy
	 * @return
	 */
	public boolean driveToWithStrategy(NaviLatLng end, int strategy);

	/**
	 * Uses the saved-settings strategy and no waypoints.
	 */
	public boolean driveRoute(List<NaviLatLng> start, List<NaviLatLng> end);

	/**
	 * 多策略算汽车路线
	 * 
	 * @param start
	 *            起点集合
	 * @param end
	 *            终点集合
	 * @param strategy
	 *            策略方式
	 * @return
	 */
	boolean driveRouteWithStrategy(List<NaviLatLng> start,
			List<NaviLatLng> end, int strategy);

	/**
	 *  多策略算汽车路线
	 * @param start
	 * @param end
	 * @param wayPoint
	 * @param strategy
	 * @return
	 */
	public boolean calculateDriveRoute(List<NaviLatLng> start,
			List<NaviLatLng> end, List<NaviLatLng> wayPoint, int strategy);

	/**
	 * Plans again from the current position with the given strategy.
	 */
	boolean reCalculateRoute(int strategy);

	public boolean walkTo(NaviLatLng end);

	public boolean walkBetween(NaviLatLng start, NaviLatLng end);

	public boolean reCalculateDefault();
}
