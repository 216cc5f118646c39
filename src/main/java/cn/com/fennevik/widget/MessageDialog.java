/*
 * A DialogFragment whose create factory writes the title, message and listener straight into
 * fields, which onCreateDialog reads when it builds an AlertDialog. The 确定 button calls onConfirm
 * and 取消 calls onCancel. Each call is skipped when no listener was given.
 */
package cn.com.fennevik.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 带"确定"/"取消"的提示框
 */
public class MessageDialog extends DialogFragment {

	public interface OnDialogListener {
		void onCancel();

		void onConfirm();
	}

	private String title;
	private String message;
	private OnDialogListener listener;

	/**
	 * The fields are set on the new instance here and are read only when the fragment builds its
	 * dialog.
	 */
	public static MessageDialog create(String title, String message, OnDialogListener listener) {
		MessageDialog dialog = new MessageDialog();
		dialog.title = title;
		dialog.message = message;
		dialog.listener = listener;
		return dialog;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		return new AlertDialog.Builder(getActivity())
				.setTitle(title)
				.setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onConfirm();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (listener != null) {
							listener.onCancel();
						}
					}
				})
				.create();
	}
}
