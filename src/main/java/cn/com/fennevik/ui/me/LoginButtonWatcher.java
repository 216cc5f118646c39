/*
 * Enables the login button only while both the name and the password, once trimmed, are non-empty.
 * Each edit rechecks both fields.
 */
package cn.com.fennevik.ui.me;

import android.text.Editable;

import cn.com.fennevik.adapter.pager.BaseTextWatcher;

class LoginButtonWatcher extends BaseTextWatcher {
	final LoginActivity owner;

	LoginButtonWatcher(LoginActivity loginactivity) {
		super();
		this.owner = loginactivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String name = owner.nameEditText.getText().toString().trim();
		String password = owner.passwordEditText.getText().toString().trim();
		// A value of only spaces counts as empty, so whitespace alone never enables login.
		if (name.length() > 0 && password.length() > 0) {
			owner.loginButton.setEnabled(true);
		} else {
			owner.loginButton.setEnabled(false);
		}
	}
}
