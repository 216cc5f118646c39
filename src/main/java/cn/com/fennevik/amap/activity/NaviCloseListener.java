/*
 * Dialog listener that finishes the navigation activity when the user confirms; cancelling leaves
 * it running.
 */
package cn.com.fennevik.amap.activity;

import cn.com.fennevik.widget.MessageDialog;

class NaviCloseListener implements MessageDialog.OnDialogListener {

	final BaseNaviAmapActivity activity;
	
	NaviCloseListener(BaseNaviAmapActivity naviActivity){
			activity = naviActivity;
	}
	
	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}

}
