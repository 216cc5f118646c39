/*
 * Restyles the two offline-map tab labels on each page change: the selected one gets the title-bar
 * color and the other gets the normal text color.
 */
package cn.com.fennevik.ui.me;

import cn.com.fennevik.R;
import cn.com.fennevik.adapter.pager.EmptyPageChangeListener;

class OfflineMapTabListener extends EmptyPageChangeListener {
	final OfflineMapActivity owner;

	OfflineMapTabListener(OfflineMapActivity offlinemapactivity) {
		super();
		this.owner = offlinemapactivity;
	}

	@Override
	public void onPageSelected(int i) {
		// Page 0 highlights firstTab, and any other index highlights secondTab. Both branches
		// refresh the city adapter.
		if (i == 0) {
			owner.firstTab.setTextColor(owner.getResources().getColor(R.color.common_title_bg));
			owner.secondTab.setTextColor(owner.getResources().getColor(R.color.normal_text_color));
			owner.cityAdapter.refresh();
		} else {
			owner.firstTab.setTextColor(owner.getResources().getColor(R.color.normal_text_color));
			owner.secondTab.setTextColor(owner.getResources().getColor(R.color.common_title_bg));
			owner.cityAdapter.refresh();
		}
		// An empty message with what 0 is posted to the owner's handler after every selection,
		// whichever page was chosen.
		owner.handler.sendEmptyMessage(0);
	}
}
