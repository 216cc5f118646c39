/*
 * Enables the activity's done button only while both password fields hold text after trimming, and
 * checks again on every edit.
 */
package cn.com.fennevik.ui.me;

import android.text.Editable;

import cn.com.fennevik.adapter.pager.BaseTextWatcher;

/**
 * 描述：修改密码文本框改变监听事件
 * 
 */
class ConfirmPwdWatcher extends BaseTextWatcher {

	final SetPwdActivity activity;

	ConfirmPwdWatcher(SetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String pwd1 = activity.pwd1Edit.getText().toString().trim();
		String pwd2 = activity.pwd2Edit.getText().toString().trim();

		// Whitespace-only input trims to empty, so "  " in either field keeps the button disabled.
		if (pwd1.length() > 0 && pwd2.length() > 0) {
			activity.doneButton.setEnabled(true);
		} else {
			activity.doneButton.setEnabled(false);
		}
	}
}
