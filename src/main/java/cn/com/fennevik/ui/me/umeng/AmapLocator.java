/*
 * Provides device location to the community library. requestLocation starts a high-accuracy AMap
 * client whose fixes arrive in onLocationChanged. That method turns each AMap fix into an
 * android.location.Location carrying only latitude and longitude, and passes it to the stored
 * callback, or passes null when the fix fails. Both a() and b() stop and destroy the client and
 * drop the callback through release().
 */
package cn.com.fennevik.ui.me.umeng;

import android.content.Context;
import android.location.Location;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.location.Locateable;

/**
 * 实现高德地图定位
 */

public class AmapLocator implements AMapLocationListener, Locateable {
    private Listeners.SimpleFetchListener<Location> callback;
    private AMapLocationClient client;
    @Override
    public void requestLocation(Context context, Listeners.SimpleFetchListener<Location> callback) {
        this.callback = callback;
        client = new AMapLocationClient(context);
        client.setLocationListener(this);
        AMapLocationClientOption option = new AMapLocationClientOption();
        // 设置定位模式为高精度模式
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        // With setOnceLocation(false) and a 2000 ms interval the client keeps reporting, so the
        // callback runs about every two seconds until release() is called.
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        option.setGpsFirst(true);
        option.setMockEnable(false);
        option.setInterval(2000);

        // 设置定位参数
        client.setLocationOption(option);
        // 启动定位
        client.startLocation();
    }

    @Override
    public void a() {
        release();
    }

    @Override
    public void b() {
        release();
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        Location location = null;
        if (amapLocation != null) {
            // Error code 0 is success; any other code, or a null fix, reports null to the
            // callback.
            if (amapLocation.getErrorCode() == 0) {
                location = new Location("");
                location.setLatitude(amapLocation.getLatitude());
                location.setLongitude(amapLocation.getLongitude());
            }
        }
        callback.onComplete(location);
    }

    private void release() {
        synchronized (AmapLocator.class) {
            if (client != null) {
                client.stopLocation();
                client.onDestroy();
            }
            client = null;
            callback = null;
        }
    }
}
