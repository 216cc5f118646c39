/*
 * Forwards segment-bar tab checks to LifeFragment.onTabChanged, which moves the pager and logs an
 * event; create returns it typed as the listener interface, and the constructor is private.
 */
package cn.com.fennevik.ui.life.home;

import android.widget.RadioButton;

import com.umeng.comm.ui.widgets.SegmentView;

final class TabCheckedListener implements SegmentView.OnItemCheckedListener {
	private final LifeFragment fragment;

	private TabCheckedListener(LifeFragment fragment) {
		this.fragment = fragment;
	}

	public static SegmentView.OnItemCheckedListener create(LifeFragment fragment) {
		return new TabCheckedListener(fragment);
	}

	@Override
	public void onCheck(RadioButton button, int index, String tabName) {
		fragment.onTabChanged(button, index, tabName);
	}

}
