package cn.com.fennevik.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.com.fennevik.R;
import cn.com.fennevik.cache.CacheManager;
import cn.com.fennevik.ui.me.SettingActivity;
import cn.com.fennevik.user.DataStore;

/** Rules the jobs rest on: the file cache of the ride list, the view binding of every screen. */
@RunWith(RobolectricTestRunner.class)
public class CoreRulesTest {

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
}
