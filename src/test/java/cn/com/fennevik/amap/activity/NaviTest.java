/*
 * Robolectric tests of in-app navigation. The start button of PoiShowAcitivty launches
 * AmapNaviCustomActivity, which plans a route through NaviManager, speaks through
 * SpeechSynthesizer (whose spokenTexts list the tests read) and finishes a few seconds after
 * arrival. Each test starts from setUp, which clears the singletons and recorded speech that
 * earlier tests leave behind and puts the simulated GPS at a fixed point. The tests advance the
 * main looper with idle or idleFor before they assert. Helpers build screens from the intents the
 * app starts, walk a route to arrival and press the buttons of MessageDialog prompts.
 */
package cn.com.fennevik.amap.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.amap.controller.LoadingDialog;
import cn.com.fennevik.amap.controller.VoiceBroadcaster;
import cn.com.fennevik.amap.entity.AmapNaviCalculateType;
import cn.com.fennevik.amap.entity.AmapNaviStateType;
import cn.com.fennevik.amap.entity.NaviParams;
import cn.com.fennevik.amap.navi.NaviManager;
import cn.com.fennevik.widget.MessageDialog;

import com.amap.api.navi.AMapNavi;
import com.amap.api.navi.model.NaviLatLng;
import com.iflytek.cloud.SpeechSynthesizer;

