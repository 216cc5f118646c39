/*
 * Keeps the done button enabled only while both password fields hold text after trimming, and
 * checks again after each change.
 */
package cn.com.fennevik.ui.me;

import android.text.Editable;

import cn.com.fennevik.adapter.pager.BaseTextWatcher;

/**
 * 
 * 描述：修改密码文字改变监听事件
 * 
 */
class SetPwdWatcher extends BaseTextWatcher {

	final SetPwdActivity activity;

	SetPwdWatcher(SetPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		String pwd1 = activity.pwd1Edit.getText().toString().trim();
		String pwd2 = activity.pwd2Edit.getText().toString().trim();

		// A field holding only spaces counts as empty, so the button stays disabled until both
		// have real characters.
		if (pwd1.length() > 0 && pwd2.length() > 0) {
			activity.doneButton.setEnabled(true);
		} else {
			activity.doneButton.setEnabled(false);
		}
	}
}
