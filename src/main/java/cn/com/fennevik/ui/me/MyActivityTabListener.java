/*
 * Passes ViewPager page changes to MyActivity so its tabs follow swipes; the other callbacks stay
 * empty.
 */
package cn.com.fennevik.ui.me;

import cn.com.fennevik.adapter.pager.EmptyPageChangeListener;

class MyActivityTabListener extends EmptyPageChangeListener {
	final MyActivity owner;

	MyActivityTabListener(MyActivity myactivity) {
		super();
		this.owner = myactivity;
	}

	/**
	 * Passes each new page index to owner.showTab.
	 */
	@Override
	public void onPageSelected(int i) {
		owner.showTab(i);
	}
}
