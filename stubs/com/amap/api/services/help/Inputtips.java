/*
 * Stand-in for the AMap input tips (com.amap.api.services.help.Inputtips): answers on the main thread, after
 * the call returns, with the places (services.core.Places) whose name holds the typed text, those in the
 * given city first.
 */
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Places;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (TextUtils.isEmpty(keyword)) {
            throw new AMapException("关键字为空");
        }
        handler.post(() -> {
            List<Tip> inCity = new ArrayList<>();
            List<Tip> elsewhere = new ArrayList<>();
            for (PoiItem place : Places.all()) {
                if (place.getTitle().contains(keyword)) {
                    Tip tip = new Tip(place.getTitle(), place.getAdCode(), place.getCityName() + place.getAdName());
                    (Places.inCity(place, city) ? inCity : elsewhere).add(tip);
                }
            }
            inCity.addAll(elsewhere);
            listener.onGetInputtips(inCity, 0);
        });
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }
}
