/*
 * Main map tab that shows the user's position and limit zones on an AMap map. initView creates the
 * map and a route search whose callback draws each returned drive route as an overlay. initData
 * installs the location source, starts high-accuracy location and loads the zones from DataStore:
 * type "1" entries become red polygons, and type "2" entries become async drive searches whose
 * results land in routeOverlays. The limit button shows or hides both lists together, and the
 * first good fix is stored in MainActivity.location before updates stop.
 */
package cn.com.fennevik.ui.navi;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.pager.EmptyLocationSource;
import cn.com.fennevik.adapter.pager.EmptyRouteSearchListener;
import cn.com.fennevik.amap.activity.PoiSearchActivity;
import cn.com.fennevik.amap.entity.LocationParams;
import cn.com.fennevik.api.entrance.bean.LimitBean;
import cn.com.fennevik.ui.base.GFrameFragment;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.LogUtil;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.overlay.CustomOverlay;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Iterator;

public class NaviFragment extends GFrameFragment implements AMapLocationListener {
    /**
     * Shared by getInstance; onDestroy resets it to null.
     */
    private static NaviFragment instance;
    @BindView(id = R.id.navi_mapView)
    private MapView mapView;
    private AMapLocationClient locationClient;
    /**
     * initData and loadLimitZones dereference it, so they need initView to have run first.
     */
    AMap aMap;
    /**
     * Null until the map activates the location source installed in initData; onLocationChanged
     * drops every fix while it is null.
     */
    LocationSource.OnLocationChangedListener locationChangedListener;
    private RouteSearch routeSearch;
    /**
     * Holds only Polygon objects despite the Object element type; the casts in
     * setLimitZonesVisible and clearLimitZones rely on that.
     */
    private ArrayList<Object> limitPolygons = new ArrayList<>();
    /**
     * Filled later by the route search callback, one overlay per successful type "2" search, not
     * during loadLimitZones itself.
     */
    ArrayList<CustomOverlay> routeOverlays = new ArrayList<>();
    @BindView(id = R.id.navi_limit_image, clickable = true)
    private View limitImage;
    @BindView(id = R.id.navi_tips_layout)
    private View tipsLayout;


