/*
 * Runs turn-by-turn driving navigation on the AMap navigation view, with a bottom settings dialog
 * and a traffic-jam prompt. initNaviMap reads the start point, end point and strategy from the
 * intent, loads saved preferences into fields and applies them to the view. onResume (while the
 * state is NAVI_START) and onGpsEnabled then go through onCalculateRoute, which checks network and
 * GPS, fetches a location fix if the start point is not known, and finally asks the inherited
 * launcher for a route. The settings checkboxes write each change straight to SharedPreferences
 * and into the fields that applyViewOptions and computeDrivingStrategy read. When autoZoom is on,
 * map mode starts a scheduler that polls for congestion ahead and can raise the jam dialog, whose
 * button reroutes to avoid jams.
 */
package cn.com.fennevik.amap.activity;

import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;

import cn.com.fennevik.R;
import cn.com.fennevik.amap.controller.AppConfig;
import cn.com.fennevik.amap.controller.LoadingDialog;
import cn.com.fennevik.amap.controller.PushHandler;
import cn.com.fennevik.amap.controller.VoiceBroadcaster;
import cn.com.fennevik.amap.entity.AmapNaviCalculateType;
import cn.com.fennevik.amap.entity.AmapNaviHandlerType;
import cn.com.fennevik.amap.entity.AmapNaviModeType;
import cn.com.fennevik.amap.entity.AmapNaviSetType;
import cn.com.fennevik.amap.entity.AmapNaviStateType;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.amap.receiver.ReceiverRegistrar;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviViewOptions;
import com.amap.api.navi.model.AMapTrafficStatus;
import com.amap.api.navi.model.NaviLatLng;

import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 自定义的导航组件。
 * 
 * 设置View的Option可以进行导航界面的样式的设置。
 * 
 */