/** Navigation from a point to arrival, the HUD, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class NaviTest {
    // 设备在天安门广场，目的地国家大剧院（约680米）
    private static final double LAT = 39.903182, LON = 116.397755;

    private Application app;
    private LocationManager locations;
    /**
     * Runs posted work and moves the clock forward; no step of a test advances without it.
     */
    private final ShadowLooper looper = shadowOf(Looper.getMainLooper());

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AMapNavi.getInstance(app).destroy();
        // arrive() loops until the state is NAVI_FINISH, so a finish state left by an earlier test
        // would make it return at once.
        NaviManager.getInstance(app).setNaviState(AmapNaviStateType.NAVI_START);
        // Clears the static broadcaster so that none carries over from an earlier test.
        VoiceBroadcaster.instance = null;
        LoadingDialog.setDialog(null);
        // spokenTexts is a static list that keeps growing across tests, so it is cleared here;
        // otherwise counts such as size() == 2 would fail.
        SpeechSynthesizer.spokenTexts.clear();
        locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        // A fix at LAT/LON is present before any screen starts, so a screen that needs a start
        // position finds one.
        shadowOf(locations).simulateLocation(here);
    }

    @Test
    public void navigatesFromPointToArrival() {
        // Only avoid_jam is stored. The strategy this leaves is checked below.
        prefs().edit().putBoolean("avoid_jam", true).commit();
        Activity poi = Robolectric.buildActivity(PoiShowAcitivty.class, pointIntent()).setup().get();
        poi.findViewById(R.id.navi_begain_layout).performClick();
        ActivityController<AmapNaviCustomActivity> controller = started();
        AmapNaviCustomActivity navi = controller.get();
        // avoid_jam alone gives DrivingFastestTime. strategyComesFromStoredChoices reaches the
        // same strategy once the other two choices are unticked.
        assertEquals(AMapNavi.DrivingFastestTime, navi.naviMode);

        // Running the posted route planning moves the shared NaviManager into NAVI_DOING.
        looper.idle();
        assertEquals(AmapNaviStateType.NAVI_DOING, navi.naviLauncher.getNaviState());
        looper.idleFor(Duration.ofSeconds(1));
        // After one second of navigation the camera has zoomed to 18.
        assertEquals(18f, navi.map.getCameraPosition().zoom, 0f);
        // refreshInterval is read once and compared one second later: it must have dropped by
        // exactly 20.
        int left = navi.refreshInterval;
        looper.idleFor(Duration.ofSeconds(1));
        assertEquals(left - 20, navi.refreshInterval);

        // The app's navi broadcast carrying a notice. Its receiver answers by starting
        // AmapNaviCustomActivity with the same noticejson extra.
        app.sendBroadcast(new Intent("cn.com.fennevik.amap.navi").putExtra("noticejson", "{}"));
        looper.idle();
        Intent pushed = shadowOf(app).getNextStartedActivity();
        assertEquals(AmapNaviCustomActivity.class.getName(), pushed.getComponent().getClassName());
        assertEquals("{}", pushed.getStringExtra("noticejson"));
        // Delivering the pushed intent to the running screen makes getIntent return it, which the
        // next assertion checks.
        controller.newIntent(pushed);
        assertEquals("{}", navi.getIntent().getStringExtra("noticejson"));

        arrive();
        List<String> spoken = SpeechSynthesizer.spokenTexts;
        // Exactly two utterances, the start prompt and the arrival, and nothing spoken in between
        // on this short route.
        assertEquals(2, spoken.size());
        assertTrue(spoken.get(0).startsWith("开始导航，全程"));
        assertEquals("到达目的地", spoken.get(1));
        // The screen stays open right after arrival and is finishing within the next five seconds.
        assertFalse(navi.isFinishing());
        looper.idleFor(Duration.ofSeconds(5));
        assertTrue(navi.isFinishing());

        // Tearing the screen down must unregister both receivers. No receiver may remain for the
        // navi action or for ACTION_CLOSE_SYSTEM_DIALOGS.
        controller.pause().stop().destroy();
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent("cn.com.fennevik.amap.navi")).isEmpty());
        assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)).isEmpty());
    }

    /** 天安门到国贸的路经过建国门桥的拥堵点：提示并播报；避开拥堵存下选择重新算路，忽略关掉提示。 */
    @Test
    public void jamAheadOffersToReRoute() {
        Intent point = new Intent(app, PoiShowAcitivty.class).putExtra("settingtype", 2).putExtra("name", "国贸商城")
                .putExtra("address", "建国门外大街1号").putExtra("lat", "39.909290").putExtra("lon", "116.459920");
        Robolectric.buildActivity(PoiShowAcitivty.class, point).setup().get()
                .findViewById(R.id.navi_begain_layout).performClick();
        ActivityController<AmapNaviCustomActivity> controller = started();
        AmapNaviCustomActivity navi = controller.get();
        // The first idle plans the route and one second of navigation follows. The jam prompt may
        // appear only after further work, hence the waitFor below.
        looper.idle();
        looper.idleFor(Duration.ofSeconds(1));
        // Looking for avoid_jam_btn tells the jam prompt apart from any other dialog shown
        // meanwhile.
        TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.avoid_jam_btn) != null);
        Dialog jam = ShadowDialog.getLatestDialog();
        assertTrue(jam.isShowing());
        assertTrue(SpeechSynthesizer.spokenTexts.contains("前方路段拥堵，请您选择是否重新规划路线"));

        // Choosing to avoid the jam closes the prompt, stores avoid_jam and marks the next
        // calculation as JAM_NAVI. The resulting strategy is DrivingFastestTime.
        jam.findViewById(R.id.avoid_jam_btn).performClick();
        assertFalse(jam.isShowing());
        assertTrue(prefs().getBoolean("avoid_jam", false));
        assertEquals(AmapNaviCalculateType.JAM_NAVI, NaviManager.getCalculateType());
        assertEquals(AMapNavi.DrivingFastestTime, navi.naviMode);
        // A second 开始导航 prompt shows that the route was planned again.
        TestSupport.waitFor(() -> SpeechSynthesizer.spokenTexts.stream().filter(t -> t.startsWith("开始导航")).count() == 2);

        // The same dialog object is shown again on the new route; ignoring it only closes it.
        TestSupport.waitFor(jam::isShowing);
        jam.findViewById(R.id.ignore_btn).performClick();
        assertFalse(jam.isShowing());
        controller.pause().stop().destroy();
    }

    @Test
    public void hudClosesAfterArrival() {
        ActivityController<AmapNaviCustomActivity> controller = navi(new NaviLatLng(39.903760, 116.389830));
        looper.idle();
        // Opens the navigation settings dialog, whose HUD entry is clicked next.
        controller.get().onNaviSetting();
        ShadowDialog.getLatestDialog().findViewById(R.id.hudModeLy).performClick();
        // Pausing the navigation screen stands in for leaving it while the HUD activity comes up.
        controller.pause();
        ActivityController<AmapSimpleHudActivity> hud = started();
        assertEquals(2, NaviManager.getNaviType());

        arrive();
        assertFalse(hud.get().isFinishing());
        // Like the navigation screen, the HUD finishes within five seconds of arrival, not at
        // once.
        looper.idleFor(Duration.ofSeconds(5));
        assertTrue(hud.get().isFinishing());
        controller.stop().destroy();
    }

    @Test
    public void gpsOffAsksForSettingsFirst() {
        // GPS is switched off before the screen is set up, so pressing start triggers the settings
        // prompt instead of navigation.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        ActivityController<PoiShowAcitivty> controller = Robolectric.buildActivity(PoiShowAcitivty.class,
                pointIntent()).setup();
        PoiShowAcitivty poi = controller.get();
        poi.findViewById(R.id.navi_begain_layout).performClick();
        // Confirming the prompt opens the system location settings for a result.
        answer(poi, DialogInterface.BUTTON_POSITIVE);
        Intent settings = shadowOf(poi).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

        // The provider is re-enabled and the result is delivered between pause and resume, as when
        // returning from the settings screen. Navigation then starts.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        controller.pause();
        shadowOf(poi).receiveResult(settings, Activity.RESULT_OK, null);
        controller.resume();
        assertEquals(AmapNaviCustomActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void strategyComesFromStoredChoices() {
        NaviManager manager = NaviManager.getInstance(app);
        // With no stored choices the strategy is DrivingDefault. Adding avoid_charge gives
        // SaveMoney, adding avoid_hightway gives NoExpressways, and adding avoid_jam gives
        // AvoidCongestion: later choices take precedence.
        assertEquals(AMapNavi.DrivingDefault, manager.getRouteStrategy());
        prefs().edit().putBoolean("avoid_charge", true).commit();
        assertEquals(AMapNavi.DrivingSaveMoney, manager.getRouteStrategy());
        prefs().edit().putBoolean("avoid_hightway", true).commit();
        assertEquals(AMapNavi.DrivingNoExpressways, manager.getRouteStrategy());
        prefs().edit().putBoolean("avoid_jam", true).commit();
        assertEquals(AMapNavi.DrivingAvoidCongestion, manager.getRouteStrategy());

        // 设置框的勾选存进同一份偏好，确认后按新策略重新算路
        AmapNaviCustomActivity navi = navi(new NaviLatLng(39.903760, 116.389830)).get();
        looper.idle();
        // The screen plans with the strategy read from the stored choices.
        assertEquals(AMapNavi.DrivingAvoidCongestion, navi.naviMode);
        navi.onNaviSetting();
        Dialog settings = ShadowDialog.getLatestDialog();
        // Each click toggles a box and writes the same preferences at once. Unticking charge and
        // highway leaves avoid_jam alone, which gives DrivingFastestTime before anything is
        // confirmed.
        settings.findViewById(R.id.checkbox_avoid_charge).performClick();
        settings.findViewById(R.id.checkbox_avoid_highway).performClick();
        assertEquals(AMapNavi.DrivingFastestTime, NaviManager.getInstance(app).getRouteStrategy());
        // Confirming re-plans the route, so the screen's naviMode follows the new strategy.
        settings.findViewById(R.id.btn_confirm).performClick();
        assertEquals(AMapNavi.DrivingFastestTime, navi.naviMode);
    }

    @Test
    public void backAsksBeforeStopping() {
        AmapNaviCustomActivity navi = navi(new NaviLatLng(39.903760, 116.389830)).get();
        looper.idle();
        // A full back press shows the stop prompt instead of finishing.
        navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(navi.isFinishing());
        // Declining keeps navigation running.
        answer(navi, DialogInterface.BUTTON_NEGATIVE);
        assertFalse(navi.isFinishing());
        // Only ACTION_DOWN is dispatched here, and it is enough to bring up the prompt again.
        navi.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        answer(navi, DialogInterface.BUTTON_POSITIVE);
        assertTrue(navi.isFinishing());
    }

    @Test
    public void failedRouteIsReported() {
        // A latitude of 95 lies outside −90..90, so route planning fails.
        AmapNaviCustomActivity navi = navi(new NaviLatLng(95, 116.389830)).get();
        looper.idle();
        // A failure shows the error toast and speaks only the failure text; navigation does not
        // start.
        assertEquals(app.getString(R.string.navi_calute_error), ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("路径计算失败，请检查网络"), SpeechSynthesizer.spokenTexts);
        assertFalse(navi.isNavigating);
    }

    /** A push while the device is locked lifts the lock screen until the navigation or HUD screen ends. */
    @Test
    public void pushUnlocksOnlyWhileNavigating() {
        KeyguardManager keyguard = (KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE);
        // In the shadow, restricted input mode stands for a locked keyguard.
        shadowOf(keyguard).setInRestrictedInputMode(true);
        ActivityController<AmapNaviCustomActivity> controller = navi(new NaviLatLng(39.903760, 116.389830));
        // A push intent arriving while locked disables the keyguard lock; destroying the screen
        // enables it again.
        controller.newIntent(new Intent(app, AmapNaviCustomActivity.class).putExtra("noticejson", "{}"));
        assertFalse(shadowOf(keyguard.newKeyguardLock("")).isEnabled());
        controller.pause().stop().destroy();
        assertTrue(shadowOf(keyguard.newKeyguardLock("")).isEnabled());

        // The HUD screen is built without a route, and the push still lifts the lock until it is
        // destroyed.
        ActivityController<AmapSimpleHudActivity> hud = Robolectric.buildActivity(AmapSimpleHudActivity.class).setup();
        hud.newIntent(new Intent(app, AmapSimpleHudActivity.class).putExtra("noticejson", "{}"));
        assertFalse(shadowOf(keyguard.newKeyguardLock("")).isEnabled());
        hud.pause().stop().destroy();
        assertTrue(shadowOf(keyguard.newKeyguardLock("")).isEnabled());
    }

    /** Two prompts in a row, the second before the engine has begun the first: each is spoken once. */
    @Test
    public void promptsInARowAreEachSpokenOnce() {
        VoiceBroadcaster voice = VoiceBroadcaster.getInstance(app);
        voice.initialize();
        // Both prompts are queued before the looper runs, so the second arrives before the engine
        // has started the first.
        voice.onGetNavigationText(1, "前方路口左转");
        voice.onGetNavigationText(1, "前方200米右转");
        looper.idle();
        assertEquals(Arrays.asList("前方路口左转", "前方200米右转"), SpeechSynthesizer.spokenTexts);
    }

    /** Without a start the screen locates first; resumed again before the fix, it still asks once and plans one route. */
    @Test
    public void resumedBeforeTheFixPlansOneRoute() {
        // With no last-known position on any provider, the screen has to wait for a fresh fix
        // before it can plan.
        for (String provider : locations.getAllProviders()) {
            shadowOf(locations).setLastKnownLocation(provider, null);
        }
        NaviParams params = new NaviParams();
        // Only an end point is set, so the screen locates the device first.
        params.setmEndNaviLatLng(new NaviLatLng(39.903760, 116.389830));
        Intent intent = new Intent(app, AmapNaviCustomActivity.class).putExtra("naviParams", params);
        ActivityController<AmapNaviCustomActivity> controller = Robolectric.buildActivity(AmapNaviCustomActivity.class, intent).setup();
        // Pausing and resuming before the fix must not add a second location request or a second
        // route.
        controller.pause().resume();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(LAT);
        here.setLongitude(LON);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
        // Exactly one 开始导航 within the three seconds after the fix means one route was planned.
        looper.idleFor(Duration.ofSeconds(3));
        assertEquals(1, SpeechSynthesizer.spokenTexts.stream().filter(t -> t.startsWith("开始导航")).count());
        controller.pause().stop().destroy();
    }

    private SharedPreferences prefs() {
        // The same preferences file NaviManager reads its strategy from, as the changing results
        // in strategyComesFromStoredChoices show.
        return app.getSharedPreferences("cn.com.fennevik.amap", Context.MODE_PRIVATE);
    }

    private Intent pointIntent() {
        // Coordinates are passed as strings, the form PoiShowAcitivty receives them in.
        return new Intent(app, PoiShowAcitivty.class).putExtra("settingtype", 2).putExtra("name", "国家大剧院")
                .putExtra("address", "西长安街2号").putExtra("lat", "39.903760").putExtra("lon", "116.389830");
    }

    /** The navigation screen from its own intent, as NaviManager.startCustomNavi sends it. */
    private ActivityController<AmapNaviCustomActivity> navi(NaviLatLng end) {
        NaviParams params = new NaviParams();
        // A start position is given, so the screen plans at once without waiting for a location
        // fix.
        params.setmStartNaviLatLng(new NaviLatLng(LAT, LON));
        params.setmEndNaviLatLng(end);
        Intent intent = new Intent(app, AmapNaviCustomActivity.class).putExtra("naviParams", params);
        return Robolectric.buildActivity(AmapNaviCustomActivity.class, intent).setup();
    }

    @SuppressWarnings("unchecked")
    private <T extends Activity> ActivityController<T> started() {
        // getNextStartedActivity takes the intent from the queue, so each call consumes one
        // started activity.
        Intent intent = shadowOf(app).getNextStartedActivity();
        try {
            // The class is resolved by name and the cast is unchecked: the caller's type argument
            // must match the started activity.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Walks the route until the engine reports arrival. */
    private void arrive() {
        // Advances one second at a time for at most 100 seconds, stopping as soon as the shared
        // state is NAVI_FINISH.
        for (int i = 0; i < 100 && NaviManager.getInstance(app).getNaviState() != AmapNaviStateType.NAVI_FINISH; i++) {
            looper.idleFor(Duration.ofSeconds(1));
        }
        assertEquals(AmapNaviStateType.NAVI_FINISH, NaviManager.getInstance(app).getNaviState());
    }

    private void answer(android.support.v4.app.FragmentActivity activity, int button) {
        // Idling first lets the dialog fragment's transaction commit, so
        // findFragmentByTag("dialog") finds it. MessageDialog builds an AlertDialog, which makes
        // the cast below hold.
        looper.idle();
        MessageDialog dialog = (MessageDialog) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        ((AlertDialog) dialog.getDialog()).getButton(button).performClick();
        // Runs the work the button's listener posted before the caller asserts.
        looper.idle();
    }
}
