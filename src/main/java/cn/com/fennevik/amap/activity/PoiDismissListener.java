/*
 * Click handler that saves the given marker's POI setting on its PoiShowAcitivty and then finishes
 * that activity, so the save comes before closing.
 */
package cn.com.fennevik.amap.activity;

import android.view.View;

import com.amap.api.maps.model.Marker;

class PoiDismissListener implements View.OnClickListener {
    final PoiShowAcitivty activity;
    final Marker marker;

    PoiDismissListener(PoiShowAcitivty activity, Marker marker) {
        this.activity = activity;
        this.marker = marker;
    }

    @Override
    public void onClick(View v) {
        activity.savePoiSetting(marker);
        activity.finish();
    }


}
