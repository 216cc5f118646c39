/*
 * Shows a help screen with five question rows. Tapping a row opens WebActivity with that row's
 * fixed page address and question title, passed as the "url" and "title" extras. The title bar's
 * back icon closes the screen.
 */
package cn.com.fennevik.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.ui.base.WebActivity;
import cn.com.fennevik.widget.TitleView;

/**
 * 帮助类
 * 
 * @文件名称 HelpActivity.java
 */
public class HelpActivity extends GFrameActivity {

	@Override
	protected void setLayout() {
		setContentView(R.layout.help_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView titleView = (TitleView) findViewById(R.id.help_title);

		// Every row and the title's left view send their clicks to this activity, and onClickView
		// tells them apart by view id.
		findViewById(R.id.help_certificate_Layout).setOnClickListener(this);// 关于证件
		findViewById(R.id.help_nocard_Layout).setOnClickListener(this);// 关于无牌车
		findViewById(R.id.help_insuage_Layout).setOnClickListener(this);// 购买保险
		findViewById(R.id.help_ubi_Layout).setOnClickListener(this);// 什么是UBI
		findViewById(R.id.help_support_Layout).setOnClickListener(this);// 如何支持

		// The left icon's click reaches onClickView with the id title_leftView, which finishes the
		// screen.
		titleView.setTitle("帮助").setLeftImageIcon(R.drawable.back).setLeftClickListener(this);
	}

	@Override
	protected void onClickView(View v) {
		Intent intent;
		// The five row cases match apart from the id value at the end of the address (1 to 5) and
		// the title text. Each case builds a fresh WebActivity intent.
		switch (v.getId()) {
			case R.id.help_certificate_Layout:
				intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", "http://sys.helpdesk.example/app/config/view.aspx?id=1");
				intent.putExtra("title", "为什么要上传驾驶证、行驶证?");
				launchActivity(this, intent);
				break;
			case R.id.help_nocard_Layout:
				intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", "http://sys.helpdesk.example/app/config/view.aspx?id=2");
				intent.putExtra("title", "水车、无牌车可以发起活动么?");
				launchActivity(this, intent);
				break;
			case R.id.help_insuage_Layout:
				intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", "http://sys.helpdesk.example/app/config/view.aspx?id=3");
				intent.putExtra("title", "我可以在线购买保险等业务么?");
				launchActivity(this, intent);
				break;
			case R.id.help_ubi_Layout:
				intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", "http://sys.helpdesk.example/app/config/view.aspx?id=4");
				intent.putExtra("title", "什么是UBI车险?");
				launchActivity(this, intent);
				break;
			case R.id.help_support_Layout:
				intent = new Intent(this, WebActivity.class);
				intent.putExtra("url", "http://sys.helpdesk.example/app/config/view.aspx?id=5");
				intent.putExtra("title", "如何支持你们?");
				launchActivity(this, intent);
				break;
			case R.id.title_leftView:
				this.finish();
				break;
			// Clicks from any other view are ignored.
			default:
				break;
		}
	}
}
