/*
 * Runs the app once from the start screen to exit in a single test. The start screen hands over to
 * MainActivity. The test then polls DataStore until the reference lists it fetched have their
 * expected sizes, and checks their contents in order. Next it clicks each bottom tab and checks
 * which fragment is showing, and finally presses back twice to leave.
 */
package cn.com.fennevik.ui.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Process;
import android.support.v4.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.api.entrance.bean.AreaBean;
import cn.com.fennevik.api.me.bean.CertificateTypeBean;
import cn.com.fennevik.api.me.bean.MotoModelBean;
import cn.com.fennevik.ui.life.home.LifeFragment;
import cn.com.fennevik.ui.me.fragment.MeFragment;
import cn.com.fennevik.ui.navi.NaviFragment;
import cn.com.fennevik.ui.service.ServiceFragment;
import cn.com.fennevik.user.DataStore;

/** The start: start screen, main screen with the reference lists in the database, tabs, back twice. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startsFetchesListsSwitchesTabsAndExits() throws Exception {
        TestSupport.server();
        // Both calls run before StartActivity is built, so the start path sees the backend and app
        // state that TestSupport sets up.
        TestSupport.resetApp();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        MainActivity main = TestSupport.next(MainActivity.class);
        // By the time MainActivity has been started, the start screen is already finishing, so it
        // does not stay in the back stack.
        assertTrue(start.isFinishing());
        assertTrue(main.currentFragment instanceof NaviFragment && main.currentFragment.isVisible());

        DataStore store = DataStore.getInstance();
        // The lists arrive asynchronously, so the test polls until all five sizes match at the
        // same moment. Only then are the contents read.
        TestSupport.waitFor(() -> store.getLimitAreas().size() == 4 && store.getAreas(null, "32").size() == 2
                && store.getMotoModels("1").size() == 2 && store.getBrandTypes().size() == 4
                && store.getCertificateTypes().size() == 4);
        // The fourth limit area is the one whose leixing is "2".
        assertEquals("2", store.getLimitAreas().get(3).leixing);
        assertEquals(Arrays.asList("驾驶证", "行驶证", "身份证", "交强险保单"), names(store.getCertificateTypes()));
        // names() works here as well, because the brand list's items are CertificateTypeBean with
        // mingcheng.
        assertEquals(Arrays.asList("本田", "雅马哈", "铃木", "川崎"), names(store.getBrandTypes()));
        List<String> models = new ArrayList<>();
        for (MotoModelBean model : store.getMotoModels("1")) {
            models.add(model.mingcheng);
        }
        assertEquals(Arrays.asList("CB400", "CBR650R"), models);
        List<String> areas = new ArrayList<>();
        for (AreaBean area : store.getAreas(null, "32")) {
            areas.add(area.name);
        }
        assertEquals(Arrays.asList("南京市", "苏州市"), areas);

        int[] buttons = {R.id.type_activity_layout, R.id.type_service_layout, R.id.type_me_layout};
        Class<?>[] tabs = {LifeFragment.class, ServiceFragment.class, MeFragment.class};
        // Each pass clicks one tab button and pairs it with the fragment class at the same index.
        // It waits until the new fragment is visible.
        for (int i = 0; i < buttons.length; i++) {
            Fragment before = main.currentFragment;
            main.findViewById(buttons[i]).performClick();
            TestSupport.waitFor(() -> main.currentFragment.isVisible());
            assertTrue(tabs[i].isInstance(main.currentFragment));
            // The fragment shown before the click is hidden rather than removed.
            assertTrue(before.isHidden());
        }

        // The first back press only shows a toast and leaves the activity running.
        main.onBackPressed();
        assertEquals("再按一次退出.", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // A second press finishes the activity and kills the process. ShadowProcess records the
        // kill against this process's pid.
        main.onBackPressed();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    private static List<String> names(List<CertificateTypeBean> beans) {
        List<String> names = new ArrayList<>();
        for (CertificateTypeBean bean : beans) {
            names.add(bean.mingcheng);
        }
        return names;
    }
}
