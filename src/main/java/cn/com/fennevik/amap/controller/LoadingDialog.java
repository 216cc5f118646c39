/*
 * Keeps one shared spinner progress dialog for the whole app behind static methods, plus a
 * pass-through toast helper.
 */
package cn.com.fennevik.amap.controller;

import android.app.ProgressDialog;
import android.content.Context;

import cn.com.fennevik.util.ToastUtils;

public class LoadingDialog {

	private static ProgressDialog dialog;

	public static void showToast(Context context, String text) {
		ToastUtils.showToast(context, text);
	}

	public static void showProgress(Context context, String message) {
		if (context != null) {
			// A new dialog is built only when none exists or the last one is hidden, so a visible
			// dialog is reused and just gets the new message.
			if (dialog == null || !dialog.isShowing()) {
				dialog = new ProgressDialog(context);
				dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
				dialog.setIndeterminate(false);
				dialog.setCancelable(true);
			}
			dialog.setMessage(message);
			dialog.show();
		}
	}

	public static void dismissProgress() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public static ProgressDialog getDialog() {
		return dialog;
	}

	public static void setDialog(ProgressDialog dialog) {
		LoadingDialog.dialog = dialog;
	}

}
