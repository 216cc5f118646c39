/*
 * Handles taps on the alert's right button: it passes the tapped view and the text now in
 * builder.editText to the listener, if set, then closes the dialog.
 */
package cn.com.fennevik.widget;

import android.view.View;

class AlertRightConfirmListener implements View.OnClickListener{

	final AlertDialogBuilder builder;
	final AlertDialogBuilder.OnTextConfirmListener listener;
	
	AlertRightConfirmListener(final AlertDialogBuilder alertDialogBuilder,final AlertDialogBuilder.OnTextConfirmListener listener){
		this.builder = alertDialogBuilder;
		this.listener = listener;
	}
	
	@Override
	public void onClick(View v) {
		if(listener != null){
			listener.onConfirm(v,builder.editText.getText().toString());
		}
		
		builder.dismiss();
		
	}

}
