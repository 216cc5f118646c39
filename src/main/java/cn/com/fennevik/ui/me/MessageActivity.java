/*
 * Shows the user's messages in three tabs: @-mentions, comments and likes. A ViewPager shows the
 * tabs, and its adapter creates each fragment the first time its page is requested and then reuses
 * it. A SegmentView picks the tab, and selectPage moves the pager to match. The title's right
 * button opens NotificationActivity for the logged-in community user.
 */
package cn.com.fennevik.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import cn.com.fennevik.R;
import cn.com.fennevik.ui.base.GFrameActivity;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TitleView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.NotificationActivity;
import com.umeng.comm.ui.fragments.AtMeFeedFragment;
import com.umeng.comm.ui.fragments.BaseFragment;
import com.umeng.comm.ui.fragments.CommentTabFragment;
import com.umeng.comm.ui.fragments.LikedMeFragment;
import com.umeng.comm.ui.widgets.SegmentView;

/**
 * 我的消息
 * 
 * @文件名称 MessageActivity.java
 */
public class MessageActivity extends GFrameActivity {

	@BindView(id = R.id.message_segmentview)
	SegmentView segmentView;

	@BindView(id = R.id.message_viewPager)
	private ViewPager viewPager;

	/**
	 * All three fields start as null. Each is filled on the first getItem call for its position
	 * and kept for later calls.
	 */
	private AtMeFeedFragment atMeFragment;
	private CommentTabFragment commentFragment;
	private LikedMeFragment likedFragment;

	@Override
	protected void setLayout() {
		setContentView(R.layout.message_activity);
	}

	@Override
	protected void initViews(Bundle savedInstanceState) {
		((TitleView) findViewById(R.id.message_title)).setTitle("我的消息").setLeftImageIcon(R.drawable.back).setLeftClickListener(this).setRightText("通知")
				.setRightClickListener(this);

		// Tab labels come from a string array looked up by name through ResFinder. Their order
		// must match the pages in getItem: 0 mentions, 1 comments, 2 likes.
		segmentView.setTabs(getResources().getStringArray(ResFinder.getResourceId(ResFinder.ResType.ARRAY, "umeng_comm_new_msg_titles")));
		segmentView.selectItemIndex(0);
		// selectPage uses only the position and ignores the button and the tag.
		segmentView.setOnItemCheckedListener(this::selectPage);

		MessagePagerAdapter adapter = new MessagePagerAdapter(getSupportFragmentManager());
		viewPager.setAdapter(adapter);
		viewPager.addOnPageChangeListener(new MessageTabListener(this));
	}

	void selectPage(RadioButton radioButton, int position, String tag) {
		viewPager.setCurrentItem(position);
	}

	@Override
	protected void onClickView(View v) {
		switch (v.getId()) {
			case R.id.title_leftView:
				this.finish();
				break;
			case R.id.title_rightView:
				// 打开通知页面
				Intent intent = new Intent(MessageActivity.this, NotificationActivity.class);
				// Passes the current login user from the CommConfig singleton to the notification
				// screen.
				intent.putExtra("user", CommConfig.getConfig().mLoginUser);
				MessageActivity.this.startActivity(intent);
				break;
			default:
				break;
		}
	}

	/**
	 * This is an inner class, not a static one, so getItem can read and fill the activity's cached
	 * fragment fields.
	 */
	class MessagePagerAdapter extends FragmentPagerAdapter {

		public MessagePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public Fragment getItem(int position) {
			BaseFragment f;
			// Any position other than 0 or 1 falls through to the likes fragment. getCount keeps
			// positions in the range 0 to 2.
			if (position == 0) {
				if (atMeFragment == null) {
					atMeFragment = new AtMeFeedFragment();
				}
				f = atMeFragment;
			} else if (position == 1) {
				if (commentFragment == null) {
					commentFragment = new CommentTabFragment();
				}
				f = commentFragment;
			} else {
				if (likedFragment == null) {
					likedFragment = new LikedMeFragment();
				}
				f = likedFragment;
			}
			return f;
		}

		/**
		 * Three pages, matching the three fragments that getItem hands out.
		 */
		@Override
		public int getCount() {
			return 3;
		}
	}

}
