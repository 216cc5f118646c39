/*
 * Keeps a single ProgressDialog in a static field shared by all callers. showLoading reuses it
 * while it is showing and otherwise builds a new one on the given context. dismiss hides it and
 * clears the field, so the next call builds a fresh dialog.
 */
package cn.com.fennevik.widget;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 全局共用的加载框，同一时间只显示一个
 */
public class LoadingDialog {

	private static ProgressDialog dialog;

	/**
	 * @param message    提示文字，null时只显示进度圈
	 * @param cancelable 是否可按返回键取消
	 */
	public static void showLoading(Context context, String message, boolean cancelable) {
		// 正在显示时只更新文字，不再叠加新的加载框
		if (dialog == null || !dialog.isShowing()) {
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			dialog.setCanceledOnTouchOutside(false);
		}
		dialog.setCancelable(cancelable);
		dialog.setMessage(message);
		dialog.show();
	}

	/**
	 * 没有显示加载框时什么也不做
	 */
	public static void dismiss() {
		if (dialog != null) {
			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			dialog = null;
		}
	}
}
