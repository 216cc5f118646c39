/*
 * Keeps the segment bar in step with the pager by selecting the tab whose index matches the newly
 * selected page.
 */
package cn.com.fennevik.ui.life.home;

import cn.com.fennevik.adapter.pager.EmptyPageChangeListener;

class PageSelectedListener extends EmptyPageChangeListener {
	final LifeFragment fragment;

	PageSelectedListener(LifeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onPageSelected(int position) {
		fragment.segmentView.selectItemIndex(position);
	}
}
