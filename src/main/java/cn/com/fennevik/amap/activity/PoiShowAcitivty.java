/*
 * Shows one POI passed in by intent extras and lets the user navigate to it or save it as home or
 * company, depending on the setting type. onCreate builds the map view through the base class,
 * then initFromIntent shows the point only when name, address, lat and lon are all present.
 * Building the marker's info window copies the marker position into destination, which startNavi
 * and savePoiSetting read later. The lock-car button recentres on the current location, or starts
 * locating when none is known yet.
 */
package cn.com.fennevik.amap.activity;

import android.annotation.SuppressLint;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.amap.entity.AmapPoiSettingType;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.amap.navi.NaviManager;
import cn.com.fennevik.widget.TitleView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.geocoder.GeocodeSearch;

/**
 * poi搜索展示类，包括poi定位展示，poi详情
 * 
 */
public class PoiShowAcitivty extends BasePoiAmapActivity implements AMap.OnPOIClickListener, GeocodeSearch.OnGeocodeSearchListener{

	/**
	 * Defaults to 0 when the extra is missing; it selects the info window layout, its click action
	 * and which keys savePoiSetting writes.
	 */
	private int poiSettingType;
	private SharedPreferences prefs;
	private ImageButton lockCarButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView(R.layout.activity_amap_homesetting, savedInstanceState);
		setTitleView((TitleView)findViewById(R.id.poishow_title));
		initFromIntent();
	}
	
	private void initFromIntent(){
		String title = getIntent().getStringExtra("name");
		String snippet = getIntent().getStringExtra("address");
		String lat = getIntent().getStringExtra("lat");
		String lon = getIntent().getStringExtra("lon");
		poiSettingType = getIntent().getIntExtra("settingtype", 0);
		// All four strings must be non-empty; otherwise no POI is shown and poiSelected is left
		// unchanged.
		if(!TextUtils.isEmpty(title)&&!TextUtils.isEmpty(snippet)&&!TextUtils.isEmpty(lat)&&!TextUtils.isEmpty(lon)){
			poiSelected = true;
			// lat and lon must be decimal strings such as "39.9"; Double.valueOf throws
			// NumberFormatException for anything else.
			showPoi(title, snippet, Double.valueOf(lat), Double.valueOf(lon));	
		}
	}
	
	@Override
	public void initMap(Bundle savedInstanceState) {
		super.initMap(savedInstanceState);		
		// Private preferences file read and written by this screen; savePoiSetting stores the home
		// and company points here.
		prefs = this.getSharedPreferences("poisetting", MODE_PRIVATE);
		lockCarButton = (ImageButton)findViewById(R.id.btn_lock_car);
	}
	
	@Override
	public void setupListeners() {		
		super.setupListeners();
		// lockCarButton is looked up in initMap, so initMap must have run before this call.
		lockCarButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		// The base class handles its own clicks first; this switch only adds the lock-car button.
		super.onClick(view);
		switch (view.getId()) {
		case R.id.btn_lock_car:
			// Drops any pending camera-idle message before acting on the button.
			locationHandler.removeMessages(MSG_CAMERA_IDLE);
			// 尚无定位时先开始定位，否则移到当前位置
			if(location==null){
				startLocation();
				break;
			}
			moveCamera(new LatLng(location.getLatitude(), location.getLongitude()));
			break;
		default:
			break;
		}
	}

	@Override
	public void refreshLocation() {
	}
		
	@Override
	public View getInfoContents(Marker marker) {
		// Example: POI_SEARCH, which PoiSearchActivity sends, gets layout_amap_infowindow with a
		// navigation action, while POI_HOME or POI_COMPANY gets layout_amap_poisetting.
		int layoutId = (poiSettingType==AmapPoiSettingType.POI_SEARCH.type||
				poiSettingType==AmapPoiSettingType.POI_QUERY.type||
				poiSettingType==AmapPoiSettingType.POI_FAV.type)?R.layout.layout_amap_infowindow:R.layout.layout_amap_poisetting;
		View infoContent = LayoutInflater.from(this).inflate(layoutId, null);
        fillInfoWindow(marker, infoContent);
        return infoContent;
	}
	
	@Override
	public void fillInfoWindow(Marker marker, View view){
		if(marker==null||view==null)
			return;
		// Side effect: every time an info window is built, destination takes this marker's
		// position, and startNavi and savePoiSetting read that stored value rather than the
		// marker.
		destination.setLatitude(marker.getPosition().latitude);
		destination.setLongitude(marker.getPosition().longitude);
		// An empty title or snippet leaves the layout's own text in place.
		if(!TextUtils.isEmpty(marker.getTitle()))
			((TextView)view.findViewById(R.id.txt_poi_title)).setText(marker.getTitle());
		if(!TextUtils.isEmpty(marker.getSnippet()))
			((TextView)view.findViewById(R.id.txt_poi_address)).setText(marker.getSnippet());
		// The same three types as in getInfoContents wire the navigation action; every other type
		// gets the setting action through PoiDismissListener.
		if(poiSettingType==AmapPoiSettingType.POI_SEARCH.type
				||poiSettingType==AmapPoiSettingType.POI_QUERY.type
				||poiSettingType==AmapPoiSettingType.POI_FAV.type)
			view.findViewById(R.id.navi_begain_layout).setOnClickListener(v-> startNavi( marker, v));
		else
			view.findViewById(R.id.txt_poi_setting).setOnClickListener(new PoiDismissListener(this,marker));
	}
	
	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {
	}

	final void startNavi(Marker marker, View view) {
		// Navigation starts only with a network and GPS enabled; otherwise nothing happens here.
		if(isNetworkAvailable(this.getApplicationContext())&& checkGpsEnabled(true)){
			NaviParams params = new NaviParams();
			params.setmEndNaviLatLng(destination);
			params.setName(marker.getTitle());
			params.setAddress(marker.getSnippet());
			// The route ends at destination, with the marker's title and snippet as name and
			// address.
			NaviManager.getInstance(this).startCustomNavi(params);
		}
	}
		
	@SuppressLint("CommitPrefEdits")
	void savePoiSetting(Marker marker){
		// Each field is written through its own edit and commit; only the home and company types
		// store anything, and lat and lon are stored as strings, like the intent extras.
		if(poiSettingType==AmapPoiSettingType.POI_HOME.type){
			prefs.edit().putString("homepoi_name", marker.getTitle()).commit();
			prefs.edit().putString("homepoi_address", marker.getSnippet()).commit();
			prefs.edit().putString("homepoi_lat", ""+destination.getLatitude()).commit();
			prefs.edit().putString("homepoi_lon", ""+destination.getLongitude()).commit();
		}else if(poiSettingType==AmapPoiSettingType.POI_COMPANY.type){
			prefs.edit().putString("companypoi_name", marker.getTitle()).commit();
			prefs.edit().putString("companypoi_address", marker.getSnippet()).commit();
			prefs.edit().putString("companypoi_lat", ""+destination.getLatitude()).commit();
			prefs.edit().putString("companypoi_lon", ""+destination.getLongitude()).commit();
		}
	}
	
}
