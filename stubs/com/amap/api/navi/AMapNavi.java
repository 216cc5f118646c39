/*
 * Stand-in for the AMap navigation engine (com.amap.api.navi.AMapNavi). A route is the straight path from the
 * start through the waypoints to the end, measured with the stand-in search's distance rule; the answer
 * (success, or failure for a missing or impossible point) goes to every listener added, on the main thread
 * after the call returns. A start left out is the device's last known location. startNavi walks the route on
 * a main-thread timer, STEP_METERS every STEP_MILLIS, sending the distance left, spoken texts, waypoints and
 * arrival. getTrafficStatuses gives the route ahead of the walked position in stretches of STRETCH_METERS,
 * each with the status of a jammed spot of jams.txt (beside this file) it passes, else 1 (clear).
 */
package com.amap.api.navi;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;

public class AMapNavi {
    public static final int GPSNaviMode = 1;

    public static final int DrivingDefault = 0;
    public static final int DrivingSaveMoney = 1;
    public static final int DrivingNoExpressways = 2;
    public static final int DrivingFastestTime = 3;
    public static final int DrivingAvoidCongestion = 4;

    /** 算路失败：起点或终点缺失、超出范围 */
    private static final int ERROR_POINT = 2;
    static final long STEP_MILLIS = 1000;
    static final double STEP_METERS = 20;
    /** 路况分段的长度，米 */
    static final double STRETCH_METERS = 50;
    /** 拥堵点：纬度、经度、半径（米）、状态 */
    private static List<double[]> jams;

    private static AMapNavi instance;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<AMapNaviListener> listeners = new ArrayList<>();
    private final Runnable stepTask = this::step;
    /** 起点、途经点、终点 */
    private List<NaviLatLng> route;
    /** 路线上每点距起点的路程，米 */
    private double[] lengths;
    private double walked;
    /** 下一个途经点在route中的下标 */
    private int nextWay;
    private int naviType;

    private AMapNavi(Context context) {
        this.context = context;
    }

    public static synchronized AMapNavi getInstance(Context context) {
        if (instance == null) {
            instance = new AMapNavi(context.getApplicationContext());
        }
        return instance;
    }

    public void setAMapNaviListener(AMapNaviListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeAMapNaviListener(AMapNaviListener listener) {
        listeners.remove(listener);
    }

    private void notifyListeners(Consumer<AMapNaviListener> call) {
        for (AMapNaviListener listener : new ArrayList<>(listeners)) {
            call.accept(listener);
        }
    }

    public boolean calculateDriveRoute(List<NaviLatLng> from, List<NaviLatLng> to, List<NaviLatLng> way,
            int strategy) {
        return calculate(first(from), way, first(to));
    }

    public boolean calculateDriveRoute(List<NaviLatLng> to, List<NaviLatLng> way, int strategy) {
        return calculate(devicePosition(), way, first(to));
    }

    /**
     * From where the device is now, through the waypoints not yet passed, to the same end.
     */
    public boolean reCalculateRoute(int strategy) {
        if (route == null) {
            return false;
        }
        return calculate(devicePosition(), route.subList(nextWay, route.size() - 1), route.get(route.size() - 1));
    }

    public boolean calculateWalkRoute(NaviLatLng to) {
        return calculate(devicePosition(), null, to);
    }

    public boolean calculateWalkRoute(NaviLatLng from, NaviLatLng to) {
        return calculate(from, null, to);
    }

    private static NaviLatLng first(List<NaviLatLng> points) {
        return points == null || points.isEmpty() ? null : points.get(0);
    }

    private static boolean isValid(NaviLatLng point) {
        return point != null && Math.abs(point.getLatitude()) <= 90 && Math.abs(point.getLongitude()) <= 180;
    }

    private boolean calculate(NaviLatLng start, List<NaviLatLng> way, NaviLatLng end) {
        if (!isValid(start) || !isValid(end)) {
            handler.post(() -> notifyListeners(l -> l.onCalculateRouteFailure(ERROR_POINT)));
            return false;
        }
        List<NaviLatLng> points = new ArrayList<>();
        points.add(start);
        if (way != null) {
            points.addAll(way);
        }
        points.add(end);
        lengths = new double[points.size()];
        for (int i = 1; i < points.size(); i++) {
            lengths[i] = lengths[i - 1] + Places.distance(points.get(i - 1).getLatitude(),
                    points.get(i - 1).getLongitude(), points.get(i).getLatitude(), points.get(i).getLongitude());
        }
        route = points;
        walked = 0;
        nextWay = 1;
        handler.post(() -> notifyListeners(AMapNaviListener::onCalculateRouteSuccess));
        return true;
    }

    private NaviLatLng devicePosition() {
        Location newest = AMapLocationClient.lastKnown(context);
        return newest == null ? null : new NaviLatLng(newest.getLatitude(), newest.getLongitude());
    }

    /**
     * Walks the last calculated route from its start; false when there is none.
     */
    public boolean startNavi(int type) {
        if (route == null) {
            return false;
        }
        naviType = type;
        walked = 0;
        nextWay = 1;
        handler.removeCallbacks(stepTask);
        String text = "开始导航，全程" + describe(lengths[lengths.length - 1]);
        notifyListeners(l -> l.onStartNavi(type));
        notifyListeners(l -> l.onGetNavigationText(type, text));
        handler.postDelayed(stepTask, STEP_MILLIS);
        return true;
    }

    private void step() {
        double total = lengths[lengths.length - 1];
        walked = Math.min(walked + STEP_METERS, total);
        while (nextWay < route.size() - 1 && lengths[nextWay] <= walked) {
            int wayId = nextWay - 1;
            notifyListeners(l -> l.onArrivedWayPoint(wayId));
            notifyListeners(l -> l.onGetNavigationText(naviType, "已到达途经点"));
            nextWay++;
        }
        int left = (int) Math.round(total - walked);
        notifyListeners(l -> l.onNaviInfoUpdate(new NaviInfo(left)));
        if (walked >= total) {
            notifyListeners(AMapNaviListener::onArriveDestination);
        } else {
            handler.postDelayed(stepTask, STEP_MILLIS);
        }
    }

    private static String describe(double meters) {
        if (meters >= 1000) {
            return String.format(Locale.CHINA, "%.1f公里", meters / 1000);
        }
        return Math.round(meters) + "米";
    }

    public void stopNavi() {
        handler.removeCallbacks(stepTask);
    }

    /**
     * Reports to the listeners whether the device's GPS is on.
     */
    public void startGPS() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        boolean enabled = manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        handler.post(() -> notifyListeners(l -> l.onGpsOpenStatus(enabled)));
    }

