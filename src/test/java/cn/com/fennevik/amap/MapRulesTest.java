/*
 * Checks two map rules through the app's own entry points. NaviManager plans a drive, announces
 * its length and reports the remaining distance after one second of GPS navigation. The location
 * SDK's current locator first delivers null while the device has no fix, then the simulated
 * position, and nothing more after the final call. The tests advance the main looper themselves
 * with idle or idleFor, so every callback checked here runs during one of those calls.
 */
package cn.com.fennevik.amap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import cn.com.fennevik.amap.navi.NaviEventAdapter;
import cn.com.fennevik.amap.navi.NaviManager;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviInfo;
import com.amap.api.navi.model.NaviLatLng;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;

/** Rules the map screens rest on, through the app's calls into the AMap replacement. */
@RunWith(RobolectricTestRunner.class)
public class MapRulesTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Shadow of the main looper, used to run posted work and to move the clock forward.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Test
    public void naviManagerDriveRouteHasComputedLength() {
        // Destroys the AMapNavi singleton so that no route or state from an earlier test is
        // carried into this one.
        AMapNavi.getInstance(app).destroy();
        NaviManager navi = NaviManager.getInstance(app);
        List<String> events = new ArrayList<>();
        // The adapter records each callback as a string in the order it arrives, so one list
        // comparison checks both the content and the order.
        navi.setNaviListener(new NaviEventAdapter(app) {
            @Override
            public void onCalculateRouteSuccess() {
                events.add("success");
            }

            @Override
            public void onCalculateRouteFailure(int errorInfo) {
                events.add("failure");
            }

            @Override
            public void onGetNavigationText(int type, String text) {
                events.add(text);
            }

            @Override
            public void onNaviInfoUpdate(NaviInfo naviInfo) {
                events.add("left " + naviInfo.getPathRetainDistance());
            }
        });
        // 0.01 degree of latitude is 1112 m
        assertTrue(navi.driveBetweenWithStrategy(new NaviLatLng(39.90, 116.40), new NaviLatLng(39.91, 116.40),
                navi.getRouteStrategy()));
        // Runs the posted route calculation, which delivers onCalculateRouteSuccess and the
        // opening prompt.
        looper.idle();
        navi.startGpsNavigation();
        // One second of simulated navigation produces exactly one NaviInfo update.
        looper.idleFor(Duration.ofSeconds(1));
        navi.stopNavi();
        // The 1112 m route is spoken rounded as 1.1 公里. 1092 left means 1112 − 1092 = 20 m were
        // covered in the one second.
        assertEquals(List.of("success", "开始导航，全程1.1公里", "left 1092"), events);
    }

    @Test
    public void locatorReportsDevicePositionUntilReleased() {
        List<Location> fixes = new ArrayList<>();
        Listeners.SimpleFetchListener<Location> callback = new Listeners.SimpleFetchListener<Location>() {
            @Override
            public void onComplete(Location location) {
                fixes.add(location);
            }
        };
        // the locator the application registers for the community
        LocationSDKManager.getInstance().getCurrentSDK().requestLocation(app, callback);
        looper.idle();
        assertTrue(fixes.isEmpty()); // nothing on the device yet: the failure comes after one interval
        looper.idleFor(Duration.ofSeconds(2));
        // The first value delivered is null: that is how the failure arrives when there is no fix.
        assertNull(fixes.get(0));

        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(32.06);
        here.setLongitude(118.79);
        here.setTime(System.currentTimeMillis());
        // Feeds the position through the shadow LocationManager, which is the source the locator
        // reads.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        looper.idleFor(Duration.ofSeconds(2));
        // The second entry is the simulated fix, delivered after the earlier null.
        assertEquals(2, fixes.size());
        assertEquals(32.06, fixes.get(1).getLatitude(), 1e-9);
        assertEquals(118.79, fixes.get(1).getLongitude(), 1e-9);

        LocationSDKManager.getInstance().getCurrentSDK().b();
        looper.idleFor(Duration.ofSeconds(4));
        // No fix arrives in the four seconds after that call, so the count stays at two.
        assertEquals(2, fixes.size());
    }
}
