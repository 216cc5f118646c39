/*
 * Drives ForgotPwdActivity's resend button during the code-send countdown: each tick shows the
 * seconds left, and finishing restores the button.
 */
package cn.com.fennevik.ui.me;

import android.os.CountDownTimer;

class ResendCountdownTimer extends CountDownTimer {
	final ForgotPwdActivity owner;

	ResendCountdownTimer(ForgotPwdActivity forgotpwdactivity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.owner = forgotpwdactivity;
	}

	@Override
	public void onFinish() {
		owner.countdownButton.setText("重新发送");
		owner.countdownButton.setEnabled(true);
		// Clearing sending lets ForgotPwdTextWatcher enable the button again on later phone edits.
		owner.sending = false;
	}

	@Override
	public void onTick(long millisUntilFinished) {
		// Integer division truncates, so 59,500 ms left shows 59s.
		owner.countdownButton.setText(String.format("%ds后重新开始", millisUntilFinished / 1000L));
	}
}
