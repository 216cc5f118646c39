/*
 * Extends the platform Switch and adapts its CompoundButton checked-change callback to
 * OnCheckListener, handing over this Switch instead of the CompoundButton.
 */
package cn.com.fennevik.widget.material;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CompoundButton;

/**
 * 开关，状态改变时回调OnCheckListener
 */
public class Switch extends android.widget.Switch {

	public interface OnCheckListener {
		void onCheckedChanged(Switch view, boolean isChecked);
	}

	public Switch(Context context) {
		super(context);
	}

	public Switch(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * setOnCheckedChangeListener keeps one listener, so each call replaces the previous one.
	 */
	public void setOncheckListener(final OnCheckListener listener) {
		setOnCheckedChangeListener(new OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				listener.onCheckedChanged(Switch.this, isChecked);
			}
		});
	}
}