    /**
     * Returns the same fragment on every call until it is destroyed, creating it on first use.
     */
    public static Fragment getInstance() {
        if (instance == null) {
            instance = new NaviFragment();
        }
        return instance;
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.navi_fragment, container, false);
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        v.findViewById(R.id.navi_location_imageButton).setOnClickListener(this);
        v.findViewById(R.id.index_search_layout).setOnClickListener(this);
        v.findViewById(R.id.navi_traffic_image).setOnClickListener(this);
        // The MapView gets onCreate before getMap is used; onResume, onPause, onDestroy and
        // onSaveInstanceState below forward the rest of its lifecycle.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        routeSearch = new RouteSearch(getContext());
        routeSearch.setRouteSearchListener(new EmptyRouteSearchListener() {
            @Override
            public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
                // Code 0 is treated as success; any other code, a null result or an empty path
                // list draws nothing.
                if (rCode == 0) {
                    if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                        if (driveRouteResult.getPaths().size() > 0) {

                            // Only the first path is drawn, as in ChooseMapRouteCallback.
                            final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                            CustomOverlay drivingRouteOverlay = new CustomOverlay(
                                    NaviFragment.this.getContext(), NaviFragment.this.aMap,
                                    drivePath, driveRouteResult.getStartPos(),
                                    driveRouteResult.getTargetPos());
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setLineWidth(10);
                            // The overlay goes on the map at once, whatever state the limit toggle
                            // is in, and is then kept in routeOverlays so later toggles and
                            // clearLimitZones reach it.
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            NaviFragment.this.routeOverlays.add(drivingRouteOverlay);
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void initData() {
        // The map hands its listener to activate; onLocationChanged later pushes fixes through it
        // to draw the position marker.
        aMap.setLocationSource(new EmptyLocationSource() {
            @Override
            public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
                NaviFragment.this.locationChangedListener = onLocationChangedListener;
            }
        });
        aMap.setMyLocationEnabled(true);
        aMap.setMyLocationType(2);
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setLogoPosition(0);
        uiSettings.setZoomPosition(0);


        locationClient = new AMapLocationClient(context);
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Updates are requested every 2000 ms, but onLocationChanged stops the client after the
        // first good fix, so only the location button brings another one.
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        option.setGpsFirst(true);
        option.setMockEnable(false);
        option.setInterval(2000);
        locationClient.setLocationOption(option);
        locationClient.startLocation();

        // The first load runs here on the main thread, which also reads the shapes and lists when
        // the limit toggle is tapped. Retries are posted through handler 1000 ms later.
        loadLimits();
    }

    /**
     * Package-visible entry point; it runs the same load as reloadLimits.
     */
    final void loadLimits() {
        loadLimitZones();
    }

    @Override
    protected void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.index_search_layout: {
                Intent intent = new Intent(getActivity(), PoiSearchActivity.class);
                // Without a known location the search screen opens with no extras.
                if (MainActivity.location != null) {
                    LocationParams params = new LocationParams();
                    params.setCityName(MainActivity.location.getCity());
                    params.setLat(MainActivity.location.getLatitude());
                    params.setLon(MainActivity.location.getLongitude());
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("amaplocation",params);
                    intent.putExtras(bundle);
                }
                startActivity(intent);
                MobclickAgent.onEvent(context, "search_target");
            }
            break;
            case R.id.navi_location_imageButton:
                // Restarts the client that onLocationChanged stopped after its last good fix, so a
                // fresh fix is fetched and shown.
                locationClient.startLocation();
                break;
            case R.id.navi_limit_image:
                // The tag holds the state: null means hidden and "show" means shown.
                // loadLimitZones sets it to "show" after drawing, so the first tap after a load
                // hides the zones.
                if (v.getTag() == null) {
                    setLimitZonesVisible(true);
                    tipsLayout.setVisibility(View.VISIBLE);
                    v.setTag("show");
                } else {
                    setLimitZonesVisible(false);
                    tipsLayout.setVisibility(View.GONE);
                    v.setTag(null);

                }
                break;
            case R.id.navi_traffic_image:
                // Same null or "show" tag convention, here for the traffic layer.
                if (v.getTag() == null) {
                    aMap.setTrafficEnabled(true);
                    v.setTag("show");
                } else {
                    aMap.setTrafficEnabled(false);
                    v.setTag(null);
                }
                break;
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        locationClient.onDestroy();
        // A retry still waiting for the limit data would run after onDetach has dropped handler.
        handler.removeCallbacksAndMessages(null);
        // A new main screen gets a new fragment instead of this one.
        instance = null;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A fix arriving before the map has activated the location source is dropped without
        // stopping the client, so polling goes on until a later fix can be shown.
        if (locationChangedListener == null || amapLocation == null) {
            return;
        }
        if (amapLocation != null
                && amapLocation.getErrorCode() == 0) {
            MainActivity.location = amapLocation;
            locationChangedListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            // Stopping here means only the first good fix moves the marker.
            locationClient.stopLocation();

            LogUtil.logVerbose("getCityCode", amapLocation.getCityCode());
            LogUtil.logVerbose("getCity", amapLocation.getCity());
            LogUtil.logVerbose("getAddress", amapLocation.getAddress());
            LogUtil.logVerbose("getProvince", amapLocation.getProvince());
            LogUtil.logVerbose("getLatitude", amapLocation.getLatitude() + "");
            LogUtil.logVerbose("getLongitude", amapLocation.getLongitude() + "");
        } else {
            LogUtil.logVerbose("onLocationChanged", "定位失败," + amapLocation.getErrorCode() + ": "
                    + amapLocation.getErrorInfo());
        }

    }

    /**
     * Rebuilds all limit zones from DataStore. While the store is empty it schedules reloadLimits
     * 1000 ms later and returns, so it keeps retrying once a second until data exists; otherwise
     * it takes the old shapes off the map, empties both lists and draws the new ones.
     */
    private void loadLimitZones() {


        ArrayList<LimitBean> limitAreas = DataStore.getInstance().getLimitAreas();
        if (limitAreas.size() == 0) {
            // Limit data not loaded yet, try again later
            handler.postDelayed(() -> reloadLimits(), 1000);
            return;
        }

        // clearLimitZones needs the lists to reach the shapes still on the map, so it has to run
        // before they are emptied.
        clearLimitZones();

        limitPolygons.clear();

        // Overlays from an earlier load are dropped here; the new ones arrive later through the
        // route callback, so the list is briefly empty.
        routeOverlays.clear();

        for (LimitBean area : limitAreas) {
            // latlng is a semicolon-separated list of "lon,lat" pairs: the first number is
            // longitude and the second latitude, so "116.40,39.90" becomes LatLng(39.90, 116.40).
            // Entries with any other type are skipped.
            if ("1".equals(area.leixing)) {
                PolygonOptions polygonOptions = new PolygonOptions();
                String latlng = area.latlng;
                if (!TextUtils.isEmpty(latlng)) {
                    String[] points = latlng.split(";");
                    if (points != null) {
                        for (String point : points) {
                            // Pieces without a comma are skipped; a piece whose numbers fail to
                            // parse throws NumberFormatException and stops the whole load.
                            if (point.contains(",")) {
                                polygonOptions.add(new LatLng(Double.parseDouble(point.split(",")[1]),
                                        Double.parseDouble(point.split(",")[0])));
                            }
                        }
                    }
                }
                // A polygon is added even when latlng is empty or yields no points.
                Polygon polygon = aMap.addPolygon(polygonOptions.strokeWidth(10)
                        .strokeColor(Color.RED)
                        .fillColor(Color.argb(64, 255, 0, 0)));
                limitPolygons.add(polygon);
            } else if ("2".equals(area.leixing)) {

                ArrayList<LatLonPoint> passedByPoints = new ArrayList<LatLonPoint>();
                String latlng = area.latlng;
                LatLonPoint from = null;
                LatLonPoint to = null;
                if (!TextUtils.isEmpty(latlng)) {
                    // Pieces without a comma are filtered out first, so the first and last indices
                    // below always refer to parsed points.
                    ArrayList<String> pairs = new ArrayList<String>();
                    for (String pair : latlng.split(";")) {
                        if (pair.contains(",")) {
                            pairs.add(pair);
                        }
                    }
                    String[] points = pairs.toArray(new String[0]);
                    if (points != null) {

                        // The first point becomes the start, the last becomes the end, and the
                        // rest become waypoints. Example: "a;b;c;d" gives start a, end d and
                        // waypoints b and c. With a single point only the start is set. Entries
                        // without a comma are skipped, as for type "1".
                        for (int i = 0; i < points.length; i++) {
                            if (i == 0) {
                                from = new LatLonPoint(Double.parseDouble(points[i].split(",")[1]),
                                        Double.parseDouble(points[i].split(",")[0]));
                            } else if (i == points.length - 1) {
                                to = new LatLonPoint(Double.parseDouble(points[i].split(",")[1]),
                                        Double.parseDouble(points[i].split(",")[0]));
                            } else {
                                passedByPoints.add(new LatLonPoint(Double.parseDouble(points[i].split(",")[1]),
                                        Double.parseDouble(points[i].split(",")[0])));
                            }
                        }

                    }
                }
                // With no usable points both ends stay null, and with one point the end stays
                // null; the query is sent either way.
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(from, to);

                RouteSearch.DriveRouteQuery driveRouteQuery = new RouteSearch.DriveRouteQuery(fromAndTo,
                        0, passedByPoints, null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
                // One search goes out per type "2" entry; each result arrives in the listener set
                // up in initView, which draws it and appends it to routeOverlays.
                routeSearch.calculateDriveRouteAsyn(driveRouteQuery);// 异步路径规划驾车模式查询


            }
        }
        // Matches the toggle to the zones just drawn, so the next tap hides them.
        limitImage.setTag("show");
    }

    /**
     * Target of the delayed retry in loadLimitZones; it runs the load again.
     */
    final void reloadLimits() {

        loadLimitZones();
    }

    /**
     * Polygons are shown or hidden in place, while route overlays are added to or removed from the
     * map; both lists keep their entries for the next toggle.
     */
    private void setLimitZonesVisible(boolean isVisiable) {
        for (Iterator<Object> iter = limitPolygons.iterator(); iter.hasNext(); ) {
            Polygon polygon = (Polygon) iter.next();
            polygon.setVisible(isVisiable);
        }
        for (Iterator<CustomOverlay> iterator = routeOverlays.iterator(); iterator.hasNext(); ) {
            CustomOverlay routeOverlay = iterator.next();
            if (isVisiable) {
                routeOverlay.addToMap();
            } else {
                routeOverlay.removeFromMap();
            }
        }
    }

    /**
     * Takes every current polygon and overlay off the map but leaves both lists as they are;
     * loadLimitZones empties them afterwards.
     */
    private void clearLimitZones() {
        for (Iterator<Object> iter = limitPolygons.iterator(); iter.hasNext(); ) {
            Polygon polygon = (Polygon) iter.next();
            polygon.remove();
        }
        for (Iterator<CustomOverlay> iterator = routeOverlays.iterator(); iterator.hasNext(); ) {
            CustomOverlay routeOverlay = iterator.next();
            routeOverlay.removeFromMap();
        }
    }
}
