/*
 * Leaves every ViewPager page callback empty. MyActivityTabListener extends it and overrides only
 * onPageSelected to switch tabs.
 */
package cn.com.fennevik.adapter.pager;

import android.support.v4.view.ViewPager;

/**
 * 空实现的OnPageChangeListener，子类只重写需要的方法
 */
public class EmptyPageChangeListener implements ViewPager.OnPageChangeListener {

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
