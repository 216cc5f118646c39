/*
 * Draws one AMap driving route as a polyline and, when node icons are on, adds markers for the
 * start, each intermediate polyline point and the target. addToMap first calls removeFromMap, so
 * repeated calls replace the drawing rather than stacking copies. removeFromMap removes the
 * polyline and every marker collected in nodeMarkers, then empties the list. Line width and icon
 * visibility are read only inside addToMap, so the setters take effect at the next draw.
 */
package cn.com.fennevik.widget.overlay;

import android.content.Context;

import cn.com.fennevik.R;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.DrivePath;

import java.util.ArrayList;
import java.util.List;

/**
 * 驾车路线图层：在地图上画出一条驾车路线的折线，节点图标打开时另加起点、途经点、终点标记。
 * addToMap can be called again after removeFromMap to draw the route once more.
 */
public class CustomOverlay {
    private final Context context;
    private final AMap map;
    private final DrivePath path;
    private final LatLonPoint start;
    private final LatLonPoint target;
    /**
     * Default is to draw the start, waypoint and target markers.
     */
    private boolean nodeIconVisible = true;
    /**
     * Default line width, used unless setLineWidth is called before addToMap.
     */
    private float lineWidth = 18;
    private Polyline polyline;
    private final List<Marker> nodeMarkers = new ArrayList<>();

    public CustomOverlay(Context context, AMap map, DrivePath path, LatLonPoint start, LatLonPoint target) {
        this.context = context;
        this.map = map;
        this.path = path;
        this.start = start;
        this.target = target;
    }

    public void setNodeIconVisibility(boolean visible) {
        nodeIconVisible = visible;
    }

    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * 画到地图上，已画的先去掉，不会重复
     */
    public void addToMap() {
        removeFromMap();
        List<LatLonPoint> points = path.getPolyline();
        List<LatLng> line = new ArrayList<>();
        for (LatLonPoint point : points) {
            line.add(toLatLng(point));
        }
        // The colour comes from an app resource, so the route uses the same colour on every draw.
        polyline = map.addPolyline(new PolylineOptions().addAll(line).width(lineWidth)
                .color(context.getResources().getColor(R.color.amap_polyline_green)));
        if (nodeIconVisible) {
            // The start and end markers use the points passed to the constructor, not the first
            // and last polyline points.
            nodeMarkers.add(map.addMarker(new MarkerOptions().position(toLatLng(start)).title("起点")));
            // Skips the first and last polyline points. With 5 points, markers go on indices 1, 2
            // and 3; with fewer than 3 points, no 途经点 is added.
            for (int i = 1; i < points.size() - 1; i++) {
                nodeMarkers.add(map.addMarker(new MarkerOptions().position(line.get(i)).title("途经点")));
            }
            nodeMarkers.add(map.addMarker(new MarkerOptions().position(toLatLng(target)).title("终点")));
        }
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            // Clearing the reference makes a second removeFromMap call skip the polyline.
            polyline = null;
        }
        for (Marker marker : nodeMarkers) {
            marker.remove();
        }
        nodeMarkers.clear();
    }

    private static LatLng toLatLng(LatLonPoint point) {
        return new LatLng(point.getLatitude(), point.getLongitude());
    }
}
