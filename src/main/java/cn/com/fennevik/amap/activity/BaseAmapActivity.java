/*
 * Base screen for a single AMap map view that also serves as the map's location source and
 * info-window adapter. A subclass calls initView or initViewWithIcon. Either one sets the layout,
 * builds the map through initMap, then calls the empty hooks setupListeners and onMapInitialized
 * in that order. startLocation creates a location client whose callbacks land in
 * onLocationChanged. That method stores the latest good fix and forwards it to the listener the
 * map handed over in activate. Tapping the navigation area of a marker's info window passes the
 * marker's position, the last fix and the marker text to NaviManager.
 */
package cn.com.fennevik.amap.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.amap.entity.PoiInfo;
import cn.com.fennevik.amap.navi.NaviManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;

/**
 * Amap基础类
 */
public class BaseAmapActivity extends BaseGpsActivity implements View.OnClickListener, AMapLocationListener, AMap.InfoWindowAdapter, LocationSource {
    /**
     * Shared navigation target. fillInfoWindow overwrites it with every marker it draws, and
     * startNavi reads it at tap time, so it holds the position of the last marker whose window was
     * drawn.
     */
    protected NaviLatLng destination = new NaviLatLng();
    protected MapView mapView;
    protected AMap map;
    protected UiSettings uiSettings;
    // 地图信息
    protected PoiInfo mapInfo;

    /**
     * Set to true by the first successful fix and never reset in this class.
     */
    protected boolean hasLocation = false;
    /**
     * 定位sdk客户端
     */
    private AMapLocationClient locationClient;
    /**
     * 定位结果
     */
    public AMapLocation location;
    /**
     * 自定义定位icon
     */
    protected int markerIcon = R.mipmap.amap_location_marker;

    /**
     * 定位轮询间隔
     */
    protected long interval = 2 * 1000;
    // 定位sdk位置信息回调
    protected LocationSource.OnLocationChangedListener locationListener;

    /**
     * 初始化页面，用默认定位图标
     *
     * @param layout
     * @param savedInstanceState
     */
    public void initView(int layout, Bundle savedInstanceState) {
        // The layout must be set before initMap, because initMap looks up the map view by R.id.map
        // inside it.
        super.setContentView(layout);
        initMap(savedInstanceState);
        setupListeners();
        onMapInitialized();
    }

