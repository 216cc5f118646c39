/*
 * Shows navigation guidance on an AMap HUD view. onCreate sets the view's mode and listener, gets
 * the NaviManager instance and enables voice output. onResume switches the manager to HUD type and
 * registers one lazily created listener, which onPause removes again. A push intent arriving
 * through onNewIntent disables the lock screen if it is up and passes its extras to PushHandler,
 * and onDestroy restores the lock. The back key and the HUD's cancel action both finish the
 * activity.
 */
package cn.com.fennevik.amap.activity;

import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import cn.com.fennevik.R;
import cn.com.fennevik.amap.BaseActivity;
import cn.com.fennevik.amap.controller.PushHandler;
import cn.com.fennevik.amap.controller.VoiceBroadcaster;
import cn.com.fennevik.amap.entity.AmapNaviModeType;
import cn.com.fennevik.amap.navi.NaviEventAdapter;
import cn.com.fennevik.amap.navi.NaviManager;
import cn.com.fennevik.amap.receiver.ReceiverRegistrar;

import com.amap.api.navi.AMapHudView;
import com.amap.api.navi.AMapHudViewListener;

public class AmapSimpleHudActivity extends BaseActivity implements
		AMapHudViewListener {


	protected NaviManager navController;
	
	private AMapHudView hudView;

	protected NaviEventAdapter hudCallback;

	private ReceiverRegistrar naviReceiver;

	private KeyguardManager.KeyguardLock keyguardLock;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_amap_hud);
		hudView = (AMapHudView) findViewById(R.id.hudview);
		hudView.setHudViewMode(1);
		hudView.setHudViewListener(this);
		navController = NaviManager.getInstance(this);
		VoiceBroadcaster.getInstance(AmapSimpleHudActivity.this).enable();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// 注意setIntent方法必须可少 否则获取最新的intent是旧的intent
		setIntent(intent);
		KeyguardManager km = (KeyguardManager) AmapSimpleHudActivity.this
				.getSystemService(Context.KEYGUARD_SERVICE);
		// The lock screen disabled here is enabled again in onDestroy.
		if (km.inKeyguardRestrictedInputMode()) {
			if (keyguardLock == null) {
				keyguardLock = km.newKeyguardLock("");
			}
			keyguardLock.disableKeyguard();
		}
		PushHandler handler = PushHandler.getInstance(this);
		handler.handlePushExtras(getIntent().getExtras());
	}
	/**
	 * 退出HUD模式
	 */
	@Override
	public void onHudViewCancel() {
		finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Registration happens on every resume and is paired with the removal in onPause.
		navController.setNaviType(AmapNaviModeType.NAVI_HUD.type);
		navController.setNaviListener(obtainHudCallback());
	}
	/**
	 * 监听手机返回键
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the activity, and the event still passes on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hudView.onPause();
		// 将之前添加的指定实例对象移除。
		navController.removeNaviListener(obtainHudCallback());
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		hudView.onDestroy();
		// Restores the lock screen that onNewIntent disabled.
		if (keyguardLock != null) {
			keyguardLock.reenableKeyguard();
		}
	}
	/**
	 * Registers only the home-key receiver.
	 */
	public void initNaviReceiver() {
		naviReceiver = new ReceiverRegistrar(this);
		naviReceiver.registerHomeKey();
	}
	/**
	 * Returns the same instance every time, so removeNaviListener in onPause removes exactly the
	 * listener added in onResume.
	 */
	private NaviEventAdapter obtainHudCallback() {
		if (hudCallback == null) {
			hudCallback = new SimpleHudNaviListener(this, this);
		}
		return hudCallback;
	}
}
