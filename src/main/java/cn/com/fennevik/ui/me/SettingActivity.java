/*
 * Settings screen whose rows open feedback, help, a disclaimer page and an about page, and log the
 * user out. DataStore's current user decides whether the logout row is shown and whether feedback
 * opens FadebackActivity or LoginActivity. Both web pages reuse WebActivity, passing the page
 * address and title as the "url" and "title" extras.
 */
package cn.com.fennevik.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.base.WebActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import com.umeng.comm.core.impl.CommunityFactory;

/**
 * 设置的界面
 */
public class SettingActivity extends GFrameActivity {

	/**
	 * This row is bound with clickable set, while the other rows get their click listeners in
	 * initViews. Both paths end in onClickView.
	 */
	@BindView(id = R.id.setting_loginout_Layout, clickable = true)
	View logoutLayout;


	@Override
	protected void setLayout() {
		this.setContentView(R.layout.setting_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView title = (TitleView) findViewById(R.id.setting_title);
		findViewById(R.id.setting_fadeback_Layout).setOnClickListener(this);
		findViewById(R.id.setting_help_Layout).setOnClickListener(this);
		findViewById(R.id.setting_statement_Layout).setOnClickListener(this);
		findViewById(R.id.setting_about_Layout).setOnClickListener(this);
		TextView versionText = (TextView) findViewById(R.id.setting_version_textView);
		title.setTitle("设置").setLeftImageIcon(R.drawable.back).setLeftClickListener(this);

		// Visibility is set once here from the current user, and nothing in this class changes it
		// later.
		if (DataStore.getInstance().getUser() != null)
			logoutLayout.setVisibility(View.VISIBLE);
		else
			logoutLayout.setVisibility(View.GONE);
		
		versionText.setText("当前版本:V1.0.0118");
	}

	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
		case R.id.title_leftView:
			finish();
			break;
			
		case R.id.setting_fadeback_Layout:
			// Feedback needs a logged-in user. Without one, the login screen opens instead.
			if (DataStore.getInstance().getUser() != null) {
				launchActivity(this, FadebackActivity.class);
			}else {
				launchActivity(this, LoginActivity.class);
			}
			break;
			
		case R.id.setting_help_Layout:
			launchActivity(this, HelpActivity.class);
			break;
			
		case R.id.setting_statement_Layout:
			Intent mintent = new Intent(this, WebActivity.class);
			mintent.putExtra("url", "http://config.example/app/config/mianze.aspx?id=1");
			mintent.putExtra("title", "免责声明");
			launchActivity(this, mintent);
			
			break;

		case R.id.setting_about_Layout:
			Intent intent = new Intent(this, WebActivity.class);
			intent.putExtra("url", "http://config.example/app/config/about.aspx?");
			intent.putExtra("title", "关于摩途导航");
			launchActivity(this, intent);
			break;

		case R.id.setting_loginout_Layout:
			// The loading dialog appears before the community SDK logout starts. LogoutListener is
			// given this activity so it can act on the result.
			LoadingDialog.showLoading(activity,null,true);
			CommunityFactory.getCommSDK(this).logout(appContext, new LogoutListener(this));
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
	}
}