    /**
     * The walk does not read the GPS, so there is nothing to stop.
     */
    public void stopGPS() {
    }

    /**
     * One status per stretch of the route from start to end metres ahead of the walked position: the status
     * of the jammed spot whose radius holds the stretch's middle, else 1. None without a route.
     */
    public List<AMapTrafficStatus> getTrafficStatuses(int start, int end) {
        List<AMapTrafficStatus> statuses = new ArrayList<>();
        if (route == null) {
            return statuses;
        }
        double last = Math.min(walked + end, lengths[lengths.length - 1]);
        for (double from = walked + start; from < last; from += STRETCH_METERS) {
            NaviLatLng middle = pointAt((from + Math.min(from + STRETCH_METERS, last)) / 2);
            int status = 1;
            for (double[] jam : jams()) {
                if (Places.distance(middle.getLatitude(), middle.getLongitude(), jam[0], jam[1]) <= jam[2]) {
                    status = (int) jam[3];
                }
            }
            statuses.add(new AMapTrafficStatus(status));
        }
        return statuses;
    }

    /** The point the given number of metres along the route, on the straight line of its leg. */
    private NaviLatLng pointAt(double meters) {
        int i = 1;
        while (i < lengths.length - 1 && lengths[i] < meters) {
            i++;
        }
        NaviLatLng from = route.get(i - 1);
        NaviLatLng to = route.get(i);
        double part = lengths[i] == lengths[i - 1] ? 0 : (meters - lengths[i - 1]) / (lengths[i] - lengths[i - 1]);
        return new NaviLatLng(from.getLatitude() + part * (to.getLatitude() - from.getLatitude()),
                from.getLongitude() + part * (to.getLongitude() - from.getLongitude()));
    }

    // 每行：名称,纬度,经度,半径,状态
    private static synchronized List<double[]> jams() {
        if (jams == null) {
            jams = new ArrayList<>();
            for (String[] f : Places.rows(AMapNavi.class, "jams.txt")) {
                jams.add(new double[] {Double.parseDouble(f[1]), Double.parseDouble(f[2]),
                        Double.parseDouble(f[3]), Double.parseDouble(f[4])});
            }
        }
        return jams;
    }

    /**
     * Stops the walk and drops the route, the listeners and anything not yet delivered; the next
     * getInstance makes a new engine.
     */
    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        listeners.clear();
        route = null;
        synchronized (AMapNavi.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }
}
