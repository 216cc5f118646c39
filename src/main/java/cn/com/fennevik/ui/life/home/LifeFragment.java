/*
 * Hosts a two-page pager, holding a community feed and the activity list, under a two-tab segment
 * bar, plus an add menu in a popup. The segment bar and pager drive each other: a tab check goes
 * through TabCheckedListener to onTabChanged, which moves the pager, and a page swipe goes through
 * PageSelectedListener, which selects the tab. The pager adapter creates each child fragment once
 * and keeps it in a field so onActivityResult can forward results to both. Add-menu choices need a
 * logged-in user from DataStore, otherwise the login screen opens.
 */
package cn.com.fennevik.ui.life.home;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RadioButton;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameFragment;
import cn.com.fennevik.ui.life.AddActivity;
import cn.com.fennevik.ui.me.LoginActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.annotation.BindView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.activities.SearchActivity;
import com.umeng.comm.ui.fragments.CommunityMainFragment;
import com.umeng.comm.ui.widgets.SegmentView;

public class LifeFragment extends GFrameFragment{
	private static final int REQUEST_ADD = 8;
	/**
	 * Cached until onDestroy clears it, so getInstance hands back the same fragment while it
	 * lives.
	 */
	private static LifeFragment instance;
	public static Fragment getInstance(){
		if(instance==null){
			instance = new LifeFragment();
		}
		return instance;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// A new main screen gets a new fragment instead of this one.
		instance = null;
	}
	
	@BindView(id = R.id.life_rightView, clickable = true)
	private View rightView;
	@BindView(id = R.id.life_add_image)
	private View addImageView;
	@BindView(id = R.id.life_viewPager)
	private ViewPager viewPager;
	@BindView(id = R.id.life_segmentView)
	SegmentView segmentView;
	
	private ActivityListFragment activityFragment;
	private CommunityMainFragment communityFragment;

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.life_fragment, container, false);
	}

	@Override
	protected void initView(View parent, Bundle savedInstanceState) {
		parent.findViewById(R.id.life_leftImage).setOnClickListener(this);
	
		// Tab order must match LifePagerAdapter: index 0 is the community feed and index 1 the
		// activity list.
		this.segmentView.setTabs(new String [] {"社区","活动"});
		this.segmentView.selectItemIndex(0);
		this.segmentView.setOnItemCheckedListener(TabCheckedListener.create(this));
		
		LifePagerAdapter pagerAdapter = new LifePagerAdapter(getChildFragmentManager());
		this.viewPager.setAdapter(pagerAdapter);
		this.viewPager.addOnPageChangeListener(new PageSelectedListener(this));
	}
	
	/**
	 * Receives the checked tab index; index 1 records the "skipe_activity" event and any other
	 * index records "skipe_strategy".
	 */
	void onTabChanged(RadioButton radioButton, int currentTab, String tabName) {
        this.viewPager.setCurrentItem(currentTab);
       
        if(currentTab == 1) {
        	MobclickAgent.onEvent(context, "skipe_activity");
        } else {
        	MobclickAgent.onEvent(context, "skipe_strategy");
        }
    }
	
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both children get every result; ActivityListFragment reloads on its own request codes,
		// including REQUEST_ADD from the add menu here.
		if (activityFragment != null) {
			activityFragment.onActivityResult(requestCode, resultCode, data);
		}
		
		if (communityFragment != null) {
			communityFragment.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private PopupWindow popupWindow;

	@Override
	protected void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.life_leftImage:
			startActivity(new Intent(context,SearchActivity.class));
			break;
		case R.id.life_rightView:
			if (popupWindow == null) {
				createPopupWindow();
			}
			// Built on the first tap and reused after that.
			popupWindow.showAsDropDown(addImageView);
			break;
		case R.id.add_pop_text1:
			// Clicks on these ids come from the popup's views, whose listeners are set in
			// createPopupWindow, so popupWindow is already built here.
			popupWindow.dismiss();
			if (DataStore.getInstance().getUser() != null) {
				Intent addIntent = new Intent(context, AddActivity.class);
				startActivityForResult(addIntent, REQUEST_ADD);
				MobclickAgent.onEvent(context, "add_activity");
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			break;
		case R.id.add_pop_text2:
			popupWindow.dismiss();
			if (DataStore.getInstance().getUser() != null) {
				startActivity(new Intent(getActivity(), PostFeedActivity.class));
				MobclickAgent.onEvent(context, "add_strategy");
			} else {
				startActivity(new Intent(context, LoginActivity.class));
			}
			
			break;
		default:
			break;
		}
	}

	private void createPopupWindow() {
		View contentView = getActivity().getLayoutInflater().inflate(
				R.layout.activity_add_pop, null, false);
		// Fixed at 100 by 89 dp, converted to pixels for the current screen.
		popupWindow = new PopupWindow(contentView, ScreenUtil.dpToPx(context, 100.0F),
				ScreenUtil.dpToPx(context, 89.0F), true);
		// A background drawable is set so touches outside the window can dismiss it; older
		// platform versions ignore outside touches without one.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		
		contentView.findViewById(R.id.add_pop_text1).setOnClickListener(this);
		contentView.findViewById(R.id.add_pop_text2).setOnClickListener(this);
	}
	
	class LifePagerAdapter extends FragmentPagerAdapter {

        public LifePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        // Page 1 is the activity list, every other page the community feed.
        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if(position == 1) {
                // FragmentPagerAdapter asks for an item only when the fragment at that position is
                // not already attached, and the field keeps the same fragment for result
                // forwarding.
                if(activityFragment == null) {
                	activityFragment = ActivityListFragment.getInstance();
                }
                fragment = activityFragment;
            } else {
                if(communityFragment == null) {
                	communityFragment = new CommunityMainFragment();
                	communityFragment.setBackButtonVisibility(View.INVISIBLE);
                	
                }
                fragment = communityFragment;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }
    }
}
