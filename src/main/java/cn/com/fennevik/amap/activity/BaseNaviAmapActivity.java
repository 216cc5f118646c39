/*
 * Base screen for turn-by-turn navigation on an AMapNaviView. initNaviView sets the layout, then
 * runs voice setup, map setup, handler creation and the initListeners and initData hooks in that
 * order. While the screen is resumed, a cached NaviRouteListener is registered with NaviManager
 * and GPS is started; pausing removes that same instance. Destroying the screen tears down the
 * navi view and NaviManager and releases the voice broadcaster. The back key asks for confirmation
 * before closing, while the view's cancel button closes the screen at once.
 */
package cn.com.fennevik.amap.activity;

import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;

import cn.com.fennevik.R;
import cn.com.fennevik.amap.controller.VoiceBroadcaster;
import cn.com.fennevik.amap.entity.AmapNaviHandlerType;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.amap.navi.NaviEventAdapter;
import cn.com.fennevik.amap.navi.NaviManager;
import cn.com.fennevik.widget.MessageDialog;

import com.amap.api.maps.AMap;
import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.AMapNaviView;
import com.amap.api.navi.AMapNaviViewListener;
import com.amap.api.navi.model.NaviLatLng;

import java.lang.ref.WeakReference;

/**
 * 地图导航基类
 */
public class BaseNaviAmapActivity extends BaseGpsActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        AMapNaviViewListener {
    protected NaviManager naviLauncher;
    protected AMap map;
    protected AMapNaviView naviView;
    /**
     * 开始导航坐标
     */
    protected NaviLatLng startLatLng;
    /**
     * 结束导航坐标
     */
    protected NaviLatLng endLatLng;
    /**
     * 地图导航参数
     */
    protected NaviParams naviParams;
    /**
     * 导航模式
     */
    protected int naviMode;
    /**
     * 起点坐标是否可用
     */
    protected boolean startPointKnown = false;
    protected float cameraTilt = 0f;
    protected float cameraBearing = 0f;
    protected float cameraZoom = 16f;
    /**
     * 是否导航中
     */
    protected boolean isNavigating = false;
    /**
     * 导航路况类型
     */
    protected int routeType = 0;
    /**
     * 地图显示模式
     */
    protected int viewMode = 1;
    /**
     * 设置路况是否放大
     */
    public boolean autoZoom = true;
    /**
     * 刷新路况间隔
     */
    protected int refreshInterval = 1500;
    protected AMap.OnMapLoadedListener mapLoadedListener;
    protected NaviHandler handler;
    protected NaviEventAdapter naviCallback;

    /**
     * 初始化导航页面
     *
     * @param layout
     * @param savedInstanceState
     */
    public void initNaviView(int layout, Bundle savedInstanceState) {
        super.setContentView(layout);
        // Voice setup runs before the navi view is created, so the broadcaster is already the
        // AMapNavi listener when the map comes up.
        initNavi();
        initNaviMap(savedInstanceState);
        // The handler is created before the hooks, so initListeners and initData can already post
        // messages to it.
        initHandler(this);
        initListeners();
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        naviView.onResume();
        // getNaviCallback returns one cached instance, so the listener removed in onPause is the
        // same one added here.
        naviLauncher.setNaviListener(getNaviCallback());
        naviLauncher.startGps();
    }

    @Override
    protected void onPause() {
        super.onPause();
        naviView.onPause();
        naviLauncher.removeNaviListener(getNaviCallback());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        naviView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        naviView.onDestroy();
        // NaviManager and the voice broadcaster are shut down only here, not on pause.
        naviLauncher.destroy();
        VoiceBroadcaster.getInstance(this).release();
    }

    /**
     * 初始化地图相关数据
     */
    public void initNaviMap(Bundle savedInstanceState) {
        naviLauncher = NaviManager.getInstance(this);
        // The layout must contain an AMapNaviView with id amapnavi.
        naviView = (AMapNaviView) findViewById(R.id.amapnavi);
        naviView.onCreate(savedInstanceState);
        naviView.setAMapNaviViewListener(this);
        map = naviView.getMap();
    }

