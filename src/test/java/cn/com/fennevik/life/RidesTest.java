/*
 * Robolectric tests in paused looper mode that cover listing, viewing, joining, deleting, sharing
 * and publishing rides, along with the life, me and service tabs. setUp resets the server, the
 * tabs, the stored user and the "activity" cache, so each test starts logged out, with no rides
 * and no cached list. Helpers publish rides straight over HTTP (ride and newestId), open a tab,
 * and follow each tap with a TestSupport.waitFor call. Results pass between screens through a
 * parcel round trip, so a screen receives extras as it would when started for real. Tests create
 * server state, drive the screens and compare flattened view text from TestSupport.texts with
 * expected lists.
 */
package cn.com.fennevik.life;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.api.me.bean.UploadPicResult;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.cache.CacheManager;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.ui.life.ActivityDetailActivity;
import cn.com.fennevik.ui.life.ActivityInfoActivity;
import cn.com.fennevik.ui.life.AddActivity;
import cn.com.fennevik.ui.life.EnrollmentActivity;
import cn.com.fennevik.ui.life.SelectEquipmentActivity;
import cn.com.fennevik.ui.me.MessageActivity;
import cn.com.fennevik.ui.me.MyActivity;
import cn.com.fennevik.ui.me.MyCollectActivity;
import cn.com.fennevik.user.DataStore;

import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.ShareContent;
import com.umeng.comm.core.sdkmanager.ShareSDKManager;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.socialize.ShareAction;