public class AmapNaviCustomActivity extends BaseNaviAmapActivity implements
		AMapLocationListener {

	public static final String TAG = "AmapNaviCustomActivity";

	/**
	 * Camera-info and traffic-bar display switches. initNavi loads them with a default of true,
	 * the settings dialog changes them, and applyViewOptions reads them.
	 */
	private boolean eleEye, tmcMode;

	/**
	 * Built once in showSettingDialog. The avoid boxes are re-synced with their fields each time
	 * the dialog opens.
	 */
	private CheckBox avoidJamCheckBox, avoidChargeCheckBox,
			avoidHighwayCheckBox, roadStatusCheckBox, eleEyeCheckBox,
			tmcCheckBox, avoidMotoCheckBox;
	private EditText numberEditText;
	private RelativeLayout hudModeLayout;

	private Button avoidJamButton, ignoreButton;
	/**
	 * Both dialogs are created on first use and kept, so their views and listeners are set up only
	 * once.
	 */
	private Dialog settingsDialog, trafficJamDialog;

	/**
	 * Loaded from preferences in initNavi and applied to the map layer once in initNaviMap.
	 */
	private boolean trafficEnabled;
	/**
	 * Route preferences that feed computeDrivingStrategy, plus the road-status switch. The first
	 * three default to false and roadStatusPlay to true, and every change is written back to
	 * preferences at once.
	 */
	private boolean avoidJam, avoidCharge, avoidHighway, roadStatusPlay;


	/**
	 * Fixed view settings that applyViewOptions copies into the navigation view options each time
	 * it runs.
	 */
	protected boolean settingMenuEnabled = true;
	private boolean compassEnabled = true;
	private boolean reCalcOnYaw = true;
	private boolean reCalcOnTrafficJam = false;
	private boolean screenAlwaysBright = true;
	private boolean trafficLayerEnabled = false;
	private boolean trafficLine = true;


	/**
	 * Opened in initNavi. Every later setting change is saved through it, so initNavi must run
	 * before any checkbox or button handler.
	 */
	private SharedPreferences prefs;

	/**
	 * Created on the first location request and reused until onDestroy releases it.
	 */
	private AMapLocationClient locationClient;

	private KeyguardManager.KeyguardLock keyguardLock;

	private ReceiverRegistrar naviReceiver;

	/**
	 * Last list fetched by onCheckJam; only that method reads it.
	 */
	private List<AMapTrafficStatus> trafficStatuses;

	/**
	 * Created by onMapMode only when autoZoom is on, and shut down under the same condition in
	 * onDestroy.
	 */
	private ScheduledExecutorService scheduler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initNaviView(R.layout.activity_amap_navicustom, savedInstanceState);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 注意setIntent方法必须可少 否则获取最新的intent是旧的intent
		setIntent(intent);
		// Any exception from keyguard or push handling is logged rather than thrown out of
		// onNewIntent.
		try {
			KeyguardManager km = (KeyguardManager) this
					.getSystemService(Context.KEYGUARD_SERVICE);
			// While the lock screen is up, it is disabled so the navigation screen opened by the
			// push can be seen; onDestroy enables it again.
			if (km.inKeyguardRestrictedInputMode()) {
				if (keyguardLock == null) {
					keyguardLock = km.newKeyguardLock("");
				}
				keyguardLock.disableKeyguard();
			}
			PushHandler handler = PushHandler.getInstance(this);
			handler.handlePushExtras(getIntent().getExtras());
		} catch (Exception e) {
			Log.e(TAG, e.toString());
		}

	}

	/**
	 * Each resume puts the launcher back into driving mode before possibly replanning the route.
	 */
	@Override
	public void onResume() {
		super.onResume();
		// 设置导航模式。
		naviLauncher.setNaviType(AmapNaviModeType.NAVI_DRIVING.type);
		resumeRouteCalc();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregisters the receivers that initNaviReceiver registered during initNaviMap.
		naviReceiver.unregisterAll();
		// Matches the condition under which onMapMode creates the scheduler. shutdownNow stops the
		// periodic jam check.
		if (autoZoom && scheduler != null) {
			scheduler.shutdownNow();
			scheduler = null;
		}
		if (locationClient != null) {
			locationClient.onDestroy();
			locationClient = null;
			locationClient = null;
		}
		// Restores the lock screen that onNewIntent disabled.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}

	}

	/**
	 * The intent must carry a naviParams extra. A strategy of 0 falls back to the launcher's route
	 * strategy; for example, 0 with a launcher strategy of 4 gives 4.
	 */
	@Override
	public void initNaviMap(Bundle savedInstanceState) {
		super.initNaviMap(savedInstanceState);
		attachActivity(this);
		naviParams = getIntent().getParcelableExtra("naviParams");
		startLatLng = naviParams.getmStartNaviLatLng();
		endLatLng = naviParams.getmEndNaviLatLng();
		naviMode = naviParams.getStrategy();
		if (naviMode == 0) {
			naviMode = naviLauncher.getRouteStrategy();
		}

		// initNavi must come first because it fills trafficEnabled and the display flags that the
		// next two lines read.
		initNavi();
		map.setTrafficEnabled(trafficEnabled);
		applyViewOptions();
		initNaviReceiver();
	}

	/**
	 * 初始化Navi设置
	 */
	public void initNavi() {
		// Defaults: the traffic layer and avoid jam, avoid charge and avoid highway are off; road
		// status, camera info and traffic bar are on.
		prefs = getSharedPreferences(AppConfig.PACKAGE_NAME, Context.MODE_PRIVATE);
		trafficEnabled = prefs.getBoolean(AmapNaviSetType.NAVI_PORT_TRAFFIC.getValue(),
				false);
		avoidJam = prefs.getBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(),
				false);
		avoidCharge = prefs.getBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE
				.getValue(), false);
		avoidHighway = prefs.getBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY
				.getValue(), false);
		roadStatusPlay = prefs.getBoolean(AmapNaviSetType.NAVI_OTHER_ROADSTATE
				.getValue(), true);
		eleEye = prefs
				.getBoolean(AmapNaviSetType.NAVI_OTHER_EYEELE.getValue(), true);
		tmcMode = prefs.getBoolean(AmapNaviSetType.NAVI_OTHER_TMC.getValue(),
				true);
	}

	/**
	 * 使用高德定位SDK定位
	 */
	private void startLocation() {
		// Asks for one high-accuracy fix with an address, with mock locations refused. The result
		// arrives in onLocationChanged, which reruns route calculation. Each request reuses the
		// one client, which onDestroy releases.
		if (locationClient == null) {
			locationClient = new AMapLocationClient(getApplicationContext());
		}
		locationClient.setLocationListener(this);
		AMapLocationClientOption option = new AMapLocationClientOption();
		option
				.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
		option.setNeedAddress(true);
		option.setOnceLocation(true);
		option.setMockEnable(false);
		option.setInterval(2000);
		locationClient.setLocationOption(option);
		locationClient.startLocation();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.hudModeLy:
			startActivity(new Intent(AmapNaviCustomActivity.this,
					AmapSimpleHudActivity.class));
			settingsDialog.dismiss();
			break;
		case R.id.btn_confirm:
			settingsDialog.dismiss();
			// Recalculation is skipped only when the strategy is unchanged, a route is active and
			// the state is not NAVI_START. A changed strategy reroutes: for example, ticking only
			// avoid charge moves naviMode to DrivingSaveMoney.
			if (computeDrivingStrategy() == naviMode
					&& isNavigating
					&& !naviLauncher.getNaviState().equals(
							AmapNaviStateType.NAVI_START)) {
				break;
			}
			// 路径重算
			LoadingDialog.showProgress(AmapNaviCustomActivity.this, "路径规划中..");
			naviMode = computeDrivingStrategy();
			// SET_NAVI tags this calculation as coming from the settings dialog.
			naviLauncher.setCalculateType(AmapNaviCalculateType.SET_NAVI);
			onCalculateRoute();
			break;
		case R.id.avoid_jam_btn:
			// Forces the avoid flags to jam only, so computeDrivingStrategy returns
			// DrivingFastestTime. The checkboxes pick up these values the next time the settings
			// dialog opens.
			avoidJam = true;
			prefs.edit()
					.putBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(),
							avoidJam).apply();
			avoidCharge = false;
			prefs.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE.getValue(), avoidCharge).apply();
			avoidHighway = false;
			prefs.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY.getValue(), avoidHighway).
					apply();

			LoadingDialog.showProgress(AmapNaviCustomActivity.this, "路径规划中..");
			naviMode = computeDrivingStrategy();
			// JAM_NAVI tags this calculation as a reroute from the jam prompt.
			naviLauncher.setCalculateType(AmapNaviCalculateType.JAM_NAVI);
			onCalculateRoute();
			trafficJamDialog.dismiss();
			break;
		case R.id.ignore_btn:
			trafficJamDialog.dismiss();
			break;
		}

	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Each avoid or display box updates its field and saves it under its own key at once. The
		// three display boxes also rebuild the view options, so the change shows on the running
		// view.
		switch (buttonView.getId()) {
		case R.id.checkbox_avoid_jam:
              avoidJam = isChecked;

			prefs.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_JAM.getValue(), isChecked).apply();
			break;
		case R.id.checkbox_avoid_charge:
			avoidCharge = isChecked;
			prefs.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_CHARGE.getValue(), isChecked).apply();
			break;
		case R.id.checkbox_avoid_highway:
			avoidHighway = isChecked;
			prefs.edit().putBoolean(AmapNaviSetType.NAVI_AVOID_HEIGHTWAY.getValue(), isChecked).apply();
			break;
		// This box only shows or hides the number field; nothing is saved and the strategy is not
		// affected.
		case R.id.checkbox_avoid_moto: {
			int v = (isChecked) ? View.VISIBLE : View.GONE;
			numberEditText.setVisibility(v);
			break;
		}
		case R.id.checkbox_road_status_play:
			roadStatusPlay = isChecked;
			prefs.edit().putBoolean(AmapNaviSetType.NAVI_OTHER_ROADSTATE.getValue(), isChecked).apply();
			applyViewOptions();
			break;
		case R.id.checkbox_play_ele_eye:
			eleEye = isChecked;
			prefs.edit().putBoolean(AmapNaviSetType.NAVI_OTHER_EYEELE.getValue(), isChecked)
					.apply();
			applyViewOptions();
			break;
		case R.id.checkbox_tmc_mode:
			tmcMode = isChecked;
			prefs.edit().putBoolean(AmapNaviSetType.NAVI_OTHER_TMC.getValue(), isChecked).apply();
			applyViewOptions();
			if (isChecked) {
				applyViewOptions();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 重新规划逻辑判断
	 */
	private void resumeRouteCalc() {
		// Runs only in NAVI_START. A valid start point lets onCalculateRoute request the route
		// directly; otherwise it fetches a location fix first.
		if (naviLauncher.getNaviState()
				.equals(AmapNaviStateType.NAVI_START)) {
			if (!isValidLatLng(startLatLng)) {
				startPointKnown = false;
			} else {
				startPointKnown = true;
			}
			LoadingDialog.showProgress(AmapNaviCustomActivity.this, "路径规划中..");
			onCalculateRoute();
		}
	}
    /**
     * Builds a fresh options object from the current fields on every call, so it can be rerun
     * after any setting change; it does nothing if there is no navigation view. roadStatusPlay
     * drives traffic info updates, eleEye camera info, and tmcMode the traffic bar.
     */
    public void applyViewOptions(){

		if(naviView != null){
			AMapNaviViewOptions options = new AMapNaviViewOptions();
			options.setSettingMenuEnabled(settingMenuEnabled);
			options.setCompassEnabled(compassEnabled);
			options.setLeaderLineEnabled(Color.RED);
			options.setNaviViewTopic(routeType);
			options.setNaviNight(false);
			options.setReCalculateRouteForYaw(reCalcOnYaw);
			options.setReCalculateRouteForTrafficJam(reCalcOnTrafficJam);
			options.setTrafficInfoUpdateEnabled(roadStatusPlay);
			options.setCameraInfoUpdateEnabled(eleEye);
			options.setTrafficBarEnabled(tmcMode);
			options.setScreenAlwaysBright(screenAlwaysBright);
			options.setTrafficLine(trafficLine);
			options.setTrafficLayerEnabled(trafficLayerEnabled);
			options.setLockMapDelayed(8000);
			naviView.setViewOptions(options);
		}
	}

	/**
	 * The view's settings menu opens this activity's own dialog.
	 */
	@Override
	public void onNaviSetting() {
		showSettingDialog();
	}

	@Override
	public void onNaviMapMode(int isLock) {

	}

	/**
	 * Resets the camera to flat at the current target and bearing, with zoom at least 18: zoom 15
	 * becomes 18, while 19 stays 19.
	 */
	@Override
	public void onMapMode() {
		cameraTilt = 0;
		cameraBearing = map.getCameraPosition().bearing;
		map.animateCamera(
				CameraUpdateFactory.newCameraPosition(new CameraPosition(map
						.getCameraPosition().target, map
						.getCameraPosition().zoom > 18.0f ? map
						.getCameraPosition().zoom : 18.0f, cameraTilt,
						cameraBearing)), null);
		// GPS导航开始后按刷新路况间隔的初值（1500毫秒）检查前方拥堵，onDestroy中关闭
		if (autoZoom && scheduler == null) {
			// Created only once. The task only posts MAP_CHECKJAM to handler, so the check itself
			// runs wherever handler processes its messages.
			scheduler = Executors.newSingleThreadScheduledExecutor();
			scheduler.scheduleAtFixedRate(() -> handler.sendEmptyMessage(AmapNaviHandlerType.MAP_CHECKJAM.getType()),
					0, 1500, TimeUnit.MILLISECONDS);
		}
	}

	/**
	 * Builds the dialog on the first call and reuses it afterward.
	 */
	private void showSettingDialog() {
		if (settingsDialog == null) {
			settingsDialog = new Dialog(this, R.style.CustomDialog);
			Window window = settingsDialog.getWindow();
			settingsDialog.setCanceledOnTouchOutside(true);
			window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			View view = getLayoutInflater().inflate(
					R.layout.activity_amap_naviset, null);
			avoidJamCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_avoid_jam);
			avoidChargeCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_avoid_charge);
			avoidHighwayCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_avoid_highway);
			roadStatusCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_road_status_play);
			eleEyeCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_play_ele_eye);
			tmcCheckBox = (CheckBox) view.findViewById(R.id.checkbox_tmc_mode);
			avoidMotoCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_avoid_moto);
			numberEditText = (EditText) view.findViewById(R.id.edit_nomber);

			// These three boxes are set before any listener is attached, so these calls save
			// nothing.
			roadStatusCheckBox.setChecked(roadStatusPlay);
			eleEyeCheckBox.setChecked(eleEye);
			tmcCheckBox.setChecked(tmcMode);

			avoidJamCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_avoid_jam);
			avoidChargeCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_avoid_charge);
			avoidHighwayCheckBox = (CheckBox) view
					.findViewById(R.id.checkbox_avoid_highway);
			hudModeLayout = (RelativeLayout) view.findViewById(R.id.hudModeLy);

			// Avoid changes are saved as soon as a box is toggled, but a reroute happens only when
			// confirm is pressed.
			view.findViewById(R.id.btn_confirm).setOnClickListener(this);

			avoidMotoCheckBox.setOnCheckedChangeListener(this);
			avoidJamCheckBox.setOnCheckedChangeListener(this);
			avoidChargeCheckBox.setOnCheckedChangeListener(this);
			avoidHighwayCheckBox.setOnCheckedChangeListener(this);
			roadStatusCheckBox.setOnCheckedChangeListener(this);
			eleEyeCheckBox.setOnCheckedChangeListener(this);
			tmcCheckBox.setOnCheckedChangeListener(this);
			hudModeLayout.setOnClickListener(this);

			settingsDialog.setContentView(view);
			Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

			WindowManager.LayoutParams p = settingsDialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p.width = display.getWidth(); // 宽度设置为屏幕的宽度
			settingsDialog.getWindow().setAttributes(p);
		}
		// Runs on every show. Listeners are attached by now, so a box that changes state here
		// calls onCheckedChanged, which saves the same value again.
		avoidJamCheckBox.setChecked(avoidJam);
		avoidChargeCheckBox.setChecked(avoidCharge);
		avoidHighwayCheckBox.setChecked(avoidHighway);
		settingsDialog.show();
	}

	/**
	 * With no network or no GPS, the loading dialog the caller opened is closed and isNavigating
	 * is cleared, so callers need not clean up themselves.
	 */
	@Override
	public void onCalculateRoute() {
		if (!isNetworkAvailable(getApplicationContext())) {
			LoadingDialog.dismissProgress();
			isNavigating = false;
			return;
		}
		if (!checkGpsEnabled(true)) {
			LoadingDialog.dismissProgress();
			isNavigating = false;
			return;
		}
		// startPointKnown is set once the start point is valid. If false, a location fix is fetched
		// first and comes back here; if true, the flag is cleared and the route is requested. A
		// failed fix leads straight to another location request.
		if (!startPointKnown) {
			startLocation();
		} else {
			startPointKnown = false;
			requestRoute();
		}
	}

	/**
	 * isNavigating follows the launcher's return value, and the confirm check in onClick reads it
	 * later.
	 */
	protected void requestRoute() {
		if (naviLauncher.driveBetweenWithStrategy(startLatLng, endLatLng, naviMode)) {
			isNavigating = true;
		} else {
			isNavigating = false;
		}
	}

	/**
	 * Error code 0 means success. A fix replaces the start point with the current position, and
	 * onCalculateRoute is called in both cases.
	 */
	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
			startPointKnown = true;
			startLatLng = new NaviLatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
		} else {
			startPointKnown = false;
			LoadingDialog.showToast(AmapNaviCustomActivity.this, "定位出现异常");
		}
		onCalculateRoute();
	}
	/**
	 * Built lazily like the settings dialog. The isShowing check stops repeated jam checks from
	 * showing it again while it is open.
	 */
	@Override
	public void showTrafficJamDialog() {
		if (trafficJamDialog == null) {
			trafficJamDialog = new Dialog(this, R.style.CustomDialog);
			Window window = trafficJamDialog.getWindow();
			trafficJamDialog.setCanceledOnTouchOutside(true);
			window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
			View view = getLayoutInflater().inflate(
					R.layout.activity_amap_trafficjam, null);
			avoidJamButton = (Button) view.findViewById(R.id.avoid_jam_btn);
			ignoreButton = (Button) view.findViewById(R.id.ignore_btn);
			avoidJamButton.setOnClickListener(this);
			ignoreButton.setOnClickListener(this);
			trafficJamDialog.setContentView(view);
			Display display = getWindowManager().getDefaultDisplay(); // 为获取屏幕宽、高

			WindowManager.LayoutParams p = trafficJamDialog.getWindow()
					.getAttributes(); // 获取对话框当前的参数值
			p.width = display.getWidth(); // 宽度设置为屏幕的宽度
			trafficJamDialog.getWindow().setAttributes(p);
		}
		if (!trafficJamDialog.isShowing()) {
			trafficJamDialog.show();
		}
	}

	/**
	 * 根据条件重新计算路线策略。
	 * 
	 * @return 计算策略
	 */
	private int computeDrivingStrategy() {
		// Default applies only when no avoid flag is set. Jam alone gives FastestTime, charge
		// alone gives SaveMoney, and highway with at most one other flag gives NoExpressways. Jam
		// plus charge gives AvoidCongestion whether or not highway is set; for example, jam true,
		// charge true and highway false give AvoidCongestion.
		int strategy = AMapNavi.DrivingDefault;
		if (avoidJam&&!avoidCharge && !avoidHighway) {

			strategy = AMapNavi.DrivingFastestTime;
		} else if (!avoidJam&&avoidCharge && !avoidHighway) {

			strategy = AMapNavi.DrivingSaveMoney;
		} else if ((!avoidJam&&!avoidCharge && avoidHighway) || (avoidJam&&!avoidCharge && avoidHighway) || (!avoidJam&&avoidCharge && avoidHighway)) {
			strategy = AMapNavi.DrivingNoExpressways;
		} else if ((avoidJam&&avoidCharge && !avoidHighway) || (avoidJam&&avoidCharge && avoidHighway) ) {
			strategy = AMapNavi.DrivingAvoidCongestion;}
		return strategy;
	}


	/**
	 * Called from initNaviMap; onDestroy unregisters everything registered here.
	 */
	public void initNaviReceiver() {
		naviReceiver = new ReceiverRegistrar(AmapNaviCustomActivity.this);
		naviReceiver.registerAll();
	}

	/**
	 * Fetches traffic statuses from 0 to refreshInterval. The first segment with status 3 or 4
	 * shows the jam dialog and queues a voice prompt, then returns, so each check prompts at most
	 * once. A null or empty list does nothing, and with autoZoom off no segment prompts.
	 */
	@Override
	public void onCheckJam() {
	
		trafficStatuses = naviLauncher.getTrafficStatuses(
				0, refreshInterval);

		if (trafficStatuses!= null && trafficStatuses.size() != 0) {
			for (AMapTrafficStatus trafficStatusBean : trafficStatuses) {
				if (trafficStatusBean.getStatus() == 3 || trafficStatusBean.getStatus() == 4) {
					if (autoZoom) {
						showTrafficJamDialog();
						VoiceBroadcaster.getInstance(this).queueAndSpeak( "前方路段拥堵，请您选择是否重新规划路线");
						return;
					}
				}
			}
		}
	}

	/**
	 * Shows the loading dialog and restarts planning through onCalculateRoute, which checks
	 * network and GPS again.
	 */
	@Override
	protected void onGpsEnabled() {
		LoadingDialog.showProgress(AmapNaviCustomActivity.this, "路径规划中..");
		onCalculateRoute();
	}


}
