/*
 * Stand-in for the AMap geocoder (com.amap.api.services.geocoder.GeocodeSearch): reverse geocoding answers on
 * the main thread, after the call returns, from the place data (services.core.Places): the places within the
 * query's radius, nearest first, and the address of the nearest one; with none within the radius, no places
 * and the province, city and district of the nearest place anywhere.
 */
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.List;

public class GeocodeSearch {
    /** 高德坐标系 */
    public static final String AMAP = "autonavi";

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(final RegeocodeQuery query) {
        handler.post(() -> {
            LatLonPoint point = query.getPoint();
            List<PoiItem> pois = Places.near(point.getLatitude(), point.getLongitude(), query.radius);
            PoiItem nearest = !pois.isEmpty() ? pois.get(0)
                    : Places.near(point.getLatitude(), point.getLongitude(), Double.MAX_VALUE).get(0);
            if (listener != null) {
                listener.onRegeocodeSearched(new RegeocodeResult(query, new RegeocodeAddress(pois, nearest)), 0);
            }
        });
    }

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }
}
