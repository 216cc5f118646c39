/*
 * Stand-in for the AMap route search (com.amap.api.services.route.RouteSearch): a drive route answers on the
 * main thread, after the call returns, with one path straight from the start through the waypoints to the
 * end, and its length.
 */
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.Places;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RouteSearch {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnRouteSearchListener listener;

    public RouteSearch(Context context) {
    }

    public void setRouteSearchListener(OnRouteSearchListener listener) {
        this.listener = listener;
    }

    public void calculateDriveRouteAsyn(final DriveRouteQuery query) {
        handler.post(() -> {
            LatLonPoint from = query.fromAndTo.from;
            LatLonPoint to = query.fromAndTo.to;
            if (from == null || to == null) {
                // 起点或终点缺失，算不出路线
                listener.onDriveRouteSearched(null, 1);
                return;
            }
            // mode, avoidPolygons and avoidRoad are ignored here, unlike the AMap SDK, whose drive
            // route follows roads under the chosen strategy and keeps out of the avoided areas and
            // road.
            List<LatLonPoint> points = new ArrayList<>();
            points.add(from);
            if (query.passedBy != null) {
                points.addAll(query.passedBy);
            }
            points.add(to);
            float distance = 0;
            for (int i = 1; i < points.size(); i++) {
                distance += Places.distance(points.get(i - 1).getLatitude(), points.get(i - 1).getLongitude(),
                        points.get(i).getLatitude(), points.get(i).getLongitude());
            }
            DriveRouteResult result = new DriveRouteResult(
                    Collections.singletonList(new DrivePath(points, distance)), from, to);
            listener.onDriveRouteSearched(result, 0);
        });
    }

    public static class FromAndTo {
        final LatLonPoint from;
        final LatLonPoint to;

        public FromAndTo(LatLonPoint from, LatLonPoint to) {
            this.from = from;
            this.to = to;
        }
    }

    public static class DriveRouteQuery {
        final FromAndTo fromAndTo;
        final int mode;
        final List<LatLonPoint> passedBy;
        final List<List<LatLonPoint>> avoidPolygons;
        final String avoidRoad;

        public DriveRouteQuery(FromAndTo fromAndTo, int mode, List<LatLonPoint> passedBy,
                List<List<LatLonPoint>> avoidPolygons, String avoidRoad) {
            this.fromAndTo = fromAndTo;
            this.mode = mode;
            this.passedBy = passedBy;
            this.avoidPolygons = avoidPolygons;
            this.avoidRoad = avoidRoad;
        }
    }

    public interface OnRouteSearchListener {
        void onDriveRouteSearched(DriveRouteResult result, int rCode);
    }
}
