/*
 * Hands the confirmed text from a text-input dialog, with its view, to the activity's
 * onNicknameInput. Create is the only way to build one.
 */
package cn.com.fennevik.ui.me;

import android.view.View;

import cn.com.fennevik.widget.AlertDialogBuilder;

/**
 * 描述：个人中心文本输入对话框确认事件
 * 
 */
final class UserCenterViewListener implements AlertDialogBuilder.OnTextConfirmListener {

	private final UserCenterActivity activity;

	private UserCenterViewListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public static AlertDialogBuilder.OnTextConfirmListener create(UserCenterActivity activity) {
		return new UserCenterViewListener(activity);
	}

	@Override
	public void onConfirm(View view, String text) {
		activity.onNicknameInput(view, text);
	}
}
