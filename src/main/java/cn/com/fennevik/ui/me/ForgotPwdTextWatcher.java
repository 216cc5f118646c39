/*
 * Decides whether the send-code button can be used, based on whether the phone field holds
 * non-blank text.
 */
package cn.com.fennevik.ui.me;

import android.text.Editable;

import cn.com.fennevik.adapter.pager.BaseTextWatcher;

class ForgotPwdTextWatcher extends BaseTextWatcher {
	final ForgotPwdActivity owner;

	ForgotPwdTextWatcher(ForgotPwdActivity forgotpwdactivity) {
		super();
		this.owner = forgotpwdactivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		if (owner.phoneEditText.getText().toString().trim().length() > 0) {
			// While owner.sending is set, the button is left as it is, so typing cannot re-enable
			// it mid-countdown.
			if (!owner.sending) {
				owner.countdownButton.setEnabled(true);
			}
		} else {
			// A blank phone disables the button whatever sending is.
			owner.countdownButton.setEnabled(false);
		}
	}
}
