/*
 * A DatePickerDialog whose onStop is empty, so the parent's stop handling never runs when the
 * dialog stops. The two constructors pass their arguments to the matching DatePickerDialog
 * constructors, one of them with a theme.
 */
package cn.com.fennevik.widget;

import android.app.DatePickerDialog;
import android.content.Context;

/*
 * 重写onStop且不调用父类实现
 */
public class NoStopDatePickerDialog extends DatePickerDialog {

	public NoStopDatePickerDialog(Context context,
			OnDateSetListener callBack,
			int year,
			int monthOfYear,
			int dayOfMonth) {
		super(context, callBack, year, monthOfYear, dayOfMonth);
	}
	
	public NoStopDatePickerDialog(Context context,
			int theme, 
	        OnDateSetListener callBack,
	        int year, 
	        int monthOfYear, 
	        int dayOfMonth) {
		super(context, theme, callBack, year, monthOfYear, dayOfMonth);
	}
	
	@Override
	protected void onStop() {
	}

}
