/*
 * Forwards the date picked in a DatePickerDialog to the activity's onBirthdaySet unchanged. The
 * private constructor makes create the only way to build one.
 */
package cn.com.fennevik.ui.me;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

/**
 * 描述：个人中心日期选择事件
 * 
 */
final class UserCenterDateListener implements DatePickerDialog.OnDateSetListener {

	private final UserCenterActivity activity;

	private UserCenterDateListener(UserCenterActivity activity) {
		this.activity = activity;
	}

	public static DatePickerDialog.OnDateSetListener create(UserCenterActivity activity) {
		return new UserCenterDateListener(activity);
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		// monthOfYear is zero-based as DatePicker reports it, so March arrives as 2.
		activity.onBirthdaySet(view, year, monthOfYear, dayOfMonth);
	}
}
