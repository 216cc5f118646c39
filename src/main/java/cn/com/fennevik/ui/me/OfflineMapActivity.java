/*
 * Offline map screen with two ViewPager pages: an expandable province and city list, and a list of
 * downloaded and downloading cities. Both adapters share one OfflineMapManager, which reports
 * progress to this activity. Every SDK callback only posts message 0, and handleMessage redraws
 * both lists. Title tabs and swipes move between the pages, and the manager is destroyed with the
 * activity.
 */
package cn.com.fennevik.ui.me;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.OfflineCityAdapter;
import cn.com.fennevik.adapter.OfflineProvinceAdapter;
import cn.com.fennevik.adapter.ViewPagerAdapter;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TitleView;

import com.amap.api.maps.offlinemap.OfflineMapManager;

import java.util.ArrayList;

/**
 * 离线地图
 * 
 * @文件名称 OfflineMapActivity.java
 */
public class OfflineMapActivity extends GFrameActivity implements OfflineMapManager.OfflineMapDownloadListener {

	/** 城市列表 */
	@BindView(id = R.id.offline_all_textView, clickable = true)
	TextView firstTab;
	/** 下载管理 */
	@BindView(id = R.id.offline_downloaded_textView, clickable = true)
	TextView secondTab;

	/**
	 * Page 0 is the province list and page 1 the city list, matching the tab clicks below.
	 */
	private ViewPager viewPager;
	private OfflineMapManager mapManager;
	private OfflineProvinceAdapter provinceAdapter;
	/** 已下载和下载中的城市 */
	OfflineCityAdapter cityAdapter;

	@Override
	protected void setLayout() {
		setContentView(R.layout.offline_map_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView titleView = (TitleView) findViewById(R.id.offline_title);
		titleView.setTitle("离线地图").setLeftImageIcon(R.drawable.back).setLeftClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.offline_viewPager);

		// The activity is both the context and the download listener, so it receives onDownload,
		// onCheckUpdate and onRemove.
		mapManager = new OfflineMapManager(this, this);

		// Inflated with no parent, because ViewPagerAdapter adds the view to the pager itself.
		ExpandableListView provinceList = (ExpandableListView) LayoutInflater.from(this)
				.inflate(R.layout.offline_viewpager_all_item, null);
		// The province list is read from the manager once, at setup.
		provinceAdapter = new OfflineProvinceAdapter(mapManager.getOfflineMapProvinceList(), mapManager, this);
		provinceList.setAdapter(provinceAdapter);
		// The adapter also receives group expand and collapse events.
		provinceList.setOnGroupCollapseListener(provinceAdapter);
		provinceList.setOnGroupExpandListener(provinceAdapter);

		ListView cityList = (ListView) LayoutInflater.from(this).inflate(R.layout.offline_viewpager_download_item, null);
		cityAdapter = new OfflineCityAdapter(this, mapManager);
		cityList.setAdapter(cityAdapter);

		ArrayList<View> views = new ArrayList<View>();
		views.add(provinceList);
		views.add(cityList);
		// Page order in this list sets the indices that setCurrentItem uses.
		viewPager.setAdapter(new ViewPagerAdapter(views));
		// Keeps the tab headers in step with swipes.
		viewPager.addOnPageChangeListener(new OfflineMapTabListener(this));
	}

	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
			case R.id.title_leftView:
				finish();
				break;
			case R.id.offline_all_textView:
				viewPager.setCurrentItem(0);
				break;
			case R.id.offline_downloaded_textView:
				viewPager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}

	@Override
	public void handleMessage(Message msg) {
		// Only message 0 is handled; all three callbacks send it.
		if (msg.what == 0) {
			// Both lists are redrawn together, because one download changes both the province
			// entries and the downloaded list.
			provinceAdapter.notifyDataSetChanged();
			cityAdapter.refresh();
		}
	}

	@Override
	public void onDownload(int status, int completeCode, String name) {
		// Status, progress and name are not used here; the adapters read the current state from
		// the manager when they redraw.
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onCheckUpdate(boolean hasNew, String name) {
		handler.sendEmptyMessage(0);
	}

	@Override
	public void onRemove(boolean success, String name, String describe) {
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		// The manager is released before super.onDestroy.
		mapManager.destroy();
		super.onDestroy();
	}
}
