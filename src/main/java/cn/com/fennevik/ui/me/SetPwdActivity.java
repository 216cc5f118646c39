/*
 * Lets the user set a password to finish either registration or a forgotten-password reset, chosen
 * by the "method" extra, and passes the "phone" and "code" extras on to MeApi. The done button
 * sends a register or update request tagged with that flag, and onSuccess then chains a login with
 * the same phone and the first password. When the login succeeds it opens UserCenterActivity and
 * broadcasts the done action, which the inner receiver catches so this screen finishes itself. The
 * receiver is registered in initViews and unregistered in onDestroy, so those two calls must stay
 * paired.
 */
package cn.com.fennevik.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import cn.com.fennevik.R;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

public class SetPwdActivity extends GFrameActivity {

	@BindView(id = R.id.setpwd_pwd1_editText)
	EditText pwd1Edit;

	@BindView(id = R.id.setpwd_pwd2_editText)
	EditText pwd2Edit;

	@BindView(id = R.id.setpwd_done_button, clickable = true)
	View doneButton;

	private RegisterDoneReceiver registerDoneReceiver;

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.setpwd_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView title = (TitleView) findViewById(R.id.setpwd_title);
		registerDoneReceiver = new RegisterDoneReceiver();
		title.setLeftImageIcon(R.drawable.back).setLeftClickListener(this);
		// Any other method value, including a missing extra, is treated as the forgotten-password
		// flow.
		if ("register".equals(getIntent().getStringExtra("method")))
			title.setTitle("注册");
		else
			title.setTitle("忘记密码");

		pwd1Edit.addTextChangedListener(new SetPwdWatcher(this));
		pwd2Edit.addTextChangedListener(new ConfirmPwdWatcher(this));

		// Registering here lets the broadcast sent after a successful login close this activity.
		registerReceiver(registerDoneReceiver, new IntentFilter("cn.com.fennevik.register.done"));
	}

	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
		case R.id.title_leftView:
			finish();
			break;

		case R.id.setpwd_done_button:
			hideSoftInput();
			// Both fields are trimmed before comparing, so "abc " and "abc" count as a match and
			// "abc" is what gets sent.
			String pwd1 = pwd1Edit.getText().toString().trim();
			String pwd2 = pwd2Edit.getText().toString().trim();
			if (pwd1.equals(pwd2)) {
				LoadingDialog.showLoading(this, "加载中……", false);
				// The first argument to each MeApi call becomes the response flagId that onSuccess
				// and onFailure switch on.
				if ("register".equals(getIntent().getStringExtra("method")))
					new MeApi().registerWithPassword("register", getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"), pwd1, this);
				else
					new MeApi().setPassword("update", getIntent().getStringExtra("phone"), getIntent().getStringExtra("code"), pwd1, this);
			}
			else {
				ToastUtils.showToast(appContext, "两次输入的密码不一致");
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onSuccess(ResponseBean responseBean) {
		switch (responseBean.flagId) {
		// After registering or changing the password, log in with the new password
		case "register":
			// The first field is read again here, so the login uses the submitted password only as
			// long as the field is unchanged while the request runs.
			new MeApi().login("login", getIntent().getStringExtra("phone"), pwd1Edit.getText().toString().trim(), this);
			break;

		case "update":
			new MeApi().login("login", getIntent().getStringExtra("phone"), pwd1Edit.getText().toString().trim(), this);
			break;

		case "login":
			// The base class handles the login response before the toast and navigation below.
			super.onSuccess(responseBean);
			if ("register".equals(getIntent().getStringExtra("method")))
				ToastUtils.showToast(appContext, "注册成功");
			else
				ToastUtils.showToast(appContext, "密码修改成功");
			launchActivity(this, UserCenterActivity.class);
			// RegisterDoneReceiver picks this up and finishes the screen after UserCenterActivity
			// has been launched.
			sendBroadcast(new Intent("cn.com.fennevik.register.done"));
			break;

		default:
			break;
		}
	}

	@Override
	public void onFailure(ResponseBean responseBean) {
		// A failed login gets only this base handling, because no case below matches "login".
		super.onFailure(responseBean);
		switch (responseBean.flagId) {
		case "register":
			ToastUtils.showToast(appContext, "注册失败");
			break;

		case "update":
			ToastUtils.showToast(appContext, "密码修改失败，请重试.");
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(registerDoneReceiver);
		super.onDestroy();
	}

	/**
	 * Closes this screen once registration or password change has completed.
	 */
	private class RegisterDoneReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			if ("cn.com.fennevik.register.done".equals(intent.getAction())) {
				finish();
			}
		}
	}
}
