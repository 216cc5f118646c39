/*
 * Base screen that checks whether the GPS provider is on and shows a prompt dialog when it is not.
 * After a return from the request coded REQUEST_GPS, it notifies subclasses through onGpsEnabled.
 */
package cn.com.fennevik.amap.activity;

import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Bundle;

import cn.com.fennevik.amap.BaseActivity;
import cn.com.fennevik.widget.MessageDialog;

/**
 * 定位基类
 */
public class BaseGpsActivity extends BaseActivity {
    protected final static int REQUEST_GPS = 100;
    /**
     * 定位提示
     */
    private MessageDialog gpsDialog;
    /**
     * 是否从开启gps的请求返回
     */
    private boolean gpsRequested = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The dialog is built once here; checkGpsEnabled skips showing it while it is still null.
        gpsDialog = MessageDialog.create("信息提示", "请开启gps定位", new LocationSettingsListener(
                BaseGpsActivity.this));
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // The flag set in onActivityResult is consumed once fragments resume, so onGpsEnabled runs
        // once per return, whatever the result code.
        if (gpsRequested) {
            onGpsEnabled();
            gpsRequested = false;
        }
    }

    /**
     * 判断是否开启Gps
     *
     * @param showDialog
     *            是否显示提示框
     * @return
     */
    public boolean checkGpsEnabled(boolean showDialog) {
        boolean value = true;
        LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the GPS provider counts, so a device with only network location on still returns
        // false.
        if (!lm.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            value = false;
            if (showDialog && gpsDialog != null) {
                gpsDialog.show(getSupportFragmentManager(), "dialog");
            }
        }
        return value;
    }

    /**
     * Hook, empty here, called after a return from the REQUEST_GPS request.
     */
    protected void onGpsEnabled() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_GPS:
                gpsRequested = true;
                break;

        }
    }
}
