/*
 * Location source for the choose-map screen that, when the map activates it, stores the map's
 * listener in the activity's locationChangedListener so the activity can push fixes to it.
 */
package cn.com.fennevik.ui.navi;

import com.amap.api.maps.LocationSource;

import cn.com.fennevik.adapter.pager.EmptyLocationSource;

class ChooseMapLocationSource extends EmptyLocationSource{
    final ChooseMapActivity activity;

    ChooseMapLocationSource(ChooseMapActivity activity){
        this.activity=activity;
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener onLocationChangedListener) {
        activity.locationChangedListener = onLocationChangedListener;
    }
}
