/*
 * Drives the offline map screen under Robolectric and checks the files it writes under
 * MapsInitializer.sdcardDir, along with what its rows show. Each test builds its screen, expands
 * the city group, and taps or long-presses rows it finds by their text with row(). Between steps,
 * run() moves the main looper forward by a set number of simulated milliseconds, so download
 * progress depends on those figures. tianjinPaused() gives two tests the same starting point: a
 * download that has been started and then paused. look() turns one row into a string holding its
 * texts, its progress value and its icon resource.
 */
package cn.com.fennevik.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.adapter.OfflineMapItemView;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.ui.base.MotoApplication;
import cn.com.fennevik.ui.me.OfflineMapActivity;

import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.offlinemap.OfflineMapCity;

/** Offline maps: the me tab's row, download, pause and resume, delete, the rows' states. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OfflineMapTest.MountedApp.class)
public class OfflineMapTest {

    /** The app as it starts with a mounted card, so that MotoApplication sets the map folder. */
    public static class MountedApp extends MotoApplication {
        @Override
        public void onCreate() {
            // The state has to be mounted before super.onCreate() runs, because the map folder is
            // chosen there. Setting it afterwards would be too late for that choice.
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            super.onCreate();
        }
    }

    @Test
    public void downloadCityFromMeTabThenDeleteIt() throws Exception {
        // The backend and the tab state are set up before MainActivity is built, so the me tab
        // opens on a known state.
        TestSupport.server();
        TestSupport.resetTabs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.type_me_layout).performClick();
        // The me tab fills in after the click rather than at once, so the test polls until the
        // offline row is there.
        TestSupport.waitFor(() -> main.findViewById(R.id.my_offline_Layout) != null);
        main.findViewById(R.id.my_offline_Layout).performClick();
        OfflineMapActivity screen = TestSupport.next(OfflineMapActivity.class);
        ExpandableListView all = screen.findViewById(R.id.offline_expandableListView);
        AdapterView<?> mine = screen.findViewById(R.id.offline_listView);
        // Group 1 holds the city rows. Its children are not laid out until it is expanded, so
        // row() could not find 北京市 without this call.
        all.expandGroup(1);
        // Runs the tasks already queued on the main looper, such as the list's layout, without
        // moving the clock forward.
        run(0);
        row(all, "北京市").performClick();
        // The test counts on the download finishing within 1500 ms of simulated time. After that
        // the city's .dat file must exist.
        run(1500);
        File file = new File(MapsInitializer.sdcardDir, "北京市.dat");
        assertTrue(file.exists());
        // The file sits in the FenneVik/Map folder, which is what MountedApp's mounted state leads
        // to.
        assertTrue(file.getParent().endsWith("FenneVik/Map"));

        screen.findViewById(R.id.offline_downloaded_textView).performClick();
        run(0);
        // Switching to the downloaded tab lists the one finished city with its installed text and
        // nothing else.
        assertEquals("[北京市, 安装成功]", TestSupport.texts(mine).toString());

        row(mine, "北京市").performLongClick();
        // The long press opens a dialog, and picking 删除 must remove both the file and the row.
        TestSupport.clickInDialog("删除");
        run(0);
        assertFalse(file.exists());
        assertEquals(0, mine.getCount());
    }

    /** The offline screen's city list, with 天津市 tapped to download and tapped again 350 ms later to pause. */
    static ExpandableListView tianjinPaused() {
        // The screen is built directly, without going through the me tab.
        OfflineMapActivity screen = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        ExpandableListView all = screen.findViewById(R.id.offline_expandableListView);
        all.expandGroup(1);
        run(0);
        row(all, "天津市").performClick();
        // After 350 ms the download is part way through. The second tap on the same row pauses it.
        run(350);
        row(all, "天津市").performClick();
        return all;
    }

    @Test
    public void tappingPausesAndResumes() {
        ExpandableListView all = tianjinPaused();
        run(1000);
        ProgressBar bar = row(all, "天津市").findViewById(R.id.offline_child_progressBar);
        // After a further 1000 ms the bar still shows 30 and no file exists, so the pause held
        // while the clock moved on.
        assertEquals(30, bar.getProgress());
        assertFalse(new File(MapsInitializer.sdcardDir, "天津市.dat").exists());

        // A third tap resumes the download, and it finishes within the next 1000 ms.
        row(all, "天津市").performClick();
        run(1000);
        assertTrue(new File(MapsInitializer.sdcardDir, "天津市.dat").exists());
        assertEquals("[天津市, 安装成功]", look(row(all, "天津市")));
        // The file is removed so that other tests using the same folder do not find a finished
        // 天津市.
        new File(MapsInitializer.sdcardDir, "天津市.dat").delete();
    }

    /** A long press on a paused city opens the delete sheet; letting go does not also tap the row and resume it. */
    @Test
    public void longPressOpensTheSheetOnly() {
        ExpandableListView all = tianjinPaused();
        run(0);
        View row = row(all, "天津市");
        // The UP event below reuses this down time, so the two events form one gesture.
        long down = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // Holding for 1000 ms of simulated time passes the long-press timeout, so the long press
        // fires before the finger lifts.
        run(1000);
        row.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 10, 10, 0));
        TestSupport.clickInDialog("取消");
        // If the UP had also counted as a tap, the paused download would resume and write the file
        // within this second.
        run(1000);
        assertFalse(new File(MapsInitializer.sdcardDir, "天津市.dat").exists());
    }

    /** How a row shows each state the handler draws. */
    @Test
    public void rowShowsEachState() {
        OfflineMapActivity screen = Robolectric.buildActivity(OfflineMapActivity.class).setup().get();
        OfflineMapItemView row = new OfflineMapItemView(screen, null);
        OfflineMapCity city = new OfflineMapCity();
        city.setCity("重庆市");
        // The size is in bytes: 5500000 / 1048576 = 5.245…, which the row shows as "5.24 M" in
        // every case below.
        city.setSize(5500000);
        String[][] cases = {
                {"6", "[重庆市, 5.24 M] icon " + R.drawable.dowload_icon},
                {"2", "[重庆市, 5.24 M] bar 40 icon " + R.drawable.offlinearrow_start},
                {"0", "[重庆市, 5.24 M] bar 40 icon " + R.drawable.offlinearrow_stop},
                {"3", "[重庆市, 5.24 M] bar 40 icon " + R.drawable.offlinearrow_start},
                {"1", "[重庆市, 5.24 M, 正在解压: 40%]"},
                {"4", "[重庆市, 安装成功]"},
                {"103", "[重庆市, 5.24 M, 下载出现异常] icon " + R.drawable.offlinearrow_start},
                {"7", "[重庆市, 5.24 M, 有更新] icon " + R.drawable.dowload_icon},
        };
        // Each pair gives a state code and the look() string expected for it. One reused row is
        // rebound for every state.
        for (String[] c : cases) {
            city.setState(Integer.parseInt(c[0]));
            // The complete code is 40 in every round, which is where "bar 40" and "正在解压: 40%" come
            // from.
            city.setCompleteCode(40);
            row.bindCity(city);
            // The row is drawn through a handler, so queued tasks must run before the row is read.
            run(0);
            // The state code is the failure message, so a failing assertion names the case that
            // failed.
            assertEquals(c[0], c[1], look(row.getRootView()));
        }
    }

    private static void run(long millis) {
        // idleFor moves the paused main looper's clock forward and runs every task that falls due
        // within that time. With 0 it runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The list row under root that shows the given text. */
    private static View row(View root, String text) {
        // Starts from the view that shows the text and climbs parent by parent. It stops at the
        // child whose parent is the list, which is the whole row.
        View view = TestSupport.find(root, text);
        while (!(view.getParent() instanceof AdapterView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Visible texts, the progress bar when shown, the icon when shown. */
    private static String look(View row) {
        List<String> texts = TestSupport.texts(row);
        ProgressBar bar = row.findViewById(R.id.offline_child_progressBar);
        ImageView icon = row.findViewById(R.id.offline_child_download_imageView);
        // Builds strings such as "[重庆市, 5.24 M] bar 40 icon <id>". The bar and icon parts appear
        // only when those views are visible, and the icon is named by the drawable resource it was
        // made from.
        return texts + (bar.getVisibility() == View.VISIBLE ? " bar " + bar.getProgress() : "")
                + (icon.getVisibility() == View.VISIBLE ? " icon " + shadowOf(icon.getDrawable()).getCreatedFromResId() : "");
    }
}
