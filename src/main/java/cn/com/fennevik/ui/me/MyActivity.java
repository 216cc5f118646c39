/*
 * Shows the user's activities on two pages: those the user joined and those the user created. Each
 * page is a RecyclerView held in a ViewPager. loadData fetches only the joined list. showTab
 * highlights the chosen tab label and fetches that tab's list when it is empty. Replies come back
 * to onSuccess and onFailure tagged "getJoined" or "getCreate". They refill the list objects that
 * the two adapters were built with.
 */
package cn.com.fennevik.ui.me;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.activity.ActivityAdapter;
import cn.com.fennevik.adapter.ViewPagerAdapter;
import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.api.me.MeApi;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.LoadingDialog;
import cn.com.fennevik.widget.TitleView;

import java.util.ArrayList;

/**
 * 我的活动
 * 
 * @文件名称 MyActivity.java
 */
public class MyActivity extends GFrameActivity {

	/** 我报名的活动 */
	@BindView(id = R.id.my_activity_join_textView, clickable = true)
	private TextView joinTextView;
	/** 我发起的活动 */
	@BindView(id = R.id.my_activity_create_textView, clickable = true)
	private TextView createTextView;

	static final int REQUEST_ACTIVITY_DETAIL = 5;

	private ViewPager viewPager;

	/**
	 * Read once in initViews. While it is null, no list request is ever sent.
	 */
	private User user;
	private MeApi api;

	/**
	 * Each adapter holds these same list objects. onSuccess clears and refills them in place, so
	 * replacing them with new lists would cut the adapters off from the data.
	 */
	ArrayList<ActivityBean.ActivityItem> joinedActivities;
	ArrayList<ActivityBean.ActivityItem> createdActivities;

	private ActivityAdapter joinedAdapter;
	private ActivityAdapter createdAdapter;

	@Override
	protected void setLayout() {
		this.setContentView(R.layout.my_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		TitleView titleView = (TitleView) findViewById(R.id.my_activity_title);
		viewPager = (ViewPager) findViewById(R.id.my_activity_viewPager);

		api = new MeApi();
		user = DataStore.getInstance().getUser();

		ArrayList<View> views = new ArrayList<View>();
		// The cast to RecyclerView below requires the root of this layout to be a RecyclerView;
		// otherwise a ClassCastException is thrown.
		View view1 = LayoutInflater.from(appContext).inflate(R.layout.recylerview_item, null);
		View view2 = LayoutInflater.from(appContext).inflate(R.layout.recylerview_item, null);

		views.add(view1);
		views.add(view2);

		RecyclerView grid1 = (RecyclerView) view1;
		RecyclerView grid2 = (RecyclerView) view2;

		titleView.setTitle("我的活动").setLeftImageIcon(R.drawable.back).setLeftClickListener(this);
		// The page order (view1 joined, view2 created) matches the tab indexes 0 and 1 used in
		// showTab and onClickView.
		viewPager.setAdapter(new ViewPagerAdapter(views));
		grid1.setHasFixedSize(true);
		grid1.setLayoutManager(new LinearLayoutManager(this.appContext));
		grid2.setHasFixedSize(true);
		grid2.setLayoutManager(new LinearLayoutManager(this.appContext));

		joinedActivities = new ArrayList<ActivityBean.ActivityItem>();
		createdActivities = new ArrayList<ActivityBean.ActivityItem>();
		// 构造参加的活动
		joinedAdapter = new MyActivityJoinedAdapter(this, appContext, joinedActivities);
		// 构造发起的活动列表
		createdAdapter = new MyActivityCreatedAdapter(this, appContext, createdActivities);
		grid1.setAdapter(joinedAdapter);
		grid2.setAdapter(createdAdapter);
		viewPager.addOnPageChangeListener(new MyActivityTabListener(this));
	}

	@Override
	protected void loadData() {
		// Only the joined list loads up front. The created list waits until showTab(1) finds it
		// empty.
		if (user != null) {
			LoadingDialog.showLoading(activity, null, true);
			api.listActivities("getJoined", user.myid, this);
		}
	}

	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
			case R.id.title_leftView:
				this.finish();
				break;
			case R.id.my_activity_join_textView:
				// showTab sets the label colours and may start a fetch before the pager moves to
				// the page.
				showTab(0);
				viewPager.setCurrentItem(0);
				break;
			case R.id.my_activity_create_textView:
				showTab(1);
				viewPager.setCurrentItem(1);
				break;
			default:
				break;
		}
	}

	/**
	 * 展示我的活动中的标签
	 * 
	 * @param i
	 */
	void showTab(int i) {
		// 0 selects the joined tab and any other value selects the created tab. A list is
		// refetched only while it is empty and a user is stored, so a tab whose last reply had no
		// items requests again on every switch.
		if (i == 0) {
			joinTextView.setTextColor(this.getResources().getColor(R.color.common_title_bg));
			createTextView.setTextColor(this.getResources().getColor(R.color.normal_text_color));
			// 构造参加的活动
			if (joinedActivities.size() == 0 && user != null) {
				LoadingDialog.showLoading(activity, null, true);
				api.listActivities("getJoined", user.myid, this);
			}
		}

		else {
			joinTextView.setTextColor(this.getResources().getColor(R.color.normal_text_color));
			createTextView.setTextColor(this.getResources().getColor(R.color.common_title_bg));

			if (createdActivities.size() == 0 && user != null) {
				// The created list uses listMyActivities, while the joined list uses
				// listActivities.
				LoadingDialog.showLoading(activity, null, true);
				// 构造发起的活动
				api.listMyActivities("getCreate", user.myid, this);
			}
		}
	}

	@Override
	public void onSuccess(ResponseBean rb) {
		super.onSuccess(rb);
		switch (rb.flagId) {
			case "getJoined":
				ActivityBean content = (ActivityBean) rb.data;
				// The list is cleared before the reply is checked, so a null reply or one without
				// data leaves it empty. refresh is called only when data is present.
				joinedActivities.clear();
				if (content != null && content.data != null) {
					joinedActivities.addAll(content.data);
					joinedAdapter.refresh();
				}
				break;
			case "getCreate":
				content = (ActivityBean) rb.data;
				createdActivities.clear();
				if (content != null && content.data != null) {
					createdActivities.addAll(content.data);
					createdAdapter.refresh();
				}
				break;
		}
	}

	/**
	 * On failure the lists stay as they were and only a toast is shown.
	 */
	@Override
	public void onFailure(ResponseBean rb) {
		super.onFailure(rb);
		switch (rb.flagId) {
			case "getJoined":
				ToastUtils.showToast(appContext, "获取报名活动列表失败");
				break;
			case "getCreate":
				ToastUtils.showToast(appContext, "获取发起活动列表失败");
				break;
		}
	}
}
