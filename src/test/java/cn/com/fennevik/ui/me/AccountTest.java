/*
 * Tests the me tab, login, registration, password reset, the profile screen, feedback, help and
 * logout against a test backend. The class runs in paused looper mode, so posted work runs only
 * when a step idles the looper or waits through TestSupport.waitFor and waitToast. Before each
 * test setUp starts the backend and logs out locally. Static helpers carry the shared flows:
 * meTab() builds MainActivity into main, settings() and profile() open screens through it, and
 * throughCode() goes through the SMS code flow. Some tests also query the backend directly with
 * TestSupport.get on API, to check what the server stored.
 */
package cn.com.fennevik.ui.me;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import backend.BackendServer;
import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.api.entrance.bean.AreaBean;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.ui.base.WebActivity;
import cn.com.fennevik.ui.me.fragment.MeFragment;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.widget.TencentWebView;

/** The me tab; login, register, forgotten password and their input checks; the profile and its changes; feedback, help, logout. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class AccountTest {

    /**
     * This is the base of the API addresses the tests query directly, to confirm what the server
     * stored.
     */
    static final String API = "http://api.service.example";

    /**
     * meTab() sets this, and figures() and meTabRowsAndFigures read it. It is only valid after
     * meTab() has run in the current test.
     */
    static ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        TestSupport.server();
        // Each test starts logged out, whichever user the previous test left behind.
        DataStore.getInstance().clearUser();
    }

    static View meTab() {
        TestSupport.resetTabs();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // The test waits until the areas under "0" have been loaded before opening the tab.
        // profile() and provinceSavedOnConfirm depend on that list.
        TestSupport.waitFor(() -> DataStore.getInstance().getAreas(null, "0").size() > 0);
        main.get().findViewById(R.id.type_me_layout).performClick();
        // The view is read from the MeFragment instance, and the test polls because the fragment
        // may not have a view right after the click.
        TestSupport.waitFor(() -> MeFragment.getInstance().getView() != null);
        return MeFragment.getInstance().getView();
    }

    static <T extends Activity> T settings(Class<T> next, int row) {
        meTab().findViewById(R.id.my_setting_Layout).performClick();
        // Clicks the given row on the settings screen and returns the next started activity as the
        // class the caller asks for.
        TestSupport.next(SettingActivity.class).findViewById(row).performClick();
        return TestSupport.next(next);
    }

    static String started() {
        // Takes the next intent started in the application, which removes it from the queue. It
        // returns the short class name relative to the package, such as ".ui.me.LoginActivity".
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getShortClassName();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.getWindow().getDecorView().findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void waitToast(String text) {
        // Toasts shown after a server reply appear only once the paused looper runs, so the test
        // polls for the exact text.
        TestSupport.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void meTabRowsAndFigures() {
        View tab = meTab();
        // While logged out, the moto row opens the login screen.
        tab.findViewById(R.id.my_moto_Layout).performClick();
        assertEquals(".ui.me.LoginActivity", started());
        tab.findViewById(R.id.my_mileage_Layout).performClick();
        assertEquals("开发中，敬请期待！", ShadowToast.getTextOfLatestToast());

        TestSupport.login("13800000020");
        // The backend is given three figures for this account. The pause and resume that follow
        // make the tab reload and show them.
        BackendServer.shared().figures("13800000020", "120", "35", "4");
        main.pause().resume();
        TestSupport.waitFor(() -> text(main.get(), R.id.my_level_textView).equals("新手"));
        // Score reads "0", and the three figures come back in the order they were given.
        assertEquals("0 120 35 4", text(main.get(), R.id.my_score_textView) + " " + figures());
        tab.findViewById(R.id.title_rightView).performClick();
        assertEquals(".ui.me.UserCenterActivity", started());

        // logged out elsewhere, the tab shows no one's figures
        DataStore.getInstance().clearUser();
        main.pause().resume();
        // Once the user is cleared locally, the level text is empty and all three figures show 0.
        assertEquals(" 0 0 0", text(main.get(), R.id.my_level_textView) + " " + figures());
    }

    static String figures() {
        // Joins total mileage, average speed and total trips with single spaces.
        return text(main.get(), R.id.me_totalmileage_textView) + " " + text(main.get(), R.id.me_averspeed_textView)
                + " " + text(main.get(), R.id.me_totaltimes_textView);
    }

    @Test
    public void login() {
        TestSupport.login("13800000001");
        // The account is logged in once and then cleared locally, so the login screen starts
        // logged out while the account exists and accepts "secret".
        DataStore.getInstance().clearUser();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name_editText, "13800000001");
        type(login, R.id.login_pwd_editText, "wrong");
        login.loginButton.performClick();
        waitToast("密码错误");
        // A rejected password leaves no user stored.
        assertNull(DataStore.getInstance().getUser());

        type(login, R.id.login_pwd_editText, "secret");
        login.loginButton.performClick();
        TestSupport.waitFor(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("13800000001", DataStore.getInstance().getUser().account);
        login.findViewById(R.id.login_wechat_imageView).performClick();
        assertEquals("登录微信", ShadowToast.getTextOfLatestToast());
    }

    /** Login screen link, phone, SMS code and countdown, the code typed (the sent one if null), new password twice. */
    static void throughCode(int link, String phone, String typedCode) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(link).performClick();
        ForgotPwdActivity forgot = TestSupport.next(ForgotPwdActivity.class);
        type(forgot, R.id.forgot_phone_editText, phone);
        forgot.countdownButton.performClick();
        waitToast("验证码发送成功");
        // The countdown text reads like "59s后重新开始". "5?" allows both a two-digit value in the
        // fifties and a single digit.
        assertTrue(forgot.countdownButton.getText().toString().matches("5?\\ds后重新开始"));
        // Sixty seconds of simulated time run the countdown out, and the button comes back as
        // 重新发送, enabled again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertEquals("重新发送", forgot.countdownButton.getText().toString());
        assertTrue(forgot.countdownButton.isEnabled());

        // With no code given, the code the screen received is read from its private verifyCode
        // field, so the server accepts it.
        type(forgot, R.id.forgot_code_editText, typedCode != null ? typedCode : ReflectionHelpers.getField(forgot, "verifyCode"));
        forgot.nextButton.performClick();
        // Only the null case goes on to set a password. A typed wrong code stops after the next
        // button, leaving the caller to check the toast.
        if (typedCode == null) {
            SetPwdActivity setPwd = TestSupport.next(SetPwdActivity.class);
            type(setPwd, R.id.setpwd_pwd1_editText, "new pwd+&1");
            type(setPwd, R.id.setpwd_pwd2_editText, "new pwd+&1");
            setPwd.doneButton.performClick();
            TestSupport.next(UserCenterActivity.class);
            // Login, code and password screens must all finish once the profile screen opens.
            TestSupport.waitFor(() -> login.isFinishing() && forgot.isFinishing() && setPwd.isFinishing());
            assertEquals(phone, DataStore.getInstance().getUser().account);
            // The password holds a space, a plus sign and an ampersand. The server accepts it when
            // sent encoded as %20, %2B and %26, which shows it was stored unchanged, and "myid" in
            // the reply marks a successful login.
            assertTrue(TestSupport.get(API + "/api/user/login.aspx?account=" + phone + "&pwd=new%20pwd%2B%261").contains("myid"));
        }
    }

    @Test
    public void registerBySmsCode() {
        throughCode(R.id.title_rightView, "13800000002", null);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void forgottenPassword() {
        TestSupport.login("13800000003");
        DataStore.getInstance().clearUser();
        // The account exists before the reset starts, so this goes through the forgotten-password
        // link rather than registration.
        throughCode(R.id.login_forget_textView, "13800000003", null);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // the server takes a new password only with the code it sent
        Intent intent = new Intent().putExtra("method", "update").putExtra("phone", "13800000003").putExtra("code", "12345");
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        type(setPwd, R.id.setpwd_pwd1_editText, "other");
        type(setPwd, R.id.setpwd_pwd2_editText, "other");
        setPwd.doneButton.performClick();
        waitToast("密码修改失败，请重试.");
        // The old-new password still logs in, so the failed change did not overwrite it.
        assertTrue(TestSupport.get(API + "/api/user/login.aspx?account=13800000003&pwd=new%20pwd%2B%261").contains("myid"));
    }

    @Test
    public void inputChecks() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.login_name_editText, "13800000004");
        // A password of only spaces keeps the login button disabled.
        type(login, R.id.login_pwd_editText, "  ");
        assertFalse(login.loginButton.isEnabled());

        login.findViewById(R.id.title_rightView).performClick();
        ForgotPwdActivity forgot = TestSupport.next(ForgotPwdActivity.class);
        // A ten-digit number starting with 2 fails the phone format check before any code is
        // requested.
        type(forgot, R.id.forgot_phone_editText, "2380000000");
        forgot.countdownButton.performClick();
        assertEquals("手机号码格式不正确.", ShadowToast.getTextOfLatestToast());

        throughCode(R.id.title_rightView, "13800000004", "000000");
        // The same wrong code gives 验证码错误 when registering but 验证失败 when resetting.
        waitToast("验证码错误");
        throughCode(R.id.login_forget_textView, "13800000004", "000000");
        assertEquals("验证失败", ShadowToast.getTextOfLatestToast());

        Intent intent = new Intent().putExtra("method", "register").putExtra("phone", "13800000004");
        SetPwdActivity setPwd = Robolectric.buildActivity(SetPwdActivity.class, intent).setup().get();
        type(setPwd, R.id.setpwd_pwd1_editText, "newpwd");
        // The two entries differ only in the last letter, which is enough to trigger the mismatch
        // toast.
        type(setPwd, R.id.setpwd_pwd2_editText, "newpwe");
        setPwd.doneButton.performClick();
        assertEquals("两次输入的密码不一致", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedback() {
        TestSupport.login("13800000021");
        FadebackActivity fadeback = settings(FadebackActivity.class, R.id.setting_fadeback_Layout);
        fadeback.findViewById(R.id.title_rightView).performClick();
        assertEquals("不能提交空的内容.", ShadowToast.getTextOfLatestToast());

        type(fadeback, R.id.fadeback_editText, "地图很好用");
        // The five characters typed are counted against a limit of 300, leaving 295.
        assertEquals("已输入5字， 还可以输入295字", text(fadeback, R.id.fadeback_count_textView));
        fadeback.findViewById(R.id.title_rightView).performClick();
        TestSupport.waitFor(fadeback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void helpPageOpensItsUrl() {
        settings(HelpActivity.class, R.id.setting_help_Layout).findViewById(R.id.help_ubi_Layout).performClick();
        WebActivity web = TestSupport.next(WebActivity.class);
        assertEquals("什么是UBI车险?", text(web, R.id.title_textView));
        // The help row opens a web page whose address carries id=4 and, after os=android, a scale
        // value that is not checked.
        assertTrue(web.<TencentWebView>findViewById(R.id.tencentWebView).getUrl().startsWith("http://sys.helpdesk.example/app/config/view.aspx?id=4&os=android&scale="));
    }

    /** A page address without a query gets one for the screen parameters. */
    @Test
    public void pageUrlWithoutQueryGetsOne() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("url", "http://config.example/app/config/about.aspx");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        // The page address had no "?", so the parameters start with one instead of being joined
        // with "&".
        assertTrue(web.<TencentWebView>findViewById(R.id.tencentWebView).getUrl().startsWith("http://config.example/app/config/about.aspx?os=android&scale="));
    }

    @Test
    public void logout() {
        // A community login user is set first, so the test can see logout clear it.
        CommConfig.getConfig().mLoginUser = new CommUser(TestSupport.login("13800000022").myid);
        meTab().findViewById(R.id.my_setting_Layout).performClick();
        SettingActivity setting = TestSupport.next(SettingActivity.class);
        setting.logoutLayout.performClick();
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertNull(DataStore.getInstance().getUser());
        assertNull(CommConfig.getConfig().mLoginUser);
    }

    /** Logged in, the profile opened from the me tab's title as the app opens it. */
    static UserCenterActivity profile() {
        // The community user is cleared for each profile opened, so no login carries over from a
        // previous test.
        CommConfig.getConfig().mLoginUser = null;
        TestSupport.login("13800000030");
        meTab().findViewById(R.id.title_rightView).performClick();
        UserCenterActivity profile = shown(TestSupport.next(UserCenterActivity.class));
        assertEquals("13800000030", text(profile, R.id.userceter_account_text));
        return profile;
    }

    private static UserCenterActivity shown(UserCenterActivity activity) {
        // With null, a fresh UserCenterActivity is built, so the check reads values loaded again
        // rather than the screen that made the change.
        UserCenterActivity a = activity != null ? activity : Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The sex text becomes non-empty once the user detail has loaded, and the test uses that
        // as its sign that the screen is filled.
        TestSupport.waitFor(() -> text(a, R.id.userceter_sex_text).length() > 0);
        return a;
    }

    @Test
    public void nickname() {
        profile().findViewById(R.id.userceter_username_layout).performClick();
        // The nickname contains an ampersand, and it must come back whole from both the stored
        // user and a reloaded screen.
        ShadowDialog.getLatestDialog().<EditText>findViewById(R.id.alert_editText).setText("老王&小李");
        TestSupport.clickInDialog("修改");
        waitToast("用户名修改成功");
        assertEquals("老王&小李", DataStore.getInstance().getUser().realname);
        assertEquals("老王&小李", text(shown(null), R.id.userceter_username_text));
    }

    @Test
    public void sex() {
        profile().findViewById(R.id.userceter_sex_layout).performClick();
        TestSupport.clickInDialog("女");
        waitToast("性别修改成功");
        assertEquals("女", text(shown(null), R.id.userceter_sex_text));
    }

    @Test
    public void birthdayWithItsRealMonth() {
        profile().findViewById(R.id.userceter_brithday_layout).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 0 must be saved and shown as 01.
        picker.updateDate(1990, 0, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitToast("生日修改成功");
        assertEquals("1990年01月07日", text(shown(null), R.id.userceter_brithday_text));
    }

    @Test
    public void provinceSavedOnConfirm() {
        UserCenterActivity profile = profile();
        // The expected name is read before picking, from index 1 of the same area list the dialog
        // shows.
        AreaBean area = DataStore.getInstance().getAreas(null, "0").get(1);
        profile.findViewById(R.id.userceter_location_layout).performClick();
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.alert_listView);
        // Picking the item only selects it. The location is saved after 确定 is pressed.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        TestSupport.clickInDialog("确定");
        waitToast("所在地修改成功");
        assertEquals(area.name, text(shown(null), R.id.userceter_location_text));
    }

    @Test
    public void avatarFromCameraAndAlbum() throws Exception {
        Robolectric.setupContentProvider(TestSupport.MediaStore.class, "media");
        UserCenterActivity profile = profile();
        ShadowActivity shadow = shadowOf(profile);
        // The loop runs once with the camera and once with the album. Both lead to a crop request
        // and then an upload.
        for (String source : new String[]{"拍照", "从手机相册选择"}) {
            boolean camera = source.equals("拍照");
            profile().findViewById(R.id.userceter_head_layout).performClick();
            TestSupport.clickInDialog(source);
            Intent pick = shadow.getNextStartedActivityForResult().intent;
            assertEquals(camera ? MediaStore.ACTION_IMAGE_CAPTURE : Intent.ACTION_PICK, pick.getAction());
            // A camera result carries no data, while an album result points at the test provider's
            // image.
            shadow.receiveResult(pick, Activity.RESULT_OK, camera ? null : new Intent().setData(Uri.parse("content://media/1")));
            Intent crop = shadow.getNextStartedActivityForResult().intent;
            assertEquals("com.android.camera.action.CROP", crop.getAction());
            File cropped = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/" + (camera ? "captureout.jpg" : "cutout.jpg"));
            // Writes a 200×200 JPEG to the file the crop step is expected to produce. The camera
            // and the album each use their own file name.
            try (FileOutputStream out = new FileOutputStream(cropped)) {
                Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
            }
            // Clears toasts, so the wait below cannot match the success toast left by the previous
            // round.
            ShadowToast.reset();
            shadow.receiveResult(crop, Activity.RESULT_OK, new Intent());
            waitToast("头像修改成功");
            String avatar = DataStore.getInstance().getUserDetail().avatar;
            assertTrue(TestSupport.get(API + "/api/user/info.aspx?myid=" + profile.user.myid).contains(avatar));
            // The server's user info names the new avatar, and the file stored under upfile has
            // the same bytes as the cropped file.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), TestSupport.read("http://api.example/upfile/" + avatar));
        }
        String icon = "http://community.example/v2/user/profile?access_token=" + CommConfig.getConfig().mLoginUser.token;
        // The community profile, fetched with the login user's token, must also pick up an icon
        // under /upfile/icon/.
        TestSupport.waitFor(() -> new String(TestSupport.read(icon)).contains("/upfile/icon/"));
    }
}
