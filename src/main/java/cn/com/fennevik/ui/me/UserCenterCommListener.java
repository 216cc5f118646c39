/*
 * Callback for community profile updates from UserCenterActivity. It only logs the response text
 * on completion and does nothing on start.
 */
package cn.com.fennevik.ui.me;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;

import cn.com.fennevik.util.LogUtil;

/**
 * 
 * 描述：社区用户中心属性修改监听事件
 * 
 */
class UserCenterCommListener implements Listeners.CommListener {

	final UserCenterActivity activity;

	UserCenterCommListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(Response response) {
		LogUtil.logVerbose("updateUserProfile", response.toString());
	}

}
