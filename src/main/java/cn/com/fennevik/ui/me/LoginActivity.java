/*
 * Handles the login screen. On the login button it reads the name and password, shows a loading
 * dialog and sends a "login" request through MeApi, with this activity as the callback. onSuccess
 * and onFailure pick out that reply by its flagId. The register and forgot-password links both
 * open ForgotPwdActivity, told apart by a "type" extra. A broadcast receiver, registered in
 * initViews and unregistered in onDestroy, closes this screen when a registration-done broadcast
 * arrives. The QQ, WeChat and Weibo icons only show a toast.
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

import com.umeng.analytics.MobclickAgent;

/**
 * 登陆界面
 * 
 * @文件名称 LoginActivity.java
 */
public class LoginActivity extends GFrameActivity {

	@BindView(id = R.id.login_name_editText)
	EditText nameEditText;

	@BindView(id = R.id.login_pwd_editText)
	EditText passwordEditText;

	/**
	 * No listener is set for the login button in this class. The clickable flag on this binding is
	 * its only link to the login_button case in onClickView.
	 */
	@BindView(id = R.id.login_button, clickable = true)
	View loginButton;

	/**
	 * Created and registered in initViews and unregistered in onDestroy, so the two calls must
	 * stay paired. unregisterReceiver throws IllegalArgumentException for a receiver that was
	 * never registered.
	 */
	private RegisterDoneReceiver registerDoneReceiver;

	@Override
	protected void setLayout() {
		setContentView(R.layout.login_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView titleView = (TitleView) findViewById(R.id.login_title);
		findViewById(R.id.login_forget_textView).setOnClickListener(this);// 忘记密码
		findViewById(R.id.login_qq_imageView).setOnClickListener(this);// qq
		findViewById(R.id.login_wechat_imageView).setOnClickListener(this);// 微信
		findViewById(R.id.login_weibo_imageView).setOnClickListener(this);// 微博

		registerDoneReceiver = new RegisterDoneReceiver();
		titleView.setTitle("登录").setLeftImageIcon(R.drawable.back).setLeftClickListener(this).setRightText("注册").setRightTextBackgroundColor(R.color.right_title_bg)
				.setRightClickListener(this);

		nameEditText.addTextChangedListener(new LoginInputWatcher(this));
		passwordEditText.addTextChangedListener(new LoginButtonWatcher(this));

		MobclickAgent.onEvent(appContext, "login");
		// This action string must match the one checked in RegisterDoneReceiver.onReceive, or the
		// broadcast is delivered but ignored.
		this.registerReceiver(registerDoneReceiver, new IntentFilter("cn.com.fennevik.register.done"));
	}

	@Override
	protected void onClickView(View view) {
		switch (view.getId()) {
			case R.id.title_leftView:
				this.finish();
				break;
			// The right title text opens the same ForgotPwdActivity as the forgot link. Only the
			// "type" extra ("register" here, "forgot" below) separates the two flows.
			case R.id.title_rightView:
				this.hideSoftInput();
				Intent intent = new Intent(LoginActivity.this, ForgotPwdActivity.class);
				intent.putExtra("type", "register");
				this.launchActivity(this, intent);
				MobclickAgent.onEvent(appContext, "register");
				break;
			case R.id.login_forget_textView:
				this.hideSoftInput();
				intent = new Intent(LoginActivity.this, ForgotPwdActivity.class);
				intent.putExtra("type", "forgot");
				this.launchActivity(this, intent);
				MobclickAgent.onEvent(appContext, "forgot_pwd");
				break;
			case R.id.login_button:
				this.hideSoftInput();
				// Leading and trailing spaces are dropped before sending, so " abc " is sent as
				// "abc".
				String name = nameEditText.getText().toString().trim();
				String password = passwordEditText.getText().toString().trim();
				LoadingDialog.showLoading(this, "加载中……", false);
				MeApi api = new MeApi();
				// "login" is the flagId that the reply carries back to onSuccess and onFailure.
				api.login("login", name, password, this);
				break;
			case R.id.login_qq_imageView:
				ToastUtils.showToast(appContext, "登录QQ");
				break;
			case R.id.login_wechat_imageView:
				ToastUtils.showToast(appContext, "登录微信");
				break;
			case R.id.login_weibo_imageView:
				ToastUtils.showToast(appContext, "登录微博");
				break;
			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		this.finish();
	}

	@Override
	public void onSuccess(ResponseBean rb) {
		// The super call runs before the flagId switch, for every reply.
		super.onSuccess(rb);
		switch (rb.flagId) {
			case "login":
				ToastUtils.showToast(appContext, "登录成功");
				this.finish();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// The receiver is unregistered before the base class tears the activity down.
		this.unregisterReceiver(registerDoneReceiver);
		super.onDestroy();
	}

	@Override
	public void onFailure(ResponseBean rb) {
		super.onFailure(rb);
		switch (rb.flagId) {
			case "login":
				// When the failed reply has data, its text is shown; otherwise a generic failure
				// message appears.
				if (rb.data != null) {
					ToastUtils.showToast(appContext, rb.data.toString());
				} else {
					ToastUtils.showToast(appContext, "登录失败");
				}
				break;
			default:
				break;
		}
	}
	
	/** 接收注册完成的广播 */
	private class RegisterDoneReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// The action is checked again here, so only the registration-done broadcast closes the
			// screen.
			if ("cn.com.fennevik.register.done".equals(action)) {
				LoginActivity.this.finish();
			}
		}

	}
}
