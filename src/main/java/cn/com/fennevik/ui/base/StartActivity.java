/*
 * Splash screen: it shows start_activity, asks EntranceApi for the getLimit data and schedules
 * StartNavigateTask on a Timer one second after creation. gotoMain stops the timer, opens
 * MainActivity and finishes this screen, so back does not return here.
 */
package cn.com.fennevik.ui.base;

import android.os.Bundle;

import cn.com.fennevik.R;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.entrance.EntranceApi;
import cn.com.fennevik.util.SharedPrefs;

import java.util.Timer;

public class StartActivity extends GFrameActivity {
	
	private Timer timer = new Timer();
	private int retryCount;
	/**
	 * Set true once the getLimit request answers, whether it succeeds or fails.
	 */
	private boolean limitChecked;
	
	@Override
	protected void setLayout() {
		setContentView(R.layout.start_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		
		SharedPrefs.getInt(this, "times", 8000, "appconfig");
		
		// The 1000 ms delay starts at creation and does not wait for the getLimit response.
		timer.schedule(new StartNavigateTask(this), 1000L);
	}
	
	@Override
	protected void loadData() {
		super.loadData();

		EntranceApi entranceApi = new EntranceApi();
		
		entranceApi.fetchStopList("getLimit", this);
	}
	
	/**
	 * 返回数据回调
	 */
	@Override
	public void onSuccess(ResponseBean responseBean) {
		// super dismisses the loading dialog before flagId is examined.
		super.onSuccess(responseBean);
		switch (responseBean.flagId) {
		case "getLimit":
			limitChecked = true;
			break;
		default:
			break;
		}
	}

	/**
	 * 返回数据回调
	 */
	@Override
	public void onFailure(ResponseBean responseBean) {
		super.onFailure(responseBean);
		switch (responseBean.flagId) {
		case "getLimit":
			limitChecked = true;
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the start screen before the 1000 ms stops the pending navigation.
		timer.cancel();
	}

	/*
	 * 跳转到主页面
	 */
	final void gotoMain() {
		// Calling Timer.cancel again has no effect, so the later cancel in onDestroy is harmless.
		timer.cancel();
		
		launchAndFinish(this, MainActivity.class);
	}
}
