/*
 * Forwards the tapped position of an action sheet to onSexSelected. Which option each position
 * means is decided in the activity.
 */
package cn.com.fennevik.ui.me;

import cn.com.fennevik.widget.ActionSheetDialog;

/**
 * 描述：个人中心选项对话框点击事件
 * 
 */
final class UserCenterSexListener implements ActionSheetDialog.ActionSheetListener {

	private final UserCenterActivity activity;

	private UserCenterSexListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public static ActionSheetDialog.ActionSheetListener create(UserCenterActivity activity) {
		return new UserCenterSexListener(activity);
	}

	@Override
	public void onItemClick(int position) {
		activity.onSexSelected(position);
	}
}
