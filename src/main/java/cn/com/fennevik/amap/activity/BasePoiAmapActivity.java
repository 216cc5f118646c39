/*
 * Map screen for picking a point of interest and navigating to it. Tapping a map POI stores its
 * position in destination and starts an asynchronous reverse-geocode. The result's first POI title
 * and formatted address are then shown as a single marker through showPoi, and its info window
 * comes from the base adapter. The first city reported by a fix is kept. Camera idle and location
 * refresh are signalled by delayed messages on two handlers. A return from the GPS request starts
 * navigation to the stored destination.
 */
package cn.com.fennevik.amap.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import cn.com.fennevik.R;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.amap.navi.NaviManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Poi;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;

import java.util.List;

/**
 * 搜索Poi基类
 */
public class BasePoiAmapActivity extends BaseAmapActivity implements AMap.OnCameraChangeListener, AMap.OnPOIClickListener,
        GeocodeSearch.OnGeocodeSearchListener {
    protected static final int MSG_CAMERA_IDLE = 1;
    protected static final int MSG_LOCATION_REFRESH = 2;
    protected Marker poiMarker;
    protected String poiTitle;
    protected String poiAddress;
    protected BitmapDescriptor poiIcon;
    /**
     * Created in initMap and tagged MSG_CAMERA_IDLE.
     */
    protected Message cameraMessage;
    protected String city = null;
    protected boolean poiSelected = false;
    // 是否是点击poi触发
    protected boolean fromPoiClick = false;

    protected GeocodeSearch geocodeSearch;

    /**
     * Receives the MSG_LOCATION_REFRESH messages queued by refreshLocation.
     */
    protected Handler locationHandler = new PoiLocateHandler(this);
    /**
     * Receives MSG_CAMERA_IDLE 10 seconds after the camera stops moving.
     */
    public Handler cameraHandler = new PoiLocationUpdateHandler(this);


    @Override
    public void initView(int layout, Bundle savedInstanceState) {
        super.initView(layout, savedInstanceState);

    }

    /**
     * 显示传过来的poi点
     *
     * @param intent
     */
    protected boolean showPoiFromIntent(Intent intent) {
        boolean showed = false;
        // Expects a PoiItem parcelable under the key poi; the marker is shown at the current zoom
        // rather than the default 17.
        PoiItem poi = intent.getParcelableExtra("poi");
        if (poi != null) {
            showPoi(poi.getTitle(), poi.getSnippet(), poi.getLatLonPoint().getLatitude(), poi.getLatLonPoint()
                    .getLongitude(), map.getCameraPosition().zoom);
            showed = true;
        }
        return showed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Every resume queues a location refresh.
        refreshLocation();
    }

    protected void refreshLocation() {
        // Pending refreshes are removed first, so at most one waits in the queue; a delay of 0
        // runs it on a later handler pass, not inline.
        locationHandler.removeMessages(MSG_LOCATION_REFRESH);
        Message msg = Message.obtain();
        msg.what = MSG_LOCATION_REFRESH;
        locationHandler.sendMessageDelayed(msg, 0);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void initMap(Bundle savedInstanceState) {
        super.initMap(savedInstanceState);
        cameraMessage = new Message();
        cameraMessage.what = MSG_CAMERA_IDLE;
        // geocodeSearch must exist before setupListeners registers this on it, and initView calls
        // setupListeners right after initMap.
        geocodeSearch = new GeocodeSearch(this);
        // 自定义标记图标
        poiIcon = BitmapDescriptorFactory.fromResource(R.mipmap.amap_poi_icon);
    }

    @Override
    public void setupListeners() {
        // Overrides the base hook, so it runs after initMap has created geocodeSearch.
        map.setOnPOIClickListener(this);
        map.setOnCameraChangeListener(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

    }

    /**
     * 显示poi标记
     *
     * @param title
     * @param addr
     * @param lat
     * @param lng
     */
    public void showPoi(String title, String addr, double lat, double lng, float zoom) {
        this.poiTitle = title;
        this.poiAddress = addr;
        // The camera moves first; the previous marker is then removed, so at most one POI marker
        // is on the map.
        moveCamera(new LatLng(lat, lng), zoom);
        // 清除上一个标记
        if (poiMarker != null) {
            poiMarker.remove();
        }
        poiMarker = map.addMarker(new MarkerOptions().position(new LatLng(lat, lng)).title(title).snippet(addr));
        if (poiIcon != null) {
            poiMarker.setIcon(poiIcon);
        }
        // Showing the window makes the base adapter run fillInfoWindow, which points destination
        // at this marker.
        poiMarker.showInfoWindow();
        poiMarker.setVisible(true);
    }

    public void showPoi(String title, String addr, double lat, double lng) {
        // Uses the default zoom of 17.
        showPoi(title, addr, lat, lng, 17);
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        super.onLocationChanged(amapLocation);
        // Only the first non-empty city is kept; later fixes do not replace it.
        if (TextUtils.isEmpty(city) && amapLocation != null) {
            if (!TextUtils.isEmpty(amapLocation.getCity())) {
                city = amapLocation.getCity();
            }
        }
    }

    public void startNaviToPoi() {
        if (isNetworkAvailable(this)) {
            if (checkGpsEnabled(true)) {
                NaviParams params = new NaviParams();
                // Uses destination, last set by a POI tap or a drawn info window, and passes no
                // start point.
                params.setmEndNaviLatLng(destination);
                params.setName(poiTitle);
                params.setAddress(poiAddress);
                NaviManager.getInstance(this).startCustomNavi(params);
            }
        }
    }

    public void startNavi(String name, String address, Double lat, Double lng) {
        // Requires a non-empty name and both coordinates; otherwise nothing happens.
        if (!TextUtils.isEmpty(name) && lat != null && lng != null) {
            if (isNetworkAvailable(this)) {
                if (checkGpsEnabled(true)) {
                    NaviParams params = new NaviParams();
                    NaviLatLng endLatLng = new NaviLatLng(lat, lng);
                    params.setmEndNaviLatLng(endLatLng);
                    params.setName(name);
                    params.setAddress(address);
                    NaviManager.getInstance(this).startCustomNavi(params);
                }
            }
        }
    }


    /**
     * 相机位置移动中
     */
    @Override
    public void onCameraChange(CameraPosition arg0) {
    }

    /**
     * 相机位置移动完毕后触发
     */
    @Override
    public void onCameraChangeFinish(CameraPosition arg0) {
        // Each finished move restarts a 10000 ms timer, so MSG_CAMERA_IDLE arrives only after the
        // camera has stayed still for 10 seconds.
        cameraHandler.removeMessages(MSG_CAMERA_IDLE);
        cameraHandler.sendEmptyMessageDelayed(MSG_CAMERA_IDLE, 10000);
    }

    @Override
    protected void onGpsEnabled() {
        // After a return from the GPS request, navigation to destination starts right away.
        startNaviToPoi();
    }

    @Override
    public void onPOIClick(Poi poi) {
        if (isNetworkAvailable(this)) {
            fromPoiClick = true;
            // destination is set before the lookup, so onRegeocodeSearched places the marker at
            // the tapped point rather than at a geocoded one.
            destination.setLatitude(poi.getCoordinate().latitude);
            destination.setLongitude(poi.getCoordinate().longitude);
            // Searches within a radius of 50 around the tapped point, with AMAP as the coordinate
            // type.
            RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(poi.getCoordinate().latitude, poi
                    .getCoordinate().longitude), 50f, GeocodeSearch.AMAP);
            geocodeSearch.getFromLocationAsyn(query);
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult result, int error) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int erroCode) {
        // Nothing is shown when the result, the address or the POI list is missing, or when the
        // first POI title is empty.
        if (result != null) {
            RegeocodeAddress ad = result.getRegeocodeAddress();
            if (ad != null) {
                List<PoiItem> poiList = ad.getPois();
                if (poiList != null && poiList.size() != 0) {
                    // Only the first nearby POI's title is used, paired with the full formatted
                    // address.
                    String title = poiList.get(0).getTitle();
                    if (!TextUtils.isEmpty(title)) {
                        showPoi(title, ad.getFormatAddress(), destination.getLatitude(), destination.getLongitude(), map
                                .getCameraPosition().zoom);
                    }
                }
            }
        }
    }

}
