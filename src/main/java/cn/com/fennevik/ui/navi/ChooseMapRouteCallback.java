/*
 * Receives drive route search results for ChooseMapActivity and, when the search code is 0 and at
 * least one path came back, draws the first path as a CustomOverlay on the activity's map and
 * appends that overlay to the activity's customOverlays list.
 */
package cn.com.fennevik.ui.navi;

import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;

import cn.com.fennevik.adapter.pager.EmptyRouteSearchListener;
import cn.com.fennevik.widget.overlay.CustomOverlay;

class ChooseMapRouteCallback extends EmptyRouteSearchListener{
    final ChooseMapActivity activity;

    ChooseMapRouteCallback(ChooseMapActivity activity){
        this.activity=activity;
    }

    @Override
    public void onDriveRouteSearched(DriveRouteResult driveRouteResult, int rCode) {
        if (rCode == 0) {
            if (driveRouteResult != null && driveRouteResult.getPaths() != null) {
                if (driveRouteResult.getPaths().size() > 0) {

                    // Only the first path is drawn; any other paths in the result are ignored.
                    final DrivePath drivePath = driveRouteResult.getPaths().get(0);
                    CustomOverlay drivingRouteOverlay = new CustomOverlay(activity.appContext,
                            activity.aMap, drivePath,
                            driveRouteResult.getStartPos(),
                            driveRouteResult.getTargetPos());
                    drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                    drivingRouteOverlay.setLineWidth(10);
                    drivingRouteOverlay.removeFromMap();
                    drivingRouteOverlay.addToMap();
                    // Keeping the overlay in the list gives the activity a reference to every
                    // route it has drawn.
                    activity.customOverlays.add(drivingRouteOverlay);
                }
            }
        }
    }
}
