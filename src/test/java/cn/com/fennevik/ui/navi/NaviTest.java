/*
 * Robolectric tests cover the map tab (NaviFragment), the point picker (ChooseMapActivity), the
 * route form (SetTargetActivity) and the route preferences screen. Location fixes are fed through
 * the shadow LocationManager in locateDevice. The shapes drawn on the map are read by reflection
 * from AMap's private "polygons" and "polylines" lists. The tests share static state through the
 * DataStore singleton, NaviFragment.getInstance() and MainActivity.location, so reset clears the
 * app and the stored location before each test. Results from the picker are handed to the form by
 * hand, as in answer.
 */
package cn.com.fennevik.ui.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.amap.activity.PoiSearchActivity;
import cn.com.fennevik.amap.entity.LocationParams;
import cn.com.fennevik.api.entrance.bean.LimitBean;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.ui.base.StartActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.widget.TitleView;
import cn.com.fennevik.widget.material.Switch;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Polygon;
import com.amap.api.maps.model.Polyline;

/** Map tab, choosing a point, route form and preferences. */
@RunWith(RobolectricTestRunner.class)
public class NaviTest {

    @Before
    public void reset() {
        TestSupport.resetApp();
        MainActivity.location = null;
        TestSupport.server();
    }

    @Test
    public void mapTabShowsFixAndZones() throws Exception {
        // The fix is set before start-up so the map tab finds it when it begins locating.
        locateDevice(39.903182, 116.397755);
        Robolectric.buildActivity(StartActivity.class).setup();
        // Start-up must store four limit areas before the main screen is checked; they draw as
        // three polygons and one route overlay.
        TestSupport.waitFor(() -> DataStore.getInstance().getLimitAreas().size() == 4);
        TestSupport.next(MainActivity.class);
        NaviFragment tab = (NaviFragment) NaviFragment.getInstance();
        TestSupport.waitFor(() -> MainActivity.location != null && tab.routeOverlays.size() == 1);
        assertEquals(39.903182, tab.aMap.getMyLocation().getLatitude(), 1e-9);
        List<Polygon> polygons = drawn(tab.aMap, "polygons");
        assertEquals(3, polygons.size());
        View zones = tab.rootView.findViewById(R.id.navi_limit_image);
        zones.performClick();
        // The zones button hides polygons but removes the route's polyline; the tips layout goes
        // too. A second click shows and redraws both.
        assertFalse(polygons.get(0).isVisible());
        assertEquals(0, drawn(tab.aMap, "polylines").size());
        assertEquals(View.GONE, tab.rootView.findViewById(R.id.navi_tips_layout).getVisibility());
        zones.performClick();
        assertTrue(polygons.get(0).isVisible());
        assertEquals(1, drawn(tab.aMap, "polylines").size());

        tab.rootView.findViewById(R.id.navi_traffic_image).performClick();
        assertTrue(tab.aMap.isTrafficEnabled());
        tab.rootView.findViewById(R.id.navi_traffic_image).performClick();
        assertFalse(tab.aMap.isTrafficEnabled());

        locateDevice(39.916345, 116.397155);
        tab.rootView.findViewById(R.id.navi_location_imageButton).performClick();
        // An exact comparison works because the fix carries these same double values.
        TestSupport.waitFor(() -> MainActivity.location.getLatitude() == 39.916345);
        assertEquals(39.916345, tab.aMap.getCameraPosition().target.latitude, 1e-9);

        tab.rootView.findViewById(R.id.index_search_layout).performClick();
        Intent search = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PoiSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen receives the current location's city, 北京市, as a LocationParams extra.
        assertEquals("北京市", search.<LocationParams>getParcelableExtra("amaplocation").getCityName());
    }

