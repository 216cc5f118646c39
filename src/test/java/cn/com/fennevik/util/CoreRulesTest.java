package cn.com.fennevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.os.StatFs;
import android.view.View;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.util.Arrays;

import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.cache.CacheManager;
import cn.com.fennevik.ui.me.SettingActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.widget.ActionSheetDialog;
import cn.com.fennevik.widget.TencentWebView;

import com.tencent.smtt.sdk.WebView;

/**
 * Rules the screens rest on: the file cache of the ride list, the view binding of every screen, the number and storage
 * helpers, the web view's long press, the action sheet.
 */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileCacheKeepsValueUntilExpiryAndRemoveDropsIt() throws Exception {
        FileCache cache = CacheManager.getCache(RuntimeEnvironment.getApplication(), "activity");
        cache.putStringWithExpiry("list", "{\"data\":[]}", 1);
        cache.putString("plain", "kept");
        assertEquals("{\"data\":[]}", cache.getString("list"));
        Thread.sleep(1100);
        assertNull(cache.getString("list"));
        assertEquals("kept", cache.getString("plain"));
        assertTrue(cache.remove("plain"));
        assertNull(cache.getString("plain"));
        assertFalse(cache.remove("plain"));
    }

    @Test
    public void viewInjectorBindsFieldsAndClickListener() {
        DataStore.getInstance().clearUser();
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // initViews hides the bound logout entry when nobody is logged in
        View logout = setting.findViewById(R.id.setting_loginout_Layout);
        assertEquals(View.GONE, logout.getVisibility());
        assertSame(setting, shadowOf(logout).getOnClickListener());
    }

    /** A removed key, and a cleared cache, no longer count towards the limits. */
    @Test
    public void fileCacheForgetsRemovedAndClearedEntries() throws Exception {
        FileCache cache = cache(10, 10);
        cache.putString("a", "12345");
        cache.remove("a");
        cache.putString("b", "12345");
        inTime(() -> cache.putString("c", "12345"));
        assertEquals("12345", cache.getString("b"));
        assertEquals("12345", cache.getString("c"));

        FileCache two = cache(100, 2);
        two.putString("a", "1");
        two.putString("b", "2");
        two.clear();
        two.putString("c", "3");
        two.putString("d", "4");
        assertEquals("3", two.getString("c"));
        assertEquals("4", two.getString("d"));
    }

    /** Reading a key that was never stored leaves nothing for a later eviction to trip on. */
    @Test
    public void fileCacheReadOfMissingKeyLeavesNoEntry() throws Exception {
        FileCache cache = cache(10, 10);
        assertNull(cache.getString("missing"));
        Thread.sleep(20);
        cache.putString("a", "12345");
        cache.putString("b", "12345");
        inTime(() -> cache.putString("c", "12345"));
        assertEquals("12345", cache.getString("c"));
    }

    @Test
    public void fileCacheTakesValueLargerThanItsSize() throws Exception {
        FileCache cache = cache(10, 10);
        cache.putString("a", "12345");
        inTime(() -> cache.putString("big", "123456789012345"));
        assertEquals("123456789012345", cache.getString("big"));
    }

    /** Writing a key again replaces its size, so other entries stay. */
    @Test
    public void fileCacheRewriteKeepsOtherEntries() throws Exception {
        FileCache cache = cache(10, 10);
        cache.putString("a", "12345");
        cache.putString("a", "54321");
        cache.putString("b", "12345");
        assertEquals("54321", cache.getString("a"));
        assertEquals("12345", cache.getString("b"));
    }

    /** A plain value with a dash where an expiry header has one is no header. */
    @Test
    public void fileCacheReadsValueShapedLikeHeader() throws Exception {
        FileCache cache = cache(1000, 10);
        cache.putString("id", "ride_20160618-2 早上集合");
        assertEquals("ride_20160618-2 早上集合", cache.getString("id"));
    }

    @Test
    public void fileCacheKeepsLineBreaks() throws Exception {
        FileCache cache = cache(1000, 10);
        cache.putString("text", "第一行\n第二行");
        assertEquals("第一行\n第二行", cache.getString("text"));
    }

    /** The rounding error goes to the largest share, also when the first share is zero. */
    @Test
    public void percentagesCorrectTheLargestShare() {
        double[] shares = NumberUtils.toPercentages(new double[]{0, 1, 1, 1, 1, 1, 1});
        assertEquals(0.0, shares[0], 1e-9);
        assertEquals(0.15, shares[1], 1e-9);
    }

    /** The shortfall goes to the smallest share that is not zero. */
    @Test
    public void percentagesCorrectTheSmallestNonZeroShare() {
        double[] shares = NumberUtils.toPercentages(new double[]{0, 1, 1, 1});
        assertEquals(0.0, shares[0], 1e-9);
        assertEquals(0.34, shares[1], 1e-9);
    }

    @Test
    public void availableBytesAreBlocksTimesBlockSize() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(StorageUtil.getExternalStoragePath(), 1000, 200, 104);
        assertEquals(100L * new StatFs(StorageUtil.getExternalStoragePath()).getBlockSize(),
                StorageUtil.getAvailableBytes());
    }

    @Test
    public void countFilesCountsFilesInSubfolders() throws Exception {
        File root = folder.newFolder("count");
        assertTrue(new File(root, "a").createNewFile());
        File sub = new File(root, "sub");
        assertTrue(sub.mkdir());
        assertTrue(new File(sub, "b").createNewFile());
        assertTrue(new File(sub, "c").createNewFile());
        assertTrue(new File(root, "empty").mkdir());
        assertEquals(3, StorageUtil.countFiles(root));
    }

    /** A long press on an image inside a link is an image press. */
    @Test
    public void longPressOnLinkedImageSelectsImage() {
        TencentWebView web = new TencentWebView(RuntimeEnvironment.getApplication());
        web.configureSettings();
        String[] selected = {null};
        web.setonLongTypeSelectListener(new TencentWebView.LongTypeSelectAdapter() {
            @Override
            public void onSelectImage(WebView view) {
                selected[0] = "image";
            }

            @Override
            public void onSelectText(WebView view) {
                selected[0] = "text";
            }
        });
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        shadowOf(page).setHitTestResult(ShadowWebView.createHitTestResult(
                WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE, "http://sys.example/upfile/a.jpg"));
        shadowOf(page).getOnLongClickListener().onLongClick(page);
        assertEquals("image", selected[0]);
    }

    /** A sheet closed with the back key shows again. */
    @Test
    public void actionSheetShowsAgainAfterBackKey() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionSheetDialog sheet = new ActionSheetDialog(activity).setCancelButtonTitle("取消").setOtherButtonTitles("拍照");
        sheet.present();
        sheet.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(sheet.isShowing());
        sheet.present();
        assertTrue(sheet.isShowing());
    }

    /** The cancel title may come after the other titles. */
    @Test
    public void actionSheetCancelTitleSetLast() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActionSheetDialog sheet = new ActionSheetDialog(activity).setOtherButtonTitles("拍照", "从手机相册选择")
                .setCancelButtonTitle("取消");
        sheet.present();
        assertEquals(Arrays.asList("拍照", "从手机相册选择", "取消"), TestSupport.texts(sheet.getWindow().getDecorView()));
    }

    /** A cache on a fresh folder, after its loader thread has counted the folder. */
    private FileCache cache(long size, int count) throws Exception {
        FileCache cache = new FileCache(folder.newFolder(), size, count);
        Thread.sleep(100);
        return cache;
    }

    /** Runs the step on its own thread and fails if it has not ended within two seconds. */
    private static void inTime(Runnable step) throws Exception {
        Thread thread = new Thread(step);
        thread.setDaemon(true);
        thread.start();
        thread.join(2000);
        assertFalse("still running", thread.isAlive());
    }
}
