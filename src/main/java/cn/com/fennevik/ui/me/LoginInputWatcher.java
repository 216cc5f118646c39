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
		String s = owner.nameEditText.getText().toString().trim();
		String s1 = owner.passwordEditText.getText().toString().trim();
		// Login is enabled only when both name and password are non-empty after trimming, so
		// spaces alone keep it disabled.
		if (s.length() > 0 && s1.length() > 0) {
			owner.loginButton.setEnabled(true);
		} else {
			owner.loginButton.setEnabled(false);
		}
	}
}
