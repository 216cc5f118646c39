/*
 * Keeps the feedback counter label current by reading the whole feedback text after each edit.
 */
package cn.com.fennevik.ui.me;

import android.text.Editable;

import cn.com.fennevik.adapter.pager.BaseTextWatcher;

class FeedbackTextWatcher extends BaseTextWatcher {
	final FadebackActivity owner;

	FeedbackTextWatcher(FadebackActivity fadeback) {
		super();
		this.owner = fadeback;
	}

	@Override
	public void afterTextChanged(Editable editable) {
		String content = owner.feedbackEditText.getText().toString();
		// The remainder is 300 minus the typed length: 12 characters typed shows 12 and 288.
		owner.countTextView.setText(String.format("已输入%d字， 还可以输入%d字",
			content.length(), 300 - content.length()));
	}
}
