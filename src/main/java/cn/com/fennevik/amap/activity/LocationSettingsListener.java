/*
 * Dialog listener whose confirm opens the system location source settings through
 * startActivityForResult, tagged with BaseGpsActivity.REQUEST_GPS so the returning result can be
 * told apart; cancel does nothing.
 */
package cn.com.fennevik.amap.activity;

import android.content.Intent;
import android.provider.Settings;

import cn.com.fennevik.widget.MessageDialog;

class LocationSettingsListener implements MessageDialog.OnDialogListener {

	final BaseGpsActivity activity;

	LocationSettingsListener(BaseGpsActivity baseGpsActivity) {
		activity = baseGpsActivity;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onConfirm() {    //跳转GPS设置界面
		Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);    
		activity.startActivityForResult(intent,BaseGpsActivity.REQUEST_GPS); //此为设置完成后返回到获取界面 
	}
}
