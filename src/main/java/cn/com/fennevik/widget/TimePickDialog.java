package cn.com.fennevik.widget;

import android.app.TimePickerDialog;
import android.content.Context;

/*
 * 重写onStop且不调用父类实现
 */
public class TimePickDialog extends TimePickerDialog {

	public TimePickDialog(Context context,
			OnTimeSetListener callBack,
			int hourOfDay,
			int minute,
			boolean is24HourView) {
		super(context, callBack, hourOfDay, minute, is24HourView);
	}

	/**
	 * Left empty, so TimePickerDialog's own onStop never runs when this dialog stops.
	 */
	@Override
	protected void onStop() {
	}

}
