/*
 * Forwards each check on the message segment control to MessageActivity.selectPage with the same
 * button, index and string. Instances come only from the static factory, because the constructor
 * is private.
 */
package cn.com.fennevik.ui.me;

import android.widget.RadioButton;

import com.umeng.comm.ui.widgets.SegmentView;

final class SegmentCheckListener implements SegmentView.OnItemCheckedListener {
	private final MessageActivity activity;

	/**
	 * Gives the same listener as create, but it can be called only inside this class.
	 */
	private static SegmentView.OnItemCheckedListener createFromActivity(MessageActivity messageactivity) {
		return new SegmentCheckListener(messageactivity);
	}

	public static SegmentView.OnItemCheckedListener create(MessageActivity messageactivity) {
		return new SegmentCheckListener(messageactivity);
	}

	@Override
	public void onCheck(RadioButton radiobutton, int i, String s) {
		// Nothing is filtered or changed on the way through, so selectPage sees every check event.
		activity.selectPage(radiobutton, i, s);
	}

	private SegmentCheckListener(MessageActivity messageactivity) {
		activity = messageactivity;
	}
}
