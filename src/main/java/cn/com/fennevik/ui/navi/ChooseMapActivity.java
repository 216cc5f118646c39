/*
 * Lets the user pick a place on an AMap map and returns it to the caller as latitude, longitude
 * and address extras. The chosen point starts from the intent extras and is replaced by a location
 * fix, a reverse-geocoded point, the first result of a keyword POI search or a tapped POI marker;
 * the use button returns whatever it holds with RESULT_OK. cityCode, taken from location and
 * geocode results, scopes the POI search. Separately, loadData posts a task that draws restricted
 * areas from DataStore as polygons or as driving routes planned with routeSearch.
 */
package cn.com.fennevik.ui.navi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.entrance.bean.LimitBean;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TitleView;
import cn.com.fennevik.widget.overlay.CustomOverlay;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.PolygonOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.RouteSearch;

import java.util.ArrayList;

/**
 * 在地图上选择地点的页面
 */
public class ChooseMapActivity extends GFrameActivity implements AMapLocationListener, AMap.OnMapLongClickListener, AMap.OnMarkerClickListener, GeocodeSearch.OnGeocodeSearchListener, PoiSearch.OnPoiSearchListener {

    @BindView(id = R.id.choosemap_mapView)
    private MapView mapView;
    @BindView(id = R.id.choosemap_info_textView)
    private TextView infoTextView;
    @BindView(id = R.id.choosemap_address_textView)
    private TextView addressTextView;

    private TitleView titleView;

    /**
     * onLocationChanged ignores every fix while this is null; nothing in this class assigns it.
     */
    LocationSource.OnLocationChangedListener locationChangedListener;
    AMap aMap;
    private GeocodeSearch geocodeSearch;
    private AMapLocationClient locationClient;
    private RouteSearch routeSearch;
    /**
     * Marker for the latest location fix; onLocationChanged removes the previous one before adding
     * the next, so fixes leave only one such marker.
     */
    private Marker selectedMarker;
    /**
     * Holds only Polygon objects, since clearOverlays casts each entry to Polygon.
     */
    private ArrayList<Object> overlays = new ArrayList<Object>();
    /**
     * clearOverlays removes each entry from the map and drawLimitAreas empties the list; this
     * class adds nothing to it.
     */
    ArrayList<CustomOverlay> customOverlays = new ArrayList<CustomOverlay>();
    /**
     * latitude, longitude and address form the chosen point that the use button returns; loadData
     * treats a latitude or longitude of 0 as no starting point.
     */
    private double latitude;
    private double longitude;
    private String address;
    /**
     * Updated from each successful location or reverse-geocode result and passed as the city of
     * each POI query.
     */
    private String cityCode ="";

    @Override
    protected void setLayout() {
        setContentView(R.layout.choose_map_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleView = (TitleView) findViewById(R.id.choosemap_title);

        findViewById(R.id.choosemap_use_textView).setOnClickListener(this);
        findViewById(R.id.choosemap_traffic_image).setOnClickListener(this);
        findViewById(R.id.choosemap_location_imageButton).setOnClickListener(this);

        // The MapView must get onCreate before getMap is used, and the lifecycle methods below
        // forward onResume, onPause, onDestroy and onSaveInstanceState in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // The search field is prefilled from the title extra, and the left and right title views
        // send their clicks to onClickView.
        titleView.setTitleBackgroundColor(Color.parseColor("#f6f5f5")).setEditText("", getIntent()
                .getStringExtra("title")).setLeftImageIcon(R.drawable.back_gray).setLeftClickListener(this);
        titleView.setRightText("搜索").setRightClickListener(this).setRightTextBackgroundColor(R.color.right_title_bg);

        // Both title side views get the same 53 dp width.
        titleView.getLeftView().getLayoutParams().width = ScreenUtil.dpToPx(appContext, 53);
        titleView.getRightView().getLayoutParams().width = ScreenUtil.dpToPx(appContext, 53);

        // Editor actions come back through onEditorAction below.
        titleView.getEditText().setOnEditorActionListener(ChooseMapEditorListener.create(this));

        // Missing extras give 0 and null, which loadData reads as no starting point.
        latitude = getIntent().getDoubleExtra("latitude", 0);
        longitude = getIntent().getDoubleExtra("longitude", 0);
        address = getIntent().getStringExtra("address");
    }

    /**
     * Action id 0 is EditorInfo.IME_ACTION_UNSPECIFIED and 3 is IME_ACTION_SEARCH. The search runs
     * for the soft keyboard's action, which comes without a key event, and for a key's down event
     * only. Returning false keeps the editor's default handling.
     */
    boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if ((actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) && (event == null || event.getAction() == KeyEvent.ACTION_DOWN)) {
            searchPois();
        }
        return false;
    }

