/*
 * Receives the result of a community SDK logout started from SettingActivity and closes the
 * loading dialog in every case. On code 200 it clears the stored user and hides the logout row; on
 * any other code it only shows a failure toast.
 */
package cn.com.fennevik.ui.me;

import android.view.View;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.login.LoginListener;

import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.widget.LoadingDialog;

/**
 * 描述：退出登录监听事件
 * 
 */
class LogoutListener implements LoginListener {

	final SettingActivity activity;

	LogoutListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onComplete(int errCode, CommUser user) {
		LoadingDialog.dismiss();
		// Any code other than 200 leaves the stored user in place.
		if (errCode == 200) {
			ToastUtils.showToast(activity.appContext, "退出成功");
			DataStore.getInstance().clearUser();
			activity.logoutLayout.setVisibility(View.GONE);
		} else {
			ToastUtils.showToast(activity.appContext, "退出失败");
		}
	}
}