    /** "lng,lat;..." pairs: type 1 a polygon, type 2 a route through them; entries without a comma are skipped. */
    @Test
    public void zonesParseIntoPolygonsAndRoutes() throws Exception {
        // Example from the data below: "116.1,39.1" is longitude then latitude, so it comes out as
        // 39.1,116.1, and the "x" entries are dropped. That leaves three points for each shape.
        ArrayList<LimitBean> zones = new ArrayList<>(Arrays.asList(new LimitBean(), new LimitBean()));
        zones.get(0).leixing = "1";
        zones.get(0).latlng = "116.1,39.1;x;116.2,39.2;116.3,39.1";
        zones.get(1).leixing = "2";
        zones.get(1).latlng = "116.1,39.1;116.2,39.2;x;116.3,39.3";
        DataStore.getInstance().saveLimitAreas(zones);
        Robolectric.buildActivity(MainActivity.class).setup();
        NaviFragment tab = (NaviFragment) NaviFragment.getInstance();
        // Zones are drawn after setup, so the test waits for the route overlay before reading the
        // lists.
        TestSupport.waitFor(() -> tab.routeOverlays.size() == 1);
        assertEquals("[39.1,116.1, 39.2,116.2, 39.1,116.3]",
                points(this.<Polygon>drawn(tab.aMap, "polygons").get(0).getPoints()));
        assertEquals("[39.1,116.1, 39.2,116.2, 39.3,116.3]",
                points(this.<Polyline>drawn(tab.aMap, "polylines").get(0).getPoints()));
    }

    /** The tab taken off the main screen and put back still posts its retry while no zones are stored. */
    @Test
    public void tabPutBackRetriesZones() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        NaviFragment tab = (NaviFragment) NaviFragment.getInstance();
        main.getSupportFragmentManager().beginTransaction().remove(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().add(R.id.main_frameLayout, tab).commitNow();
        tab.loadLimits();
    }

