/*
 * Handles taps on the alert's right button: it runs the caller's View.OnClickListener when one was
 * given, then always closes the builder's dialog.
 */
package cn.com.fennevik.widget;

import android.view.View;

class AlertRightClickListener implements View.OnClickListener{
	
	final AlertDialogBuilder builder;
	final View.OnClickListener listener;
	
	AlertRightClickListener(final AlertDialogBuilder alertDialogBuilder,final View.OnClickListener _listener){
		this.builder = alertDialogBuilder;
		this.listener = _listener;
	}
	
	@Override
	public void onClick(View v) {
		if(listener != null){
			listener.onClick(v);
		}
		builder.dismiss();
		
	}

}
