/*
 * Enables the next button only while both the phone and the code fields hold non-blank text, and
 * rechecks both fields after any edit.
 */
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
		String phone = owner.phoneEditText.getText().toString().trim();
		String code = owner.codeEditText.getText().toString().trim();
		// Because of trim(), a field holding only spaces counts as empty and keeps the button
		// disabled.
		if (phone.length() > 0 && code.length() > 0) {
			owner.nextButton.setEnabled(true);
		} else {
			owner.nextButton.setEnabled(false);
		}
	}
}