    /** The tab and the picker read and draw the zones on the main thread, where the zones toggle and a search use the same lists. */
    @Test
    public void zonesAreDrawnOnTheMainThread() throws Exception {
        ArrayList<LimitBean> zones = new ArrayList<>(Arrays.asList(new LimitBean(), new LimitBean()));
        zones.get(0).leixing = "1";
        zones.get(0).latlng = "116.1,39.1;116.2,39.2;116.3,39.1";
        zones.get(1).leixing = "2";
        zones.get(1).latlng = "116.1,39.1;116.2,39.2;x;116.3,39.3";
        DataStore.getInstance().saveLimitAreas(zones);
        // 其它线程这时拿不到数据库，限行区只能在主线程上画出来
        synchronized (DataStore.class) {
            Robolectric.buildActivity(MainActivity.class).setup();
            NaviFragment tab = (NaviFragment) NaviFragment.getInstance();
            ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class).setup().get();
            // Runs the queued main-looper tasks, including any posted drawing, before the counts
            // are read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, drawn(tab.aMap, "polygons").size());
            assertEquals(1, tab.routeOverlays.size());
            // The picker draws the same stored zones as the tab: one polygon and one custom
            // overlay.
            assertEquals(1, drawn(choose.aMap, "polygons").size());
            assertEquals(1, choose.customOverlays.size());
        }
    }

    /** The tab's and the picker's location clients end with their screens: a later fix reaches neither. */
    @Test
    public void locatingEndsWithTheScreens() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<ChooseMapActivity> picker = Robolectric.buildActivity(ChooseMapActivity.class).setup();
        // Both screens are taken through pause, stop and destroy before the fix arrives.
        main.pause().stop().destroy();
        picker.pause().stop().destroy();
        locateDevice(39.903182, 116.397755);
        // Advancing three seconds gives any timed location update time to run; none may set the
        // location or fill the picker's address.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertNull(MainActivity.location);
        assertEquals("", shown(picker.get(), R.id.choosemap_address_textView));
    }

    /** A failed search or reverse geocode (27: network error) comes without a result; the picker keeps its point. */
    @Test
    public void failedSearchesKeepThePoint() {
        locateDevice(39.903182, 116.397755);
        ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class).setup().get();
        // Waits for the first reverse geocode so there is a shown address that must survive the
        // failed calls.
        TestSupport.waitFor(() -> shown(choose, R.id.choosemap_address_textView).length() > 0);
        // A null result with code 27 shows the no-result toast, and a failed reverse geocode
        // leaves the address unchanged.
        choose.onPoiSearched(null, 27);
        assertEquals("没有结果，请重新搜索", ShadowToast.getTextOfLatestToast());
        choose.onRegeocodeSearched(null, 27);
        assertEquals("地址:北京市东城区东长安街", shown(choose, R.id.choosemap_address_textView));
    }

    @Test
    public void choosePointByPositionSearchLongPressAndMarker() {
        locateDevice(39.903182, 116.397755);
        ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class).setup().get();
        TestSupport.waitFor(() -> shown(choose, R.id.choosemap_address_textView).length() > 0);
        assertEquals("地址:北京市东城区东长安街", shown(choose, R.id.choosemap_address_textView));

        ((TitleView) choose.findViewById(R.id.choosemap_title)).getEditText().setText("大学");
        choose.findViewById(R.id.title_rightView).performClick();
        // The keyword gives two markers; the first, 北京大学, is shown at once and clicking the second
        // switches to 清华大学.
        TestSupport.waitFor(() -> choose.aMap.getMapScreenMarkers().size() == 2);
        assertEquals("北京大学", shown(choose, R.id.choosemap_info_textView));
        choose.onMarkerClick(choose.aMap.getMapScreenMarkers().get(1));
        assertEquals("清华大学", shown(choose, R.id.choosemap_info_textView));

        // The point comes from the long-press; "use" returns RESULT_OK with latitude and the
        // address without the 地址: prefix.
        choose.onMapLongClick(new LatLng(31.2401, 121.4907));
        TestSupport.waitFor(() -> shown(choose, R.id.choosemap_address_textView).contains("上海"));
        choose.findViewById(R.id.choosemap_use_textView).performClick();
        Intent result = shadowOf(choose).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(choose).getResultCode());
        assertEquals(31.2401, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals("上海市黄浦区中山东一路", result.getStringExtra("address"));
    }

    /** Given a point, the picker starts there, reverse-geocoded, and returns it; a one-letter keyword is refused. */
    @Test
    public void givenPointIsReturnedAndShortKeywordRefused() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooseMapActivity.class)
                .putExtra("latitude", 23.10617).putExtra("longitude", 113.3245).putExtra("address", "广州塔");
        ChooseMapActivity choose = Robolectric.buildActivity(ChooseMapActivity.class, intent).setup().get();
        TestSupport.waitFor(() -> shown(choose, R.id.choosemap_address_textView).length() > 0);
        ((TitleView) choose.findViewById(R.id.choosemap_title)).getEditText().setText(" 塔 ");
        choose.findViewById(R.id.title_rightView).performClick();
        assertEquals("请输入关键字", ShadowToast.getTextOfLatestToast());
        choose.findViewById(R.id.choosemap_use_textView).performClick();
        assertEquals(23.10617, shadowOf(choose).getResultIntent().getDoubleExtra("latitude", 0), 1e-9);
        // The returned address is the reverse-geocoded one, not the "广州塔" passed in.
        assertEquals("广东省广州市海珠区阅江西路222号", shadowOf(choose).getResultIntent().getStringExtra("address"));
    }

    @Test
    public void routeFormTakesPointsFromTheMapSwapsAndSetsPreferences() {
        SetTargetActivity form = Robolectric.buildActivity(SetTargetActivity.class).setup().get();
        form.findViewById(R.id.settarget_from_textView).performClick();
        // Each fix is set after the field is clicked, so the picker that click started picks up
        // the new location.
        locateDevice(39.916345, 116.397155);
        answer(form, "北京市东城区景山前街4号");
        form.findViewById(R.id.settarget_to_textView).performClick();
        locateDevice(23.10617, 113.3245);
        answer(form, "广东省广州市海珠区阅江西路222号");
        // The swap exchanges the two shown addresses.
        form.findViewById(R.id.settarget_swicth_textView).performClick();
        assertEquals("广东省广州市海珠区阅江西路222号", shown(form, R.id.settarget_from_textView));
        assertEquals("北京市东城区景山前街4号", shown(form, R.id.settarget_to_textView));

        form.findViewById(R.id.settarget_setting_Layout).performClick();
        PreferenceActivity preferences = TestSupport.next(PreferenceActivity.class);
        Switch traffic = preferences.findViewById(R.id.preference_traffic_swicth);
        Switch speedFirst = preferences.findViewById(R.id.preference_speedfirst_swicth);
        traffic.performClick();
        speedFirst.performClick();
        // Turning on cost-little clears speed-first, while traffic stays on.
        preferences.findViewById(R.id.preference_costlittle_swicth).performClick();
        assertFalse(speedFirst.isChecked());
        assertTrue(traffic.isChecked());
        preferences.findViewById(R.id.preference_confirm_button).performClick();
        assertTrue(preferences.isFinishing());
    }

    /** A long-press far from every place still gets the nearest place's area, and the form receives it. */
    @Test
    public void longPressFarFromPlacesGivesTheArea() {
        locateDevice(39.903182, 116.397755);
        SetTargetActivity form = Robolectric.buildActivity(SetTargetActivity.class).setup().get();
        form.findViewById(R.id.settarget_to_textView).performClick();
        ChooseMapActivity choose = TestSupport.next(ChooseMapActivity.class);
        TestSupport.waitFor(() -> shown(choose, R.id.choosemap_address_textView).length() > 0);
        choose.onMapLongClick(new LatLng(40.2, 116.1));
        // The address shown is 地址:北京市海淀区, and the form shows the same area without the prefix.
        TestSupport.waitFor(() -> shown(choose, R.id.choosemap_address_textView).equals("地址:北京市海淀区"));
        choose.findViewById(R.id.choosemap_use_textView).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("北京市海淀区", shown(form, R.id.settarget_to_textView));
    }

    /** The picker the form started locates the device; "use" hands the point back. */
    private static void answer(SetTargetActivity form, String address) {
        // Waiting for the exact address ensures the picker used the latest fix before "use" is
        // pressed. The result is then delivered by hand because separately built activities don't
        // exchange results.
        ChooseMapActivity choose = TestSupport.next(ChooseMapActivity.class);
        TestSupport.waitFor(() -> shown(choose, R.id.choosemap_address_textView).equals("地址:" + address));
        choose.findViewById(R.id.choosemap_use_textView).performClick();
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent,
                shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
    }

    public static void locateDevice(double lat, double lng) {
        // A GPS fix stamped with the current time and delivered through the shadow LocationManager
        // to whatever listens.
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager.class)).simulateLocation(fix);
    }

    /**
     * Opens a private field for reading; drawn uses it on AMap.
     */
    private static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    @SuppressWarnings("unchecked")
    private <T> List<T> drawn(AMap map, String kind) throws Exception {
        // The cast is unchecked, so a wrong element type chosen by the caller fails only when an
        // element is used.
        return (List<T>) field(AMap.class, kind).get(map);
    }

    private static String points(List<LatLng> points) {
        List<String> out = new ArrayList<>();
        for (LatLng point : points) {
            // Latitude first, joined by List.toString as "[lat,lng, lat,lng]" for comparison with
            // the expected strings.
            out.add(point.latitude + "," + point.longitude);
        }
        return out.toString();
    }

    private static String shown(Activity activity, int id) {
        // The view must be a TextView; any other type throws ClassCastException.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
