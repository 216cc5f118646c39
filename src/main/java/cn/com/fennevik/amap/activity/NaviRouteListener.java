/*
 * Routes navigation events to a BaseNaviAmapActivity. A failed route calculation dismisses the
 * progress dialog, shows an error toast and clears isNavigating. A successful one sets the state
 * to NAVI_DOING, starts GPS navigation and sends MAP_MODE to the activity's handler 1000 ms later.
 * Arrival sets NAVI_FINISH and finishes the activity 5000 ms afterwards through NaviFinishTask,
 * while each info update stores the remaining path distance in refreshInterval.
 */
package cn.com.fennevik.amap.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.com.fennevik.R;
import cn.com.fennevik.amap.controller.LoadingDialog;
import cn.com.fennevik.amap.entity.AmapNaviHandlerType;
import cn.com.fennevik.amap.entity.AmapNaviStateType;
import cn.com.fennevik.amap.navi.NaviEventAdapter;

import com.amap.api.navi.model.NaviInfo;

class NaviRouteListener extends NaviEventAdapter {

	final BaseNaviAmapActivity activity;

	NaviRouteListener(BaseNaviAmapActivity baseAmapNaviActivity,Context context) {
		super(context);
		activity = baseAmapNaviActivity;
	}

	@Override
	public void onCalculateRouteFailure(int errorInfo) {
		LoadingDialog.dismissProgress();
		LoadingDialog.showToast(activity, activity.getString(R.string.navi_calute_error));
		activity.isNavigating = false;
	}

	@Override
	public void onCalculateRouteSuccess() {
		activity.naviLauncher.setNaviState(AmapNaviStateType.NAVI_DOING);
		LoadingDialog.dismissProgress();
		activity.naviLauncher.startGpsNavigation();
		Message msg = new Message();
		msg.what = AmapNaviHandlerType.MAP_MODE.getType();
		activity.handler.sendMessageDelayed(msg, 1000);
	}

	@Override
	public void onArriveDestination() {
		activity.naviLauncher.setNaviState(AmapNaviStateType.NAVI_FINISH);
		(new Handler()).postDelayed(
				new NaviFinishTask(this)
				, 5000);
	}

	@Override
	public void onNaviInfoUpdate(NaviInfo info) {
		activity.refreshInterval = info.getPathRetainDistance();
	}
}
