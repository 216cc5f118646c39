/*
 * Keeps the message segment control in step with the pager by selecting the segment whose index
 * matches the newly selected page.
 */
package cn.com.fennevik.ui.me;

import cn.com.fennevik.adapter.pager.EmptyPageChangeListener;

class MessageTabListener extends EmptyPageChangeListener {
	final MessageActivity owner;

	MessageTabListener(MessageActivity messageactivity) {
		super();
		this.owner = messageactivity;
	}

	@Override
	public void onPageSelected(int i) {
		owner.segmentView.selectItemIndex(i);
	}
}
