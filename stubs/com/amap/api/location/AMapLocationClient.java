/*
 * Stand-in for the AMap location client (com.amap.api.location.AMapLocationClient): reports the device's
 * last known location (the newest of android.location.LocationManager's providers) on the main thread, once
 * or every interval as the option says, until stopLocation(); the address parts come from the nearest place
 * of the stand-in search data within 5 km. With no location on the device it waits one interval, as a
 * device waits for a fix, then reports an error code.
 */
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class AMapLocationClient {
    private static final double ADDRESS_RADIUS = 5000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable locateTask = this::locate;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        handler.removeCallbacks(locateTask);
        handler.postDelayed(locateTask, lastKnown(context) == null ? option.interval : 0);
    }

    public void stopLocation() {
        handler.removeCallbacks(locateTask);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void locate() {
        // 先排下一次，监听器里调用stopLocation即可取消
        if (!option.onceLocation) {
            handler.postDelayed(locateTask, option.interval);
        }
        if (listener != null) {
            listener.onLocationChanged(currentLocation());
        }
    }

    private AMapLocation currentLocation() {
        Location newest = lastKnown(context);
        if (newest == null) {
            return new AMapLocation(12, "定位失败，设备上没有可用的位置");
        }
        AMapLocation location = new AMapLocation(newest);
        if (option.needAddress) {
            List<PoiItem> near = Places.near(newest.getLatitude(), newest.getLongitude(), ADDRESS_RADIUS);
            if (!near.isEmpty()) {
                PoiItem place = near.get(0);
                location.province = place.getProvinceName();
                location.city = place.getCityName();
                location.cityCode = place.getCityCode();
                location.district = place.getAdName();
                // 街道名：地址去掉门牌号
                location.road = place.getSnippet().replaceAll("[0-9].*$", "");
                location.address = Places.formatAddress(place);
            }
        }
        return location;
    }

    /**
     * The newest of the device's last known locations, or null; the stand-in navigation starts from it too.
     */
    public static Location lastKnown(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location newest = null;
        for (String provider : manager.getAllProviders()) {
            Location fix = manager.getLastKnownLocation(provider);
            if (fix != null && (newest == null || fix.getTime() > newest.getTime())) {
                newest = fix;
            }
        }
        return newest;
    }
}
