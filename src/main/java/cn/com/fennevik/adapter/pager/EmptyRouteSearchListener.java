/*
 * Drive-route search listener that ignores results. Subclasses override onDriveRouteSearched to
 * use the result and its rCode.
 */
package cn.com.fennevik.adapter.pager;

import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RouteSearch;

/**
 * 空实现的路线搜索监听，子类只重写需要的方法
 */
public class EmptyRouteSearchListener implements RouteSearch.OnRouteSearchListener {

    @Override
    public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
    }
}
