/*
 * Navigation listener for the simple HUD screen: on arrival it sets the nav controller's state to
 * NAVI_FINISH and posts HudFinishTask to close the activity 5000 ms later. Route results and info
 * updates are ignored.
 */
package cn.com.fennevik.amap.activity;

import android.content.Context;
import android.os.Handler;

import cn.com.fennevik.amap.entity.AmapNaviStateType;
import cn.com.fennevik.amap.navi.NaviEventAdapter;

import com.amap.api.navi.model.NaviInfo;

class SimpleHudNaviListener extends NaviEventAdapter {

	final AmapSimpleHudActivity activity;

	SimpleHudNaviListener(AmapSimpleHudActivity mAmapSimpleHudActivity, Context context) {
		super(context);
		activity = mAmapSimpleHudActivity;
	}

	@Override
	public void onArriveDestination() {
		activity.navController.setNaviState(AmapNaviStateType.NAVI_FINISH);
		(new Handler()).postDelayed(
				new HudFinishTask(this)
				, 5000);
	}

	@Override
	public void onCalculateRouteFailure(int arg0) {
	}	

	@Override
	public void onCalculateRouteSuccess() {
	}	

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
	}	

}
