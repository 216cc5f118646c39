/*
 * Robolectric tests that drive the place search screen and the point screen against the test
 * server that TestSupport.server() starts. Each search test builds its search screen through
 * searchIn, which passes a LocationParams holding only the city name. The test then types text,
 * taps views or fires editor actions, and waits with TestSupport.waitFor for results that arrive
 * after the server replies. The point-screen tests build PoiShowAcitivty from an intent carrying a
 * name, an address, coordinates as strings and settingtype 2. They then feed device positions
 * through NaviTest.locateDevice.
 */
package cn.com.fennevik.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.amap.entity.LocationParams;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.ui.navi.NaviTest;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Poi;

@RunWith(RobolectricTestRunner.class)
public class PlaceSearchTest {

    /**
     * Typing alone, with no search tap, must fill the suggestion list. The expected list holds two
     * strings per row, a name and then a district, so six strings stand for three rows.
     */
    @Test
    public void typedKeywordShowsTipsAndTipOpensPoint() {
        PoiSearchActivity search = searchIn("北京市");
        ((EditText) search.findViewById(R.id.txt_search_box)).setText("大学");
        ListView tips = search.findViewById(R.id.listview_think_word);
        // The rows are added only after the server answers, so the test waits for exactly three
        // children before it reads their text.
        TestSupport.waitFor(() -> tips.getChildCount() == 3);
        assertEquals(Arrays.asList("北京大学", "北京市海淀区", "清华大学", "北京市海淀区", "中山大学", "广州市海珠区"), TestSupport.texts(tips));

        // Clicks the second row (position 1, id 1). The point screen that opens must show that
        // tip's name, its address and the navigate label, with the camera centred on the tip's
        // latitude.
        tips.performItemClick(tips.getChildAt(1), 1, 1);
        PoiShowAcitivty point = TestSupport.next(PoiShowAcitivty.class);
        assertEquals(Arrays.asList("清华大学", "双清路30号", "到这里去"), TestSupport.texts(point.mapView));
        assertEquals(40.00036, point.map.getCameraPosition().target.latitude, 1e-9);
    }

    /** The search button and the keyboard's search action search the typed text in the city; none found, the code's message. */
    @Test
    public void searchButtonAndKeyboardSearchInCity() {
        PoiSearchActivity search = searchIn("上海市");
        EditText box = search.findViewById(R.id.txt_search_box);
        box.setText("外滩");
        // A button search that finds something opens the point screen straight away, titled with
        // the found place.
        search.findViewById(R.id.btn_poi_search).performClick();
        assertEquals("外滩", TestSupport.next(PoiShowAcitivty.class).poiTitle);

        box.setText("故宫");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // searchIn reset the toasts, so only a toast raised in this test can end the wait, and it
        // is raised only after the reply for the second search.
        TestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(search.getString(R.string.navi_no_data), ShadowToast.getTextOfLatestToast());

        Context app = RuntimeEnvironment.getApplication();
        // With no active network the search must stop at the connectivity check and show the
        // network message.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        search.findViewById(R.id.btn_poi_search).performClick();
        // The test reads this toast with no wait, so the network check must raise the toast during
        // the click itself.
        assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
    }

    /** Opened for the first time, the screen brings up the keyboard once, and it stays up. */
    @Test
    public void keyboardComesUpOnFirstOpen() {
        PoiSearchActivity search = searchIn("北京市");
        InputMethodManager keyboard = (InputMethodManager) search.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Advances the main looper by a second, so any delayed request to show the keyboard has
        // run before visibility is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(keyboard).isSoftInputVisible());
    }

    /** Once located, the point screen keeps following the device: a later position reaches it without a tap. */
    @Test
    public void pointScreenFollowsTheDevice() {
        // Coordinates go in as strings. settingtype 2 is also the value that the ride detail
        // screen in RidesTest is expected to pass to this screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiShowAcitivty.class)
                .putExtra("settingtype", 2).putExtra("name", "外滩").putExtra("address", "中山东一路")
                .putExtra("lat", "31.24001").putExtra("lon", "121.49063");
        PoiShowAcitivty point = Robolectric.buildActivity(PoiShowAcitivty.class, intent).setup().get();
        NaviTest.locateDevice(31.23145, 121.47522);
        point.findViewById(R.id.btn_lock_car).performClick();
        // The wait ends only when a fix from the first located position has been stored in the
        // screen's location field.
        TestSupport.waitFor(() -> point.location != null);
        NaviTest.locateDevice(31.2397, 121.4998);
        // After three idle seconds with no further tap, the field must hold the second position,
        // which shows that updates keep coming after the first fix.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(31.2397, point.location.getLatitude(), 1e-9);
    }

    @Test
    public void pointScreenShowsPlaceTappedPoiOwnPositionAndNavigates() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiShowAcitivty.class)
                .putExtra("settingtype", 2).putExtra("name", "外滩").putExtra("address", "中山东一路")
                .putExtra("lat", "31.24001").putExtra("lon", "121.49063");
        PoiShowAcitivty point = Robolectric.buildActivity(PoiShowAcitivty.class, intent).setup().get();
        assertEquals(Arrays.asList("外滩", "中山东一路", "到这里去"), TestSupport.texts(point.mapView));

        // The POI has an empty name, so the screen has to get the name and address from the server
        // for that position. poiTitle changes only after that reply.
        point.onPOIClick(new Poi("", new LatLng(31.2397, 121.4998)));
        TestSupport.waitFor(() -> "东方明珠广播电视塔".equals(point.poiTitle));
        assertEquals(Arrays.asList("东方明珠广播电视塔", "上海市浦东新区世纪大道1号", "到这里去"), TestSupport.texts(point.mapView));

        NaviTest.locateDevice(31.23145, 121.47522);
        point.findViewById(R.id.btn_lock_car).performClick();
        TestSupport.waitFor(() -> point.location != null);
        // After locating, the camera centres on the device position rather than on the POI.
        assertEquals(31.23145, point.map.getCameraPosition().target.latitude, 1e-9);

        // The navigate row lies inside the map's info view. The NaviParams it sends must describe
        // the tapped POI, not the place the screen was opened with.
        point.mapView.findViewById(R.id.navi_begain_layout).performClick();
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AmapNaviCustomActivity.class.getName(), navi.getComponent().getClassName());
        NaviParams params = navi.getParcelableExtra("naviParams");
        assertEquals(31.2397, params.getmEndNaviLatLng().getLatitude(), 1e-9);
        assertEquals("东方明珠广播电视塔", params.getName());
    }

    /**
     * Starts the server before the screen is built and clears earlier toasts, so the searches and
     * toast checks that follow see only this test's work.
     */
    private static PoiSearchActivity searchIn(String city) {
        TestSupport.server();
        ShadowToast.reset();
        LocationParams location = new LocationParams();
        location.setCityName(city);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PoiSearchActivity.class)
                .putExtra("amaplocation", location);
        return Robolectric.buildActivity(PoiSearchActivity.class, intent).setup().get();
    }
}