    private void searchPois() {

        // Spaces are stripped before the length check: "a b" becomes "ab", length 2, and is
        // searched, while "a" alone shows the prompt toast.
        String keyword = titleView.getEditText().getText().toString().replace(" ", "");
        if (keyword.length() > 1) {
            // Limit-area polygons and custom overlays are taken off the map here but stay in their
            // lists until drawLimitAreas clears them.
            clearOverlays();
            PoiSearch.Query query = new PoiSearch.Query(keyword, "", cityCode);

            PoiSearch poiSearch = new PoiSearch(activity, query);

            poiSearch.setOnPoiSearchListener(this);
            // Results arrive in onPoiSearched.
            poiSearch.searchPOIAsyn();
        } else {
            ToastUtils.showToast(appContext, "请输入关键字");
        }

    }

    @Override
    protected void loadData() {
        aMap.setLocationSource(new ChooseMapLocationSource(this));// 设置定位监听
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapLongClickListener(this);

        aMap.setMyLocationType(2);
        // Zoom level 15 is set once here; the later camera moves in this class change only the
        // centre.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));

        UiSettings uiSettings = aMap.getUiSettings();
        // The map's own location button is disabled; choosemap_location_imageButton restarts
        // locationClient in onClickView instead.
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setAllGesturesEnabled(true);
        uiSettings.setZoomControlsEnabled(true);
        uiSettings.setCompassEnabled(true);
        uiSettings.setLogoPosition(2);
        uiSettings.setZoomPosition(0);

        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        locationClient = new AMapLocationClient(appContext);
        locationClient.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // Updates repeat every 2000 ms, but onLocationChanged stops the client after its first
        // successful fix, so each start gives one accepted fix.
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        option.setGpsFirst(true);
        option.setMockEnable(false);
        option.setInterval(2000);

        // 设置定位参数
        locationClient.setLocationOption(option);
        // Both coordinates must be non-zero and the address non-empty. Latitude 30.5 and longitude
        // 114.3 with an address reverse-geocodes that point within a 100 m radius, while latitude
        // 0 with any longitude falls back to locating the device.
        if (longitude != 0 && latitude != 0 && !TextUtils.isEmpty(address)) {
            LatLng latLng = new LatLng(latitude, longitude);
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(latLng.latitude, latLng.longitude),
                    100.0f, GeocodeSearch.AMAP));
        } else {// 启动定位
            locationClient.startLocation();
        }
        // drawLimitAreas plans routes with routeSearch, so it is created before the load is
        // posted.
        routeSearch = new RouteSearch(activity);
        // ChooseMapRouteCallback receives the drive routes requested by drawLimitAreas.
        routeSearch.setRouteSearchListener(new ChooseMapRouteCallback(this));

        // 在主线程加载限行区，地图和覆盖物列表只在主线程改动
        handler.post(ChooseMapRunnable.create(this));
    }

    /**
     * Package-level entry to drawLimitAreas for other classes in this package.
     */
    final void reloadLimits() {
        drawLimitAreas();
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {

        case R.id.choosemap_use_textView:
            // Returns the current chosen point, which is still the intent values or their defaults
            // of 0 and null if nothing has been picked.
            Intent intent = new Intent();
            intent.putExtra("latitude", latitude);
            intent.putExtra("longitude", longitude);
            intent.putExtra("address", address);

            setResult(Activity.RESULT_OK, intent);
            finish();
            break;
        case R.id.choosemap_location_imageButton:// 定位按钮点击事件
            // Restarting resumes updates; onLocationChanged stops the client again after the next
            // good fix.
            locationClient.startLocation();// 启动定位
            break;
        case R.id.choosemap_traffic_image:// 交通实施开启与关闭
            // The view's tag stores the toggle state: null means traffic is off, so a tap turns
            // traffic on and tags the view, and the next tap clears both.
            if (v.getTag() == null) {
                aMap.setTrafficEnabled(true);// 显示实时路况图层，aMap是地图控制器对象。
                v.setTag("show");
            } else {
                aMap.setTrafficEnabled(false);// 隐藏实时路况图层，aMap是地图控制器对象。
                v.setTag(null);
            }
            break;
        // 标题左侧返回按钮点击事件
        case R.id.title_leftView:
            finish();
            break;
        case R.id.title_rightView:
            searchPois();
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
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (locationChangedListener != null && aMapLocation != null) {
            // Error code 0 is success; any other code shows a failure toast and leaves the client
            // running.
            if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                cityCode = aMapLocation.getCityCode();
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));// 控制地图中心点位置
                // All on-screen markers go back to the normal icon so that only the new location
                // marker is highlighted.
                for (Marker m : aMap.getMapScreenMarkers()) {
                    m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.normal_maker));
                }
                if (selectedMarker != null) {
                    selectedMarker.remove();
                    selectedMarker.destroy();
                }
                selectedMarker = aMap.addMarker(new MarkerOptions().position(
                        new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()))
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.select_marker)));

                // replaceAll treats each name as a regular expression. An address made of
                // province, city, district, road and house number leaves just the house number in
                // infoTextView, while addressTextView shows the full address.
                infoTextView.setText(aMapLocation.getAddress().replaceAll(aMapLocation.getProvince(), "")
                        .replaceAll(aMapLocation.getCity(), "").replaceAll(aMapLocation.getDistrict(), "")
                        .replaceAll(aMapLocation.getRoad(), ""));
                addressTextView.setText("地址:" + aMapLocation.getAddress());

                // These become the chosen point returned by the use button.
                latitude = aMapLocation.getLatitude();
                longitude = aMapLocation.getLongitude();
                address = aMapLocation.getAddress();

                // Stopping here keeps later fixes from moving the chosen point.
                locationClient.stopLocation();// 停止定位
            } else {
                ToastUtils.showToast(appContext, "定位失败");
            }
        }
    }

    /**
     * Only rCode 0 updates the map and the chosen point. A failed search may come without a
     * result, so the result is read only after the check.
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        if (rCode == 0) {
            RegeocodeAddress regeocodeAddress = result.getRegeocodeAddress();
            LatLonPoint latLonPoint = result.getRegeocodeQuery().getPoint();
            for (Marker m : aMap.getMapScreenMarkers()) {
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.normal_maker));
            }
            // 添加 当前 所在地点
            cityCode = regeocodeAddress.getCityCode();
            aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(latLonPoint.getLatitude(), latLonPoint
                    .getLongitude())));
            aMap.addMarker(new MarkerOptions().position(new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude()))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.select_marker)));

            // Unlike onLocationChanged, only province, city and district are removed from the
            // label; the road stays.
            infoTextView.setText(regeocodeAddress.getFormatAddress().replaceAll(regeocodeAddress.getProvince(), "")
                    .replaceAll(regeocodeAddress.getCity(), "").replaceAll(regeocodeAddress.getDistrict(), ""));

            addressTextView.setText("地址:" + regeocodeAddress.getFormatAddress());
            // The queried point, not a geocoded one, becomes the chosen point.
            latitude = latLonPoint.getLatitude();
            longitude = latLonPoint.getLongitude();
            address = regeocodeAddress.getFormatAddress();
        }
    }

    /**
     * Forward geocoding is never requested in this class, so this callback has nothing to do.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult result, int rCode) {

    }

    private void drawLimitAreas() {
        // Redraws every restricted area from DataStore: old overlays come off the map and both
        // lists are emptied before new ones are added.
        ArrayList<LimitBean> limitBeans = DataStore.getInstance().getLimitAreas();
        clearOverlays();
        overlays.clear();
        customOverlays.clear();
        for (LimitBean bean : limitBeans) {
            // Type "1" areas become polygons, type "2" areas become driving routes, and other
            // types are skipped.
            if ("1".equals(bean.leixing)) {// 限行区域为地图圈

                PolygonOptions options = new PolygonOptions();
                String latlngString = bean.latlng;
                if (!TextUtils.isEmpty(latlngString)) {
                    // Each ';'-separated entry is "longitude,latitude", so index 1 is read as
                    // latitude: "10.0,20.0;11.0,21.0" gives vertices (20.0, 10.0) and (21.0,
                    // 11.0).
                    String[] latlngArray = latlngString.split(";");
                    if (latlngArray != null) {
                        for (String latlngStr : latlngArray) {

                            // Entries without a comma are skipped here, as in the route branch
                            // below.
                            if (latlngStr.contains(",")) {
                                options.add(new LatLng(Double.parseDouble(latlngStr.split(",")[1]), Double
                                        .parseDouble(latlngStr.split(",")[0])));
                            }
                        }
                    }
                }
                // Fill alpha 64 of 255 makes the red fill about a quarter opaque; each polygon is
                // kept in overlays so that clearOverlays can remove it.
                Polygon polygon = aMap
                        .addPolygon(options.strokeWidth(10).strokeColor(Color.RED).fillColor(Color.argb(64, 255, 0, 0)));
                overlays.add(polygon);
            } else if ("2".equals(bean.leixing)) {// 限行区域为地图点

                LatLonPoint start = null;
                LatLonPoint end = null;
                ArrayList<LatLonPoint> passbyPointes = new ArrayList<LatLonPoint>();
                String latlongString = bean.latlng;
                String[] latlngArray = null;
                if (!TextUtils.isEmpty(latlongString)) {
                    // Entries without a comma are dropped before indexing, so start and end are
                    // the first and last usable pairs.
                    ArrayList<String> pairs = new ArrayList<String>();
                    for (String pair : latlongString.split(";")) {
                        if (pair.contains(",")) {
                            pairs.add(pair);
                        }
                    }
                    latlngArray = pairs.toArray(new String[0]);
                }
                if (latlngArray != null) {
                    // With pairs A;B;C;D, A is the start, D the end, and B and C the pass-by
                    // points in order; with a single pair only start is set and end stays null.
                    for (int i = 0; i < latlngArray.length; i++) {
                        if (i == 0) {
                            start = new LatLonPoint(Double.parseDouble(latlngArray[i].split(",")[1]),
                                    Double.parseDouble(latlngArray[i].split(",")[0]));
                        } else if (i == latlngArray.length - 1) {
                            end = new LatLonPoint(Double.parseDouble(latlngArray[i].split(",")[1]),
                                    Double.parseDouble(latlngArray[i].split(",")[0]));
                        } else {
                            passbyPointes.add(new LatLonPoint(Double.parseDouble(latlngArray[i].split(",")[1]), Double
                                    .parseDouble(latlngArray[i].split(",")[0])));
                        }
                    }
                }

                // 按途经点规划限行路线
                RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
                // One drive-route request is made for each type "2" area, with no avoid areas or
                // avoid roads.
                RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 0, passbyPointes, null, "");
                routeSearch.calculateDriveRouteAsyn(query);
            }
        }
    }

    /**
     * Takes overlays off the map without emptying the lists, so repeated calls act on the same
     * objects.
     */
    private void clearOverlays() {
        for (Object object : overlays) {
            Polygon p = (Polygon) object;
            p.remove();
        }
        for (CustomOverlay customOverlay : customOverlays) {
            customOverlay.removeFromMap();
        }
    }

    /**
     * POI detail search is never started in this class, so this callback is empty.
     */
    @Override
    public void onPoiItemDetailSearched(PoiItemDetail detail, int rCode) {

    }

    /**
     * Every on-screen marker, the location marker included, is removed before results are placed.
     * The first result becomes the chosen point and centres the map. Each marker carries its
     * PoiItem for onMarkerClick. A failed search, which may come without a result, counts as no
     * result.
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
        // Any non-zero rCode is handled as an empty list and ends in the no-result toast.
        ArrayList<PoiItem> lists = rCode == 0 ? result.getPois() : new ArrayList<PoiItem>();
        int length = lists.size();
        if (length > 0) {
            for (Marker m : aMap.getMapScreenMarkers()) {
                m.remove();
                m.destroy();
            }
            for (int i = 0; i < length; i++) {
                PoiItem item = lists.get(i);
                LatLonPoint position = item.getLatLonPoint();
                Marker marker;
                if (i == 0) {
                    marker = aMap.addMarker(new MarkerOptions().position(new LatLng(position.getLatitude(), position
                            .getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.select_marker)));
                    aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(position.getLatitude(), position
                            .getLongitude())));
                    infoTextView.setText(item.getTitle());
                    addressTextView.setText("地址:" + item.getProvinceName() + item.getCityName() + item.getAdName()
                            + item.getSnippet());
                    latitude = position.getLatitude();
                    longitude = position.getLongitude();
                    // The address is built from province, city, area name and snippet, matching
                    // what onMarkerClick stores for the same PoiItem.
                    address = item.getProvinceName() + item.getCityName() + item.getAdName() + item.getSnippet();
                } else {
                    marker = aMap.addMarker(new MarkerOptions().position(new LatLng(position.getLatitude(), position
                            .getLongitude())).icon(BitmapDescriptorFactory.fromResource(R.drawable.normal_maker)));
                }

                marker.setObject(item);
            }

        } else {
            ToastUtils.showToast(appContext, "没有结果，请重新搜索");
        }

    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Markers at exactly the tapped position keep or gain the selected icon; every other
        // on-screen marker is reset to normal.
        marker.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.select_marker));

        for (Marker m : aMap.getMapScreenMarkers()) {
            if (m.getPosition().latitude != marker.getPosition().latitude
                    || m.getPosition().longitude != marker.getPosition().longitude) {
                m.setIcon(BitmapDescriptorFactory.fromResource(R.drawable.normal_maker));
            }
        }
        // Only POI markers carry a PoiItem; tapping the location or geocode marker highlights it
        // without changing the chosen point.
        if (marker.getObject() != null) {
            PoiItem object = (PoiItem) marker.getObject();
            infoTextView.setText(object.getTitle());
            addressTextView.setText("地址:" + object.getProvinceName() + object.getCityName() + object.getAdName()
                    + object.getSnippet());
            latitude = object.getLatLonPoint().getLatitude();
            longitude = object.getLatLonPoint().getLongitude();
            address = object.getProvinceName() + object.getCityName() + object.getAdName() + object.getSnippet();
        }
        // Returning false leaves the map's default marker-click handling in place.
        return false;
    }

    @Override
    public void onMapLongClick(LatLng point) {
        // A long press picks the pressed point: the result arrives in onRegeocodeSearched, which
        // makes it the chosen point when rCode is 0.
        geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(new LatLonPoint(point.latitude, point.longitude), 100.0f,
                GeocodeSearch.AMAP));
    }

}
