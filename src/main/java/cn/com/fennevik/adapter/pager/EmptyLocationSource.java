/*
 * Gives both LocationSource callbacks empty bodies, so the map never gets a location until a
 * subclass overrides activate.
 */
package cn.com.fennevik.adapter.pager;

import com.amap.api.maps.LocationSource;

/**
 * 空实现的LocationSource，子类只重写需要的方法
 */
public class EmptyLocationSource implements LocationSource {

    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
    }

    @Override
    public void deactivate() {
    }
}
