package cn.com.fennevik.ui.me;

import android.view.View;

/**
 * 描述：个人中心控件点击事件
 * 
 */
final class UserCenterClickListener implements View.OnClickListener {

	private final UserCenterActivity activity;

	private UserCenterClickListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public static View.OnClickListener create(UserCenterActivity activity) {
		return new UserCenterClickListener(activity);
	}

	/**
	 * The area dialog's confirm saves the area last tapped in its list.
	 */
	@Override
	public void onClick(View view) {
		activity.onLocationConfirm(view);
	}
}
