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
		String s = owner.nameEditText.getText().toString().trim();
		String s1 = owner.passwordEditText.getText().toString().trim();
		// Same rule as LoginInputWatcher. Keep the two in step if either changes.
		if (s.length() > 0 && s1.length() > 0) {
			owner.loginButton.setEnabled(true);
		} else {
			owner.loginButton.setEnabled(false);
		}
	}
}
