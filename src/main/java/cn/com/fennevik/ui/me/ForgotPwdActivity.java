/*
 * Phone verification screen used both for registration and for password reset, chosen by the
 * "type" extra. The user requests an SMS code, which starts a resend countdown; in register mode
 * the code is checked by the server through registerBySms, while in reset mode it is compared with
 * the code returned by the send response. Either path opens SetPwdActivity with the phone, the
 * code and a method of "register" or "update". A broadcast with the register-done action closes
 * this screen, so the receiver stays registered from initViews until onDestroy.
 */
package cn.com.fennevik.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.com.fennevik.R;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.PhoneUtil;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import org.json.JSONObject;

public class ForgotPwdActivity extends GFrameActivity {
	@BindView(id = R.id.forgot_phone_editText)
	EditText phoneEditText;
	@BindView(id = R.id.forgot_code_editText)
	EditText codeEditText;

	@BindView(id = R.id.forgot_countdown_button, clickable = true)
	Button countdownButton;

	@BindView(id = R.id.forgot_next_button, clickable = true)
	Button nextButton;

	private CountDownTimer countDownTimer;

	/**
	 * Code taken from the send response; it stays null until a send succeeds and its JSON parses,
	 * and while null the reset-mode check fails.
	 */
	private String verifyCode;
	private MeApi meApi;

	private RegisterDoneReceiver doneReceiver;

	@Override
	protected void setLayout() {
		setContentView(R.layout.forgotpwd_activity);
	}

	boolean sending = false;
	
	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView headerView = (TitleView) findViewById(R.id.forgot_title);

		meApi = new MeApi();
		doneReceiver = new RegisterDoneReceiver();
		
		if ("register".equals(getIntent().getStringExtra("type"))) {
			headerView.setTitle("注册");
			phoneEditText.setHint("请输入手机号码");
		} else {
			headerView.setTitle("忘记密码");
		}
		
		headerView.setLeftImageIcon(R.drawable.back).setLeftClickListener(this);

		phoneEditText.addTextChangedListener(new ForgotPwdTextWatcher(this));
		codeEditText.addTextChangedListener(new ForgotPwdFormWatcher(this));

		// A 60-second countdown in total (20 * 3000 ms) with a tick every 1000 ms.
		countDownTimer = new ResendCountdownTimer(this, 20L * 3000L, 1000L);
		registerReceiver(doneReceiver, new IntentFilter("cn.com.fennevik.register.done"));
	}

	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
		case R.id.title_leftView:
			finish();
			break;
		case R.id.forgot_countdown_button:
			hideSoftInput();
			String phone = phoneEditText.getText().toString().trim();

			if (PhoneUtil.isPhoneNumber(phone)) {
				sending = true;
				countdownButton.setEnabled(false);
				// Cleared before each send so a code from an earlier send cannot pass the
				// reset-mode check while a new one is pending.
				verifyCode = null;
				LoadingDialog.showLoading(this, "发送中……", false);
				meApi.sendSms("sendIndentify", phone, this);
			} else {
				ToastUtils.showToast(appContext, "手机号码格式不正确.");
			}
			break;
		case R.id.forgot_next_button:
			hideSoftInput();
			String code = codeEditText.getText().toString().trim();
			if ("register".equals(getIntent().getStringExtra("type"))) {
				LoadingDialog.showLoading(this, "验证中……", false);
				meApi.registerBySms("verificate", code, phoneEditText.getText().toString().trim(), this);
			} else if (verifyCode != null && verifyCode.equals(code)) {
				countDownTimer.cancel();
				Intent intent = new Intent(this, SetPwdActivity.class);
				intent.putExtra("phone", phoneEditText.getText().toString().trim());
				intent.putExtra("code", codeEditText.getText().toString().trim());
				intent.putExtra("method", "update");
				launchActivity(this, intent);
			} else {
				ToastUtils.showToast(appContext, "验证失败");
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onSuccess(ResponseBean result) {
		super.onSuccess(result);
		switch (result.flagId) {
		case "sendIndentify":
			// Cancelled before starting so the countdown always restarts from its full length.
			countDownTimer.cancel();
			countDownTimer.start();
			try {
				JSONObject json = new JSONObject((String) result.data);
				verifyCode = json.optString("data");
			} catch (Exception e) {
				e.printStackTrace();
			}
			ToastUtils.showToast(appContext, "验证码发送成功");
			break;
		case "verificate":
			countDownTimer.cancel();
			Intent intent = new Intent(this, SetPwdActivity.class);
			intent.putExtra("phone", phoneEditText.getText().toString().trim());
			intent.putExtra("code", codeEditText.getText().toString().trim());
			intent.putExtra("method", "register");
			launchActivity(this, intent);
			break;
		}
	}

	@Override
	public void onFailure(ResponseBean result) {
		super.onFailure(result);
		switch (result.flagId) {
		case "verificate":
			if (result.data != null) {
				// Shows the server's message when one is present, otherwise a generic failure
				// toast.
				ToastUtils.showToast(appContext, result.data.toString());
			} else {
				ToastUtils.showToast(appContext, "验证失败");
			}
			break;
		case "sendIndentify":
			countDownTimer.cancel();
			// Runs the timer's finish step right away so the countdown state is reset without
			// waiting for the time to run out.
			countDownTimer.onFinish();
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the timer and unregisters the receiver registered in initViews before the activity
		// goes away.
		countDownTimer.cancel();
		unregisterReceiver(doneReceiver);
		super.onDestroy();
	}

	private class RegisterDoneReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("cn.com.fennevik.register.done".equals(intent.getAction())) {
				finish();
			}
		}
	}

}
