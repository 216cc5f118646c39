/*
 * Boots the app under Robolectric against the reset replacement backend, follows StartActivity to
 * the MainActivity it launches, and waits until DataStore returns at least one area. It then
 * prints the visible texts of the main screen and saves it as a PNG. Finally it clicks each of
 * four tab layouts in turn and prints the texts after each.
 */
package cn.com.fennevik;

import static org.robolectric.annotation.GraphicsMode.Mode.NATIVE;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;

import java.io.FileOutputStream;

import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.ui.base.StartActivity;
import cn.com.fennevik.user.DataStore;

/** Starts the app as its users do (README: mvn -B test -Dtest=AppLauncher); not part of the test run. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLauncher {

    @Test
    public void start() throws Exception {
        TestSupport.server();
        Robolectric.buildActivity(StartActivity.class).setup();
        MainActivity main = TestSupport.next(MainActivity.class);
        TestSupport.waitFor(() -> DataStore.getInstance().getAreas(null, "0").size() > 0);

        View root = main.getWindow().getDecorView();
        show(root, "target/main-screen.png");
        int[] tabs = {R.id.type_activity_layout, R.id.type_service_layout, R.id.type_me_layout, R.id.type_navi_layout};
        for (int tab : tabs) {
            main.findViewById(tab).performClick();
            // A condition that is always true still idles the main looper once, so the work posted
            // by the click runs before the texts are read.
            TestSupport.waitFor(() -> true);
            show(root, null);
        }
    }

    private static void show(View root, String png) throws Exception {
        System.out.println("screen: " + TestSupport.texts(root));
        // A null path prints the texts only and saves no image.
        if (png == null) {
            return;
        }
        // The bitmap takes the laid-out size of the root view. NATIVE graphics mode makes draw
        // produce real pixels for the PNG.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png);
    }
}