    /**
     * 初始化页面，设置自定义定位图标
     *
     * @param layout
     * @param savedInstanceState
     */
    public void initViewWithIcon(int layout, Bundle savedInstanceState, int myLocationIcon) {
        super.setContentView(layout);
        // The icon is assigned before initMap, which reads markerIcon while building the location
        // style; assigning it afterwards would leave the default icon in place.
        markerIcon = myLocationIcon;
        initMap(savedInstanceState);
        setupListeners();
        onMapInitialized();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing also releases the location client, and onResume here does not call
        // startLocation, so polling resumes only when startLocation is called again.
        mapView.onPause();
        stopLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view stores its own state in the bundle, which initMap later hands back through
        // mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 回收资源
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * 初始化地图相关数据
     */
    public void initMap(Bundle savedInstanceState) {
        // Requires a MapView with id map in the layout; the view must receive onCreate before
        // getMap is used.
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        uiSettings = map.getUiSettings();
        uiSettings.setCompassEnabled(true);
        uiSettings.setZoomPosition(1);

        // With this class as adapter, every marker window is built by getInfoContents and
        // fillInfoWindow.
        map.setInfoWindowAdapter(this);
        map.setLocationSource(this);// 设置定位监听
        // Enabling the location layer makes the map call activate on this location source and
        // deactivate when it is turned off.
        map.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位
        // 自定义定位蓝点图标
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        // Transparent fill and stroke hide the accuracy circle, so only the icon is drawn.
        myLocationStyle.radiusFillColor(Color.TRANSPARENT);// 定位半径颜色
        myLocationStyle.strokeColor(Color.TRANSPARENT);// 定位半径边框颜色
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(markerIcon));
        map.setMyLocationStyle(myLocationStyle);
        // 设置定位的类型为定位模式
        map.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);

    }


    /**
     * Hook run right after initMap, so subclasses can register listeners on a map that already
     * exists.
     */
    public void setupListeners() {
    }

    /**
     * Last hook of initView, run once the map and the listeners are in place.
     */
    public void onMapInitialized() {
    }

    /**
     * 开始定位
     */
    public void startLocation() {
        // A client still running from an earlier start is released first, so only one polls.
        stopLocation();
        // 初始化定位
        locationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调监听
        locationClient.setLocationListener(this);
        // 初始化定位参数
        AMapLocationClientOption mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否单次定位及定位间隔
        mLocationOption.setOnceLocation(interval <= 0L);
        // The interval is in milliseconds; the default 2 * 1000 polls every 2 seconds, and 0 or
        // less asks for a single fix.
        mLocationOption.setInterval(interval);
        // 设置是否返回地址信息
        mLocationOption.setNeedAddress(true);
        // 不允许模拟位置
        mLocationOption.setMockEnable(false);
        // 设置定位参数
        locationClient.setLocationOption(mLocationOption);
        // 启动定位
        locationClient.startLocation();
        // 按地图当前旋转角度设置定位箭头方向
        map.setMyLocationRotateAngle(map.getCameraPosition().bearing);
    }

    /**
     * Does nothing when no client exists, so startLocation, onPause and deactivate can all call it
     * unconditionally.
     */
    protected void stopLocation() {
        if (locationClient != null) {
            locationClient.onDestroy();
            if (null != locationClient) {
                locationClient = null;
            }
            locationClient = null;
        }
    }

    /**
     * 定位监听
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        // The map's listener is kept so onLocationChanged can push later fixes. A fix already held
        // is pushed at once, so the dot appears without waiting for the next poll.
        locationListener = listener;
        if (location != null) {
            locationListener.onLocationChanged(location);
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Dropping the listener and the client ends updates once the map turns its location layer
        // off.
        locationListener = null;
        stopLocation();
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Error code 0 marks a successful fix; any other code leaves location and hasLocation
            // unchanged.
            if (amapLocation.getErrorCode() == 0) {
                location = amapLocation;
                hasLocation = true;
                locationListener.onLocationChanged(amapLocation);// 显示系统小蓝点
            }
        }
    }

    /**
     * 用动画移动位置
     *
     * @param update
     * @param callback
     */
    protected void animateCamera(CameraUpdate update, AMap.CancelableCallback callback) {
        // Animates over a fixed 1000 milliseconds.
        map.animateCamera(update, 1000, callback);
    }

    /**
     * 移动地图
     *
     * @param position
     */
    protected void moveCamera(LatLng position, float zoom) {
        // A null position is ignored.
        if (position != null) {
            // A negative zoom keeps the current zoom. For example, moveCamera(p, -1) at zoom 14
            // animates to p at zoom 14. Tilt is reset to 0 and the bearing is kept.
            if (zoom < 0) {
                zoom = map.getCameraPosition().zoom;
            }
            CameraUpdate update = CameraUpdateFactory.newCameraPosition(new CameraPosition(position, zoom, 0, map.getCameraPosition().bearing));
            map.animateCamera(update, null);
        }
    }

    /**
     * 移动地图
     *
     * @param position
     */
    protected void moveCamera(LatLng position) {
        // Uses a default zoom of 17.
        moveCamera(position, 17);
    }


    @Override
    public void onClick(View v) {
    }

    /**
     * 绘制自定义的多信息点布局
     */
    @Override
    public View getInfoContents(Marker marker) {
        // A new view is inflated on every call and then filled by fillInfoWindow.
        View infoContent = LayoutInflater.from(this).inflate(R.layout.layout_amap_infowindow, null);
        fillInfoWindow(marker, infoContent);
        return infoContent;
    }

    @Override
    public View getInfoWindow(Marker arg0) {
        // Returning null keeps the SDK's default window frame, so only getInfoContents supplies
        // the body.
        return null;
    }

    public void fillInfoWindow(Marker marker, View info) {
        if (marker == null || info == null) {
            return;
        }
        // Drawing a window also moves destination, so destination always follows the marker shown
        // last.
        destination.setLatitude(marker.getPosition().latitude);
        destination.setLongitude(marker.getPosition().longitude);
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(marker.getTitle())) {
            sb.append(marker.getTitle());
            // Titles shorter than 10 characters are padded with full-width spaces up to 10; for
            // example, a 4-character title gets 6. Longer titles are left as they are.
            if (marker.getTitle().length() < 10) {
                for (int i = 0; i < (10 - marker.getTitle().length()); i++) {
                    sb.append("　");
                }
            }
            TextView title = (TextView) info.findViewById(R.id.txt_poi_title);
            title.setText(sb.toString());
        }
        // An empty snippet leaves the layout's default address text.
        if (!TextUtils.isEmpty(marker.getSnippet())) {
            TextView addr = (TextView) info.findViewById(R.id.txt_poi_address);
            addr.setText(marker.getSnippet());
        }
        View naviBegain = info.findViewById(R.id.navi_begain_layout);
        // The handler captures this marker for its name and address, while the end point comes
        // from destination as it stands at tap time.
        naviBegain.setOnClickListener(v -> startNavi(marker, v));

    }

    void startNavi(Marker marker, View info) {
        // Navigation starts only when both checks pass. checkGpsEnabled(true) also shows the GPS
        // prompt when the provider is off.
        if (isNetworkAvailable(getApplicationContext(), true)) {
            if (checkGpsEnabled(true)) {
                NaviParams params = new NaviParams();
                // With no fix yet, no start point is set on the params.
                if (location != null) {
                    NaviLatLng start = new NaviLatLng(location.getLatitude(), location.getLongitude());
                    params.setmStartNaviLatLng(start);
                }
                params.setmEndNaviLatLng(destination);
                params.setName(marker.getTitle());
                params.setAddress(marker.getSnippet());
                NaviManager.getInstance(this).startCustomNavi(params);
            }

        }
    }


}
