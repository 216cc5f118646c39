/*
 * Makes the same check as LoginButtonWatcher: the login button is enabled only while the trimmed
 * name and the trimmed password are both non-empty.
 */
package cn.com.fennevik.ui.me;

import android.text.Editable;

import cn.com.fennevik.adapter.pager.BaseTextWatcher;

class LoginInputWatcher extends BaseTextWatcher {
	final LoginActivity owner;

	LoginInputWatcher(LoginActivity loginactivity) {
		super();
		this.owner = loginactivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String name = owner.nameEditText.getText().toString().trim();
		String password = owner.passwordEditText.getText().toString().trim();
		// Both fields are read again on every edit, whichever one changed.
		if (name.length() > 0 && password.length() > 0) {
			owner.loginButton.setEnabled(true);
		} else {
			owner.loginButton.setEnabled(false);
		}
	}
}