/** Rides, the life tab, own rides, messages, collection, share, the service tab. */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class RidesTest {
    /**
     * Base of the ride endpoints: edit, list, view and signup are appended to it.
     */
    static final String RIDES = "http://sys.ridehub.example/api/huodong/";

    @Before
    public void setUp() throws Exception {
        TestSupport.server();
        TestSupport.resetTabs();
        DataStore.getInstance().clearUser();
        // The ride list is cached, as listIsKeptTwoHours shows, so it is cleared here, or a list
        // from an earlier test would appear.
        CacheManager.getCache(RuntimeEnvironment.getApplication(), "activity").clear();
    }

    /** Uploads a file straight to the replacement server; gives the reply. */
    static String upload(String url, byte[] file) throws Exception {
        // Builds a multipart body by hand, with one part named upfile and the boundary "b". The
        // output stream is closed before the reply is read.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "multipart/form-data; boundary=b");
        try (OutputStream out = c.getOutputStream()) {
            out.write("--b\r\nContent-Disposition: form-data; name=\"upfile\"; filename=\"a.jpg\"\r\n\r\n".getBytes());
            out.write(file);
            out.write("\r\n--b--\r\n".getBytes());
        }
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }

    static byte[] jpeg() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A 64×36 JPEG. The width of 64 is what the detail banner and the publish form check after
        // decoding.
        Bitmap.createBitmap(64, 36, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }

    /** Publishes a ride of the user straight on the server; gives its id. */
    static String ride(User user, String title, String icourl) throws Exception {
        // Sends fixed fields, so every ride gathers at 2030-5-7 19:05, at one place and
        // coordinates, for 20 riders. bibei "0,4" later shows as two gear items. The list shows
        // the time as 2030/05/07 19:05, and the detail shows it as PM 07:05.
        TestSupport.get(RIDES + "edit.aspx?jiheshijian=2030-5-7+19%3A05&jihedian=" + enc("江滩") + "&jihedianlat=30.5&jihedianlng=114.3&renshu=20"
                + "&lianxiren=" + enc("老王") + "&bibei=0%2C4&xiangqing=" + enc("<p>沿江骑行</p>") + "&icourl=" + icourl
                + "&biaoti=" + enc(title) + "&myid=" + user.myid);
        // The edit reply is not used, so the id is read back from the list.
        return newestId();
    }

    static String newestId() throws Exception {
        // The non-greedy pattern takes the digits of the first "id" in the list reply. (?s) lets
        // "." cross line breaks. With no id present, replaceAll returns the whole reply unchanged.
        return TestSupport.get(RIDES + "list.aspx?marker=").replaceAll("(?s).*?\"id\":\"(\\d+)\".*", "$1");
    }

    static String enc(String s) throws Exception {
        return URLEncoder.encode(s, "UTF-8");
    }

    /** The main screen, on the given tab. */
    static MainActivity tab(int id) {
        // setup runs the screen through create, start and resume before the tab is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, id);
        return main;
    }

    static String texts(Activity a, int id) {
        return TestSupport.texts(a.findViewById(id)).toString();
    }

    static void click(Activity a, int id) {
        tap(a.findViewById(id));
    }

    static void tap(View v) {
        v.performClick();
        // The looper is paused, so posted work does not run by itself. Every tap is followed by
        // this call before anything is checked.
        TestSupport.waitFor(() -> true);
    }

    static String started(Activity a) {
        // getNextStartedActivity removes the intent it returns, so successive calls give the
        // started screens in order.
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Opens the first ride of the life tab's list. */
    static ActivityDetailActivity detail(MainActivity main) {
        ViewGroup list = main.findViewById(R.id.activity_recycleView);
        // Rows appear only after the list is fetched.
        TestSupport.waitFor(() -> list.getChildCount() > 0);
        tap(list.getChildAt(0));
        ActivityDetailActivity detail = TestSupport.next(ActivityDetailActivity.class);
        // The detail screen fills the contact field after its own fetch. An empty view flattens to
        // "[]".
        TestSupport.waitFor(() -> !texts(detail, R.id.activitydetail_contact_textView).equals("[]"));
        return detail;
    }

    @Test
    public void listIsKeptTwoHours() throws Exception {
        User user = TestSupport.login("13800000001");
        ride(user, "周末骑行", "");
        MainActivity main = tab(R.id.type_activity_layout);
        TestSupport.waitFor(() -> texts(main, R.id.activity_recycleView).equals("[周末骑行, 联系人:, 老王, 集合时间:, 2030/05/07 19:05]"));
        // the app starts again within two hours: the list comes from the cache, not from the server
        ride(user, "夜骑", "");
        TestSupport.resetTabs();
        MainActivity again = tab(R.id.type_activity_layout);
        TestSupport.waitFor(() -> texts(again, R.id.activity_recycleView).startsWith("[周末骑行"));
        assertTrue(!texts(again, R.id.activity_recycleView).contains("夜骑"));
    }

    @Test
    public void detail() throws Exception {
        // Takes the cover's relative URL from the "url" field of the upload reply and publishes it
        // as the ride's icourl.
        String cover = upload("http://sys.app-server.example/app/upload.aspx?marker=huodongtu", jpeg()).replaceAll(".*\"url\":\"([^\"]*)\".*", "$1");
        ride(TestSupport.login("13800000002"), "周末骑行", cover);
        // Logging out after publishing makes the detail screen be viewed by a guest.
        DataStore.getInstance().clearUser();
        ActivityDetailActivity detail = detail(tab(R.id.type_activity_layout));
        // Both layouts are tapped before the whole window is flattened, so the expected text is
        // what the screen shows after those taps, with gear and details included.
        click(detail, R.id.activitydetail_equipment_layout);
        click(detail, R.id.activitydetail_info_layout);
        assertEquals("[周末骑行, 集合时间, 2030/05/07  PM 07:05, 集合地点, 江滩, >, 活动人数, 20人 (已报名0人), >, 联系人, 老王  13800000002, 拨打, "
                + "活动必备, 身份证, 头盔, 活动详细, 沿江骑行\n\n, 马上报名]", TestSupport.texts(detail.getWindow().getDecorView()).toString());
        ImageView banner = detail.findViewById(R.id.activitydetail_imageView);
        // The banner loads after the screen opens, and the width of 64 comes from jpeg().
        TestSupport.waitFor(() -> banner.getDrawable().getIntrinsicWidth() == 64);
        click(detail, R.id.activitydetail_gatherlocation_layout);
        Intent map = shadowOf(detail).getNextStartedActivity();
        // The gather place opens the point screen, with the name and coordinates as strings and
        // settingtype 2.
        assertEquals("cn.com.fennevik.amap.activity.PoiShowAcitivty 江滩 30.5 114.3 2", map.getComponent().getClassName() + " "
                + map.getStringExtra("name") + " " + map.getStringExtra("lat") + " " + map.getStringExtra("lon") + " " + map.getIntExtra("settingtype", 0));
        click(detail, R.id.activitydetail_contact_layout);
        Intent dial = shadowOf(detail).getNextStartedActivity();
        // The dialled number is the contact phone, which is the publisher's login phone.
        assertEquals(Intent.ACTION_DIAL + " tel:13800000002", dial.getAction() + " " + dial.getData());
    }

    @Test
    public void joinThenSeeWhoJoined() throws Exception {
        ride(TestSupport.login("13800000003"), "周末骑行", "");
        DataStore.getInstance().clearUser();
        ActivityDetailActivity detail = detail(tab(R.id.type_activity_layout));
        click(detail, R.id.activitydetail_enrollment_layout);
        // With nobody joined, tapping the enrollment row shows this toast instead of opening the
        // list.
        assertEquals("暂无人参与该活动", ShadowToast.getTextOfLatestToast());
        click(detail, R.id.activitydetail_enroll_button);
        // A guest who taps enroll is sent to the login screen.
        assertEquals("cn.com.fennevik.ui.me.LoginActivity", started(detail));
        TestSupport.login("13800000004");
        click(detail, R.id.activitydetail_enroll_button);
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        View button = detail.findViewById(R.id.activitydetail_enroll_button);
        // After joining, the button reads 你已报名 and is disabled.
        assertEquals("[你已报名] false", TestSupport.texts(button) + " " + button.isEnabled());
        TestSupport.resetTabs();
        // A fresh main screen and detail still show the ride as joined, so the state comes back
        // from the server and not only from the open screen.
        assertEquals("[你已报名]", texts(detail(tab(R.id.type_activity_layout)), R.id.activitydetail_enroll_button));
        // another rider still sees the ride open and joins too
        TestSupport.login("13800000005");
        TestSupport.resetTabs();
        detail = detail(tab(R.id.type_activity_layout));
        button = detail.findViewById(R.id.activitydetail_enroll_button);
        assertEquals("[马上报名] true", TestSupport.texts(button) + " " + button.isEnabled());
        click(detail, R.id.activitydetail_enroll_button);
        TestSupport.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()));
        TestSupport.resetTabs();
        detail = detail(tab(R.id.type_activity_layout));
        // Two riders have joined. The enrollment list must start with the first of them.
        assertEquals("[20人 (已报名2人)]", texts(detail, R.id.activitydetail_enrollment_textView));
        click(detail, R.id.activitydetail_enrollment_layout);
        EnrollmentActivity list = TestSupport.next(EnrollmentActivity.class);
        TestSupport.waitFor(() -> texts(list, R.id.enrollment_recylerView).startsWith("[13800000004"));
    }

    @Test
    public void authorDeletesRide() throws Exception {
        ride(TestSupport.login("13800000007"), "周末骑行", "");
        MainActivity main = tab(R.id.type_activity_layout);
        ActivityDetailActivity detail = detail(main);
        // The delete button is visible only because the viewer is the logged-in author.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.activitydetail_delete_button).getVisibility());
        click(detail, R.id.activitydetail_delete_button);
        TestSupport.waitFor(detail::isFinishing);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // Passes the finished detail screen's result code back to the main screen. The list must
        // then be fetched again and come back empty, as must the server's list.
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), null);
        TestSupport.waitFor(() -> texts(main, R.id.activity_recycleView).equals("[]"));
        assertEquals("{\"data\":[]}", TestSupport.get(RIDES + "list.aspx?marker="));
    }

    @Test
    public void rideIsShared() throws Exception {
        // The icourl is relative. The share must turn it into a full image URL and build its
        // target URL from the ride id.
        String id = ride(TestSupport.login("13800000008"), "周末骑行", "huodongtu/1.jpg");
        ActivityDetailActivity detail = detail(tab(R.id.type_activity_layout));
        click(detail, R.id.title_rightView);
        tap(popup().findViewById(R.id.share_sina));
        ShareAction share = ShareAction.getLastShare();
        assertEquals("SINA 周末骑行 ——内容源自路行助手 http://www.ridenav.example/huodong/view.aspx?id=" + id + " http://sys.ridenav.example/upfile/huodongtu/1.jpg",
                share.getPlatform() + " " + share.getText() + " " + share.getTargetUrl() + " " + share.getMedia().getImageUrl());
        // The toast names the platform, 微博, once the share reports success.
        assertEquals("微博 分享成功啦", ShadowToast.getTextOfLatestToast());
    }

    /** The intent as another screen gets it: through a parcel. */
    static Intent parcel(Intent intent) {
        // The parcel is rewound to position 0 after writing; otherwise reading would start at the
        // end and find nothing.
        Parcel p = Parcel.obtain();
        intent.writeToParcel(p, 0);
        p.setDataPosition(0);
        return Intent.CREATOR.createFromParcel(p);
    }

    /** Answers the screen the form started last; gives that screen's intent. */
    static Intent answer(Activity form, Intent result) {
        // Takes the next started screen and removes it, so each answer handles the requests in the
        // order they were started. The result goes through a parcel, as a real return would.
        Intent request = shadowOf(form).getNextStartedActivity();
        shadowOf(form).receiveResult(request, Activity.RESULT_OK, parcel(result));
        TestSupport.waitFor(() -> true);
        return request;
    }

    static <T extends Activity> T open(Class<T> type, Activity form) {
        // peekNextStartedActivity leaves the request in place, so the answer that follows an open
        // can still take that same request.
        return Robolectric.buildActivity(type, parcel(shadowOf(form).peekNextStartedActivity())).setup().get();
    }

    /** Taps 发布 and gives the toast it shows. */
    static String publish(AddActivity add) {
        // The publish checks run during the click, so the toast read straight after it belongs to
        // this tap.
        click(add, R.id.title_rightView);
        return ShadowToast.getTextOfLatestToast();
    }

    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void rideIsPublished() throws Exception {
        TestSupport.login("13800000009");
        MainActivity main = tab(R.id.type_activity_layout);
        click(main, R.id.life_rightView);
        tap(popup().findViewById(R.id.add_pop_text1));
        AddActivity add = TestSupport.next(AddActivity.class);
        // Each publish attempt reports the first field still missing. The test fills the fields in
        // the same order the checks run: theme, time, place, limit, contact, phone, gear, details
        // and picture.
        assertEquals("请输入主题", publish(add));
        click(add, R.id.addactivity_theme_layout);
        Dialog theme = ShadowDialog.getLatestDialog();
        ((EditText) theme.findViewById(R.id.alert_editText)).setText("周末骑行&露营");
        tap(theme.findViewById(R.id.alert_right_textView));
        assertEquals("请设置集合时间", publish(add));
        click(add, R.id.addactivity_settime_layout);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months start at 0, so 4 is May, which gives 2030-05-07.
        date.updateDate(2030, 4, 7);
        tap(date.getButton(Dialog.BUTTON_POSITIVE));
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(19, 5);
        tap(time.getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("请选择集合地点", publish(add));
        click(add, R.id.addactivity_setlocation_layout);
        // The place screen's result carries latitude, longitude and address. These must be stored
        // as jihedianlat 30.5, jihedianlng 114.3 and jihedian 江滩.
        answer(add, new Intent().putExtra("latitude", 30.5).putExtra("longitude", 114.3).putExtra("address", "江滩"));
        assertEquals("请输入人数上限", publish(add));
        type(add, R.id.addactivity_limit_editText, "20");
        assertEquals("请输入联系人", publish(add));
        type(add, R.id.addactivity_contactpeople_editText, "老王");
        // The phone field starts out filled with the login phone. It is cleared to reach the phone
        // check and then filled again.
        assertEquals("[13800000009]", texts(add, R.id.addactivity_contactphone_editText));
        type(add, R.id.addactivity_contactphone_editText, "");
        assertEquals("请输入联系电话", publish(add));
        type(add, R.id.addactivity_contactphone_editText, "13800000009");
        assertEquals("请选择活动必备物品", publish(add));
        click(add, R.id.addactivity_equipment_layout);
        SelectEquipmentActivity gear = open(SelectEquipmentActivity.class, add);
        click(gear, R.id.title_rightView);
        // The gear screen refuses to confirm while nothing is selected.
        assertEquals("请至少现在一种物品", ShadowToast.getTextOfLatestToast());
        // Selecting cells 0 and 4 must be stored as bibei "0,4".
        tap(((ViewGroup) gear.findViewById(R.id.selectequiment_gridView)).getChildAt(0));
        tap(((ViewGroup) gear.findViewById(R.id.selectequiment_gridView)).getChildAt(4));
        click(gear, R.id.title_rightView);
        // Returns the gear screen's own result to the form. answer takes the request that open
        // only peeked at.
        answer(add, shadowOf(gear).getResultIntent());
        assertEquals("请输入活动详细", publish(add));
        click(add, R.id.addactivity_detail_layout);
        ActivityInfoActivity info = open(ActivityInfoActivity.class, add);
        type(info, R.id.activityinfo_editText, "沿江骑行");
        click(info, R.id.title_rightView);
        answer(add, shadowOf(info).getResultIntent());
        assertEquals("请添加宣传图", publish(add));
        // a picture from the album, cropped where ImageCropper has the crop screen write it
        click(add, R.id.addactivity_pic_layout);
        TestSupport.clickInDialog("从手机相册选择");
        // Answers the album picker with a content URI. The form then starts a crop screen, which
        // the next answer handles.
        answer(add, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        try (FileOutputStream out = new FileOutputStream(new File(Environment.getExternalStorageDirectory(), "FenneVik/image/cutout.jpg"))) {
            out.write(jpeg());
        }
        // The crop request carries the picked URI as its data, and the form then shows the
        // 64-pixel-wide picture.
        assertEquals("content://media/external/images/media/7", answer(add, new Intent()).getDataString());
        assertEquals(64, ((ImageView) add.findViewById(R.id.addactivity_draweeView)).getDrawable().getIntrinsicWidth());
        // the server refuses the first publish; the cover picked after it is uploaded anew
        User user = ReflectionHelpers.getField(add, "currentUser");
        String myid = user.myid;
        user.myid = "0";
        click(add, R.id.title_rightView);
        TestSupport.waitFor(() -> "活动发布失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Keeps the URL of the first upload. The published ride must not use it, as checked after
        // the second publish.
        String first = ((UploadPicResult) ReflectionHelpers.getField(add, "uploadResult")).url;
        user.myid = myid;
        click(add, R.id.addactivity_pic_layout);
        TestSupport.clickInDialog("从手机相册选择");
        answer(add, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        answer(add, new Intent());

        click(add, R.id.title_rightView);
        TestSupport.waitFor(add::isFinishing);
        assertEquals("活动发布成功", ShadowToast.getTextOfLatestToast());
        // The stored ride must hold every field the form collected, with icourl set to a new
        // numbered huodongtu JPEG.
        assertTrue(TestSupport.get(RIDES + "view.aspx?id=" + newestId()).matches(".*\"biaoti\":\"周末骑行&露营\",.*\"jihedian\":\"江滩\",\"jihedianlat\":\"30.5\","
                + "\"jihedianlng\":\"114.3\",\"renshu\":\"20\",\"lianxiren\":\"老王\",\"bibei\":\"0,4\",\"xiangqing\":\"沿江骑行\",\"icourl\":\"huodongtu/\\d+.jpg\".*"));
        assertFalse(TestSupport.get(RIDES + "view.aspx?id=" + newestId()).contains(first));
        // back on the list, which is fetched again
        shadowOf(main).receiveResult(add.getIntent(), shadowOf(add).getResultCode(), null);
        // The list must be fetched again to show the new ride.
        TestSupport.waitFor(() -> texts(main, R.id.activity_recycleView).startsWith("[周末骑行"));
    }

    @Test
    public void lifeTabPages() throws Exception {
        MainActivity main = tab(R.id.type_activity_layout);
        RadioGroup tabs = main.findViewById(R.id.life_segmentView);
        ViewPager pager = main.findViewById(R.id.life_viewPager);
        // The segment control and the pager stay in step both ways: tapping a segment turns the
        // page, and setting the page checks the segment.
        assertEquals("[社区, 活动]", TestSupport.texts(tabs).toString());
        assertTrue(TestSupport.texts(pager).toString().startsWith("[社区"));
        tap(tabs.getChildAt(1));
        assertEquals(1, pager.getCurrentItem());
        pager.setCurrentItem(0);
        assertEquals(tabs.getChildAt(0).getId(), tabs.getCheckedRadioButtonId());
        click(main, R.id.life_leftImage);
        assertEquals("com.umeng.comm.ui.activities.SearchActivity", started(main));
        // The order matters: without a login, the post item opens the login screen. After logging
        // in, the same item opens the post feed screen.
        for (String screen : new String[]{"cn.com.fennevik.ui.me.LoginActivity", "com.umeng.comm.ui.activities.PostFeedActivity"}) {
            click(main, R.id.life_rightView);
            tap(popup().findViewById(R.id.add_pop_text2));
            assertEquals(screen, started(main));
            TestSupport.login("13800000010");
        }
    }

    @Test
    public void serviceTab() {
        // The service tab currently holds only a coming-soon message.
        assertTrue(texts(tab(R.id.type_service_layout), R.id.main_frameLayout).contains("更多服务，敬请期待"));
    }

    @Test
    public void ownRides() throws Exception {
        // The second user joins the first user's ride through signup, then publishes a ride of
        // their own. Page 0 lists joined rides, and page 1, created rides, stays empty until its
        // tab is tapped.
        String id = ride(TestSupport.login("13800000011"), "周末骑行", "");
        User me = TestSupport.login("13800000012");
        TestSupport.get(RIDES + "signup.aspx?relationid=" + id + "&myid=" + me.myid);
        ride(me, "夜骑", "");
        click(tab(R.id.type_me_layout), R.id.my_activity_Layout);
        MyActivity mine = TestSupport.next(MyActivity.class);
        ViewPager pager = mine.findViewById(R.id.my_activity_viewPager);
        TestSupport.waitFor(() -> TestSupport.texts(pager.getChildAt(0)).toString().startsWith("[周末骑行"));
        assertEquals("[]", TestSupport.texts(pager.getChildAt(1)).toString());
        click(mine, R.id.my_activity_create_textView);
        TestSupport.waitFor(() -> TestSupport.texts(pager.getChildAt(1)).toString().startsWith("[夜骑"));
        tap(((ViewGroup) pager.getChildAt(1)).getChildAt(0));
        // Tapping a created ride starts a screen carrying its ActivityItem under "detail".
        assertEquals("夜骑", ((ActivityBean.ActivityItem) shadowOf(mine).getNextStartedActivity().getSerializableExtra("detail")).biaoti);
    }

    @Test
    public void ownRidesWithNoUser() {
        // With no user stored, both tabs can be tapped and both pages stay empty.
        MyActivity mine = Robolectric.buildActivity(MyActivity.class).setup().get();
        click(mine, R.id.my_activity_create_textView);
        click(mine, R.id.my_activity_join_textView);
        ViewPager pager = mine.findViewById(R.id.my_activity_viewPager);
        assertEquals("[][]", TestSupport.texts(pager.getChildAt(0)).toString() + TestSupport.texts(pager.getChildAt(1)));
    }

    @Test
    public void messages() throws Exception {
        TestSupport.login("13800000013");
        click(tab(R.id.type_me_layout), R.id.my_message_Layout);
        MessageActivity messages = TestSupport.next(MessageActivity.class);
        RadioGroup tabs = messages.findViewById(R.id.message_segmentview);
        ViewPager pager = messages.findViewById(R.id.message_viewPager);
        // Tapping the third tab loads its page. Setting page 1 then checks the second tab.
        assertEquals("[@我, 评论, 赞]", TestSupport.texts(tabs).toString());
        tap(tabs.getChildAt(2));
        TestSupport.waitFor(() -> TestSupport.texts(pager).toString().contains("赞"));
        pager.setCurrentItem(1);
        assertEquals(tabs.getChildAt(1).getId(), tabs.getCheckedRadioButtonId());
        click(messages, R.id.title_rightView);
        assertEquals("com.umeng.comm.ui.activities.NotificationActivity", started(messages));
    }

    @Test
    public void collection() throws Exception {
        TestSupport.login("13800000014");
        click(tab(R.id.type_me_layout), R.id.my_collect_Layout);
        MyCollectActivity collect = TestSupport.next(MyCollectActivity.class);
        // The collection screen shows only a back control and its title. Tapping back finishes the
        // screen.
        assertEquals("[返回, 我的收藏]", texts(collect, R.id.mycollect_frameLayout));
        tap(TestSupport.find(collect.getWindow().getDecorView(), "返回"));
        assertTrue(collect.isFinishing());
    }

    @Test
    public void communityShare() {
        // The feed screen only hosts the share popup. The share text ends with a different suffix
        // from the ride share, while the success toast is the same.
        FeedDetailActivity feed = Robolectric.buildActivity(FeedDetailActivity.class).setup().get();
        ShareContent content = new ShareContent();
        content.mText = "江边看日落";
        content.mTargetUrl = "http://www.ridenav.example/feed/1";
        content.mImageItem = new ImageItem();
        content.mImageItem.originImageUrl = "http://sys.ridenav.example/upfile/feed/1.jpg";
        // as the community's feed screen does, through the share provider the application registered
        ShareSDKManager.getInstance().getCurrentSDK().share(feed, content);
        tap(popup().findViewById(R.id.share_sina));
        ShareAction share = ShareAction.getLastShare();
        assertEquals("江边看日落 ——内容源自示例应用 http://www.ridenav.example/feed/1 http://sys.ridenav.example/upfile/feed/1.jpg",
                share.getText() + " " + share.getTargetUrl() + " " + share.getMedia().getImageUrl());
        assertEquals("微博 分享成功啦", ShadowToast.getTextOfLatestToast());
    }
}
