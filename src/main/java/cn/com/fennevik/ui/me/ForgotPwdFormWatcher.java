package cn.com.fennevik.ui.me;

import android.text.Editable;

import cn.com.fennevik.adapter.pager.BaseTextWatcher;

class ForgotPwdFormWatcher extends BaseTextWatcher {
	final ForgotPwdActivity owner;

	ForgotPwdFormWatcher(ForgotPwdActivity forgotpwdactivity) {
		super();
		this.owner = forgotpwdactivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String s = owner.phoneEditText.getText().toString().trim();
		String s1 = owner.codeEditText.getText().toString().trim();
		// Next is enabled only when both phone and code are non-empty after trimming, so spaces
		// alone count as empty.
		if (s.length() > 0 && s1.length() > 0) {
			owner.nextButton.setEnabled(true);
		} else {
			owner.nextButton.setEnabled(false);
		}
	}
}
