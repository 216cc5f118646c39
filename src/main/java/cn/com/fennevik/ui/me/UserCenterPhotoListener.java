package cn.com.fennevik.ui.me;

import cn.com.fennevik.widget.ActionSheetDialog;

/**
 * 描述：个人中心选项对话框点击事件
 * 
 */
final class UserCenterPhotoListener implements ActionSheetDialog.ActionSheetListener {

	private final UserCenterActivity activity;

	private UserCenterPhotoListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public static ActionSheetDialog.ActionSheetListener create(UserCenterActivity activity) {
		return new UserCenterPhotoListener(activity);
	}

	/**
	 * Forwards the tapped position unchanged to onPhotoSourceSelected. What each position means is decided
	 * in the activity.
	 */
	@Override
	public void onItemClick(int position) {
		activity.onPhotoSourceSelected(position);
	}
}