    /**
     * 导航初始化
     */
    private void initNavi() {
        // The broadcaster is initialized, set as the AMapNavi listener and then enabled; onDestroy
        // releases it.
        VoiceBroadcaster naviVoiceBroadcaster = VoiceBroadcaster.getInstance(this);
        naviVoiceBroadcaster.initialize();
        AMapNavi.getInstance(this).setAMapNaviListener(naviVoiceBroadcaster);// 导航语音播报器
        // While this screen is in front, the volume keys adjust the music stream, which carries
        // the spoken prompts.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        VoiceBroadcaster.getInstance(this).enable();
    }

    /**
     * Built on first use and then reused by every onResume and onPause.
     */
    private NaviEventAdapter getNaviCallback() {
        if (naviCallback == null) {
            naviCallback = new NaviRouteListener(this, this);
        }
        return naviCallback;
    }

    /**
     * Built on first use and cached in mapLoadedListener.
     */
    private AMap.OnMapLoadedListener getMapLoadedListener() {
        if (mapLoadedListener == null) {
            mapLoadedListener = new MapLoadedListener(this);
        }
        return mapLoadedListener;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key opens a stop-navigation confirmation and is consumed here, so only the
            // dialog's answer closes the screen.
            MessageDialog dialog = MessageDialog.create("信息提示", getString(R.string.stop_navi),
                    new NaviCloseListener(this));
            dialog.show(getSupportFragmentManager(), "dialog");
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * 判断坐标是否有效
     *
     * @param latLng
     * @return
     */
    public boolean isValidLatLng(NaviLatLng latLng) {
        // Rejects null, the point (0,0), and any latitude outside [-90,90] or longitude outside
        // [-180,180], with the bounds themselves accepted. For example, (0,0) is false, (0,10) is
        // true and (91,10) is false.
        if (latLng == null) {
            return false;
        }
        if (latLng.getLatitude() != 0 || latLng.getLongitude() != 0) {
            if (latLng.getLatitude() > 90) {
                return false;
            }
            if (latLng.getLatitude() < -90) {
                return false;
            }
            if (latLng.getLongitude() > 180) {
                return false;
            }
            if (latLng.getLongitude() < -180) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    // --------- 地图视图回调
    @Override
    public void onNaviSetting() {

    }

    @Override
    public void onNaviCancel() {
        // The view's cancel button closes the screen without the confirmation that the back key
        // shows.
        finish();
    }

    @Override
    public boolean onNaviBackClick() {
        return false;
    }

    @Override
    public void onNaviMapMode(int i) {
    }

    @Override
    public void onNaviTurnClick() {
    }

    @Override
    public void onNextRoadClick() {
    }

    @Override
    public void onScanViewButtonClick() {
    }

    @Override
    public void onLockMap(boolean arg0) {
    }

    /**
     * 初始化各种监听器
     */
    public void initListeners() {
    }

    public void initData() {
    }

    @Override
    public void onClick(View v) {
    }

    public void onMapMode() {

    }

    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {
    }

    public void showTrafficJamDialog() {
    }

    public void onCheckJam() {
    }

    public void onCalculateRoute() {

    }

    public void initHandler(BaseNaviAmapActivity activity) {
        // Every call replaces the handler, and messages queued on the old one go to the old
        // instance.
        handler = new NaviHandler(activity);
    }


    /**
     * Maps msg.what to an AmapNaviHandlerType and dispatches on it. The activity is held weakly,
     * so a pending message does not keep a finished screen alive, and messages are dropped once
     * the activity is collected.
     */
    public class NaviHandler extends Handler {
        private WeakReference<BaseNaviAmapActivity> activityRef;

        public NaviHandler(BaseNaviAmapActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseNaviAmapActivity activity = activityRef.get();
            if (activity != null) {
                // Types other than the three handled below are ignored.
                AmapNaviHandlerType type = AmapNaviHandlerType.getInstance(msg.what);
                switch (type) {
                    case MAP_MODE:
                        onMapMode();
                        break;
                    case MAP_CALULATE:
                        onCalculateRoute();
                        break;
                    case MAP_CHECKJAM:
                        onCheckJam();
                        break;
                }
            }
        }
    }

}
