package cn.com.fennevik;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.ui.life.home.ActivityListFragment;
import cn.com.fennevik.ui.life.home.LifeFragment;
import cn.com.fennevik.ui.me.fragment.MeFragment;
import cn.com.fennevik.ui.navi.NaviFragment;
import cn.com.fennevik.ui.service.ServiceFragment;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.JsonUtil;

/** Helpers shared by the tests: the replacement server and its users, waiting on the main looper, started activities, views. */
public final class TestSupport {

    private TestSupport() {
    }

    /** The replacement backend, emptied of what earlier tests stored. */
    public static BackendServer server() {
        BackendServer server = BackendServer.shared();
        server.reset();
        return server;
    }

    /** The server's reply to a GET through the proxy. */
    public static String get(String url) {
        return new String(read(url), UTF_8);
    }

    /** The bytes the server sends for a GET through the proxy. */
    public static byte[] read(String url) {
        try (InputStream in = new URL(url).openStream()) {
            return in.readAllBytes();
        } catch (Exception e) {
            throw new AssertionError(url, e);
        }
    }

    /** A user registered on the server (SMS code, then password "secret"), stored as the login request stores it. */
    public static User login(String phone) {
        String api = "http://api.service.example/api/user/";
        String code = get(api + "sms.aspx?account=" + phone).replaceAll("\\D", "");
        get(api + "reg.aspx?account=" + phone + "&smscode=" + code + "&pwd=secret");
        User user = JsonUtil.getGson().fromJson(get(api + "login.aspx?account=" + phone + "&pwd=secret"), User.class);
        DataStore.getInstance().saveUser(user);
        return user;
    }

    /** Forgets the tab fragments a former main screen kept. */
    public static void resetTabs() {
        for (Class<?> type : new Class<?>[]{NaviFragment.class, LifeFragment.class, ActivityListFragment.class,
                ServiceFragment.class, MeFragment.class}) {
            ReflectionHelpers.setStaticField(type, "instance", null);
        }
    }

    /** Forgets the singletons of an earlier test's application: the tab fragments, and the store on its database. */
    public static void resetApp() {
        resetTabs();
        ReflectionHelpers.setStaticField(DataStore.class, "instance", null);
        ReflectionHelpers.setStaticField(DataStore.class, "store", null);
    }

    /** Runs the main looper until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Waits for the next activity the app starts and brings it up. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Class<T> type) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = app.getNextStartedActivity()) != null);
        if (!type.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("started " + started[0].getComponent().getClassName());
        }
        return Robolectric.buildActivity(type, started[0]).setup().get();
    }

    /** Texts of the visible text views under the given view, in order. */
    public static void texts(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                texts(group.getChildAt(i), out);
            }
        }
    }

    /** Texts of the visible text views under the given view, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /** The first text view under the given view that shows exactly the text, or null. */
    public static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        View found = null;
        for (int i = 0; found == null && view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found = find(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    /** Clicks the entry of the latest dialog that shows the text. */
    public static void clickInDialog(String text) {
        View entry = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text);
        if (entry == null) {
            throw new AssertionError("no " + text + " in the dialog");
        }
        entry.performClick();
    }

    /**
     * The device's media store, as far as the camera intent uses it: asked for a content address of the photo's file,
     * it gives one. Register with Robolectric.setupContentProvider(TestSupport.MediaStore.class, "media").
     */
    public static class MediaStore extends ContentProvider {
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, Uri.parse("content://media/external/images/media/1"));
            return out;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            return null;
        }

        @Override
        public String getType(Uri u) {
            return null;
        }

        @Override
        public Uri insert(Uri u, ContentValues v) {
            return null;
        }

        @Override
        public int delete(Uri u, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(Uri u, ContentValues v, String s, String[] a) {
            return 0;
        }
    }
}
