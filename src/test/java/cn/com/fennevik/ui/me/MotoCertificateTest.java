/*
 * Robolectric tests drive the motorcycle and certificate screens that open from the me tab,
 * against the local server that TestSupport provides. Each test works in one of two ways. It can
 * seed records straight on the server through store, or add them through the UploadActivity form.
 * It then checks the rows shown in the list views and, through certificates, what the server
 * keeps. meTab must run before any screen is used, because it waits until DataStore holds the
 * certificate types and motorcycle models that the form's pick lists show. The choose, photo and
 * save helpers act on the form the way a user would.
 */
package cn.com.fennevik.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.InetSocketAddress;
import java.util.Arrays;

import javax.imageio.ImageIO;

import backend.BackendServer;
import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.api.me.bean.UploadPicResult;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.ui.base.MainActivity;
import cn.com.fennevik.ui.base.UploadActivity;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.HttpHelper;

/** My motorcycles and my certificates: list, add through UploadActivity, delete. */
@RunWith(RobolectricTestRunner.class)
public class MotoCertificateTest {

    /**
     * Base address for the direct server calls in store and certificates; both append the
     * signed-in user's myid.
     */
    private static final String API = "http://api.service.example/";

    /**
     * Kept so tests can mark certificates as reviewed or reset the server mid-test.
     */
    private BackendServer server;
    /**
     * Its myid ties seeded and listed records to this account; newPictureAfterFailedSave replaces
     * it after signing in again.
     */
    private User user;

    @Before
    public void setUp() {
        server = TestSupport.server();
        user = TestSupport.login("13800000000");
    }

    @Test
    public void addMotorcycle() throws Exception {
        Robolectric.setupContentProvider(TestSupport.MediaStore.class, "media");
        MyMotoActivity list = open(meTab(), R.id.my_moto_Layout, MyMotoActivity.class);
        list.findViewById(R.id.mymoto_add_layout).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        // The form is built from the exact intent the list started, so it gets the same extras as
        // in the app.
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, add).setup().get();
        // The expected row texts follow from these list positions: the age item at position 2
        // shows as "3", and brand 1 with model 1 gives 雅马哈 MT-07.
        choose(upload, R.id.upload_typeone_editText, 1);
        choose(upload, R.id.upload_typetwo_editText, 1);
        choose(upload, R.id.upload_typethree_editText, 2);
        photo(upload, "拍照", "captureout.jpg");
        upload.findViewById(R.id.title_rightView).performClick();
        TestSupport.waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        // Robolectric does not pass results between activities built separately, so the form's
        // result code is handed to the list by hand.
        shadowOf(list).receiveResult(add, shadowOf(upload).getResultCode(), null);
        ListView rows = list.findViewById(R.id.mymoto_listView);
        // The row can appear before its picture loads, so the wait also requires the 640-wide
        // bitmap rather than the placeholder.
        TestSupport.waitFor(() -> rows.getChildCount() == 1 && photoShown(rows.getChildAt(0), R.id.motoitem_imageView));
        assertEquals(Arrays.asList("雅马哈:", "MT-07", "车龄:", "3", "删除"), TestSupport.texts(rows.getChildAt(0)));
    }

    @Test
    public void addCertificate() throws Exception {
        CertificateActivity list = open(meTab(), R.id.my_certificate_Layout, CertificateActivity.class);
        list.findViewById(R.id.certificate_add_layout).performClick();
        Intent add = shadowOf(list).getNextStartedActivityForResult().intent;
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, add).setup().get();
        ((EditText) upload.findViewById(R.id.upload_typetwo_editText)).setText("张三");
        ((EditText) upload.findViewById(R.id.upload_typethree_editText)).setText("420106199001011234");
        // Type item 0 is the driving licence, shown as 驾驶证 in the row below.
        choose(upload, R.id.upload_typeone_editText, 0);
        photo(upload, "从手机相册选择", "cutout.jpg");
        upload.findViewById(R.id.title_rightView).performClick();
        TestSupport.waitFor(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        shadowOf(list).receiveResult(add, shadowOf(upload).getResultCode(), null);
        ListView rows = list.findViewById(R.id.certificate_listView);
        TestSupport.waitFor(() -> rows.getChildCount() == 1 && photoShown(rows.getChildAt(0), R.id.certificate_item_imageView));
        // Certificate rows list their texts with 删除 first, unlike motorcycle rows where it comes
        // last.
        assertEquals(Arrays.asList("删除", "驾驶证 (正在审核中)"), TestSupport.texts(rows.getChildAt(0)));
        // The name and number typed into the form are checked on the server under xingming and
        // zhengjianhao, not only on screen.
        JSONObject stored = certificates().getJSONObject(0);
        assertEquals("张三 420106199001011234", stored.getString("xingming") + " " + stored.getString("zhengjianhao"));
    }

    @Test
    public void listBoth() throws Exception {
        // Seeds one motorcycle (model 41, shown as 川崎 Ninja 400) and three certificates of rule
        // types 1, 2 and 3.
        store("jiche", "xinghaoid=41&cheling=5&icourl=");
        for (String type : new String[]{"1", "2", "3"}) {
            store("zhengjian", "guizeid=" + type + "&xingming=x&zhengjianhao=13900000000&url=");
        }
        JSONArray stored = certificates();
        // The second record reviewed with "1" shows 审核通过, the third with "4" shows 审核失败, and the
        // unreviewed first keeps 正在审核中.
        server.review(stored.getJSONObject(1).getString("id"), "1");
        server.review(stored.getJSONObject(2).getString("id"), "4");

        MainActivity main = meTab();
        ListView motos = open(main, R.id.my_moto_Layout, MyMotoActivity.class).findViewById(R.id.mymoto_listView);
        TestSupport.waitFor(() -> motos.getChildCount() == 1);
        assertEquals(Arrays.asList("川崎:", "Ninja 400", "车龄:", "5", "删除"), TestSupport.texts(motos.getChildAt(0)));
        ListView certs = open(main, R.id.my_certificate_Layout, CertificateActivity.class).findViewById(R.id.certificate_listView);
        TestSupport.waitFor(() -> certs.getChildCount() == 3);
        assertEquals(Arrays.asList("删除", "驾驶证 (正在审核中)", "删除", "行驶证 (审核通过)", "删除", "身份证 (审核失败)"), TestSupport.texts(certs));
    }

    @Test
    public void emptyAndFailedLists() throws Exception {
        MainActivity main = meTab();
        ListView motos = open(main, R.id.my_moto_Layout, MyMotoActivity.class).findViewById(R.id.mymoto_listView);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        ListView certs = open(main, R.id.my_certificate_Layout, CertificateActivity.class).findViewById(R.id.certificate_listView);
        TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, motos.getAdapter().getCount() + certs.getAdapter().getCount());
        // A null latest toast means neither screen reported a failure for the empty result.
        assertEquals(null, ShadowToast.getTextOfLatestToast());

        // A throwaway server on a free local port answers every request with status 500 and no
        // body (-1 length).
        HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        broken.createContext("/", ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        broken.start();
        // Pointing the client's proxy at it makes every list request from the app fail.
        HttpHelper.getClient().setProxy("127.0.0.1", broken.getAddress().getPort());
        try {
            for (Class<? extends Activity> screen : Arrays.asList(MyMotoActivity.class, CertificateActivity.class)) {
                // The reset is needed because the wait below looks only for the text; otherwise
                // the first screen's toast would satisfy the second screen's wait.
                ShadowToast.reset();
                Robolectric.buildActivity(screen).setup();
                TestSupport.waitFor(() -> "获取列表失败".equals(ShadowToast.getTextOfLatestToast()));
            }
        } finally {
            // Restores the proxy port from the http.proxyPort system property and stops the broken
            // server even if a wait fails, so later tests reach the real server.
            HttpHelper.getClient().setProxy("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort")));
            broken.stop(0);
        }
    }

    @Test
    public void deleteOneOfEach() throws Exception {
        // Models 11 and 31 with age 2, then certificates of types 1 and 2; deleting the first row
        // of each list leaves 铃木 and 行驶证.
        for (String model : new String[]{"11", "31"}) {
            store("jiche", "xinghaoid=" + model + "&cheling=2&icourl=");
        }
        for (String type : new String[]{"1", "2"}) {
            store("zhengjian", "guizeid=" + type + "&xingming=x&zhengjianhao=13900000000&url=");
        }
        MainActivity main = meTab();
        ListView motos = open(main, R.id.my_moto_Layout, MyMotoActivity.class).findViewById(R.id.mymoto_listView);
        TestSupport.waitFor(() -> motos.getChildCount() == 2);
        motos.getChildAt(0).findViewById(R.id.motoitem_item_deleteText).performClick();
        TestSupport.waitFor(() -> motos.getChildCount() == 1);
        // Index 0 is the brand label, so the remaining motorcycle is the other model.
        assertEquals("铃木:", TestSupport.texts(motos).get(0));

        ListView certs = open(main, R.id.my_certificate_Layout, CertificateActivity.class).findViewById(R.id.certificate_listView);
        TestSupport.waitFor(() -> certs.getChildCount() == 2);
        certs.getChildAt(0).findViewById(R.id.certificate_item_deleteText).performClick();
        TestSupport.waitFor(() -> certs.getChildCount() == 1);
        // Index 1 because each certificate row's texts start with 删除.
        assertEquals("行驶证 (正在审核中)", TestSupport.texts(certs).get(1));
        // The delete must also reach the server, not only the list.
        assertEquals(1, certificates().length());
    }

    /** The add screen of the given type ("addMoto" or "addCertificate"), opened as the app opens it. */
    static UploadActivity form(String type) {
        // Tests that skip the list screens use this; meTab must still run first so the pick lists
        // have data.
        return Robolectric.buildActivity(UploadActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), UploadActivity.class).putExtra("type", type)).setup().get();
    }

    /** The certificate add screen with type, name and number filled in. */
    static UploadActivity filled(UploadActivity certificate) {
        choose(certificate, R.id.upload_typeone_editText, 0);
        ((EditText) certificate.findViewById(R.id.upload_typetwo_editText)).setText("张三");
        ((EditText) certificate.findViewById(R.id.upload_typethree_editText)).setText("B1234567");
        return certificate;
    }

    @Test
    public void addScreenChecks() throws Exception {
        meTab();
        UploadActivity certificate = form("addCertificate");
        save(certificate, "必要信息不完整，无法保存");
        save(filled(certificate), "请选择图片");

        UploadActivity moto = form("addMoto");
        // The model field refuses to open its list until a brand is chosen.
        moto.findViewById(R.id.upload_typetwo_editText).performClick();
        assertEquals("请先选择品牌", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newPictureAfterFailedSave() throws Exception {
        Robolectric.setupContentProvider(TestSupport.MediaStore.class, "media");
        meTab();
        UploadActivity upload = filled(form("addCertificate"));
        photo(upload, "从手机相册选择", "cutout.jpg");
        server.reset();
        upload.findViewById(R.id.title_rightView).performClick();
        TestSupport.waitFor(() -> "上传失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        // Read through reflection because uploadResult is a private field of the form.
        String first = ((UploadPicResult) ReflectionHelpers.getField(upload, "uploadResult")).url;

        // signed in again, the user picks another picture and saves
        user = TestSupport.login("13800000000");
        // The form holds its own user, so the new login is injected into it directly.
        ReflectionHelpers.setField(upload, "user", user);
        photo(upload, "拍照", "captureout.jpg");
        upload.findViewById(R.id.title_rightView).performClick();
        TestSupport.waitFor(upload::isFinishing);
        assertNotEquals(first, certificates().getJSONObject(0).getString("url"));
    }

    @Test
    public void listReopenedAndDismissed() throws Exception {
        Robolectric.setupContentProvider(TestSupport.MediaStore.class, "media");
        meTab();
        UploadActivity certificate = filled(form("addCertificate"));
        photo(certificate, "拍照", "captureout.jpg");
        certificate.findViewById(R.id.upload_typeone_editText).performClick();
        ShadowDialog.getLatestDialog().cancel();
        save(certificate, "必要信息不完整，无法保存");

        UploadActivity moto = form("addMoto");
        choose(moto, R.id.upload_typeone_editText, 1);
        choose(moto, R.id.upload_typetwo_editText, 1);
        choose(moto, R.id.upload_typethree_editText, 2);
        photo(moto, "拍照", "captureout.jpg");
        moto.findViewById(R.id.upload_typetwo_editText).performClick();
        ShadowDialog.getLatestDialog().cancel();
        // Clears the certificate form's identical message so the assertion below can only match a
        // toast from the motorcycle form.
        ShadowToast.reset();
        save(moto, "必要信息不完整，无法保存");
    }

    @Test
    public void twoDeletesAtOnce() throws Exception {
        for (String type : new String[]{"1", "2"}) {
            store("zhengjian", "guizeid=" + type + "&xingming=x&zhengjianhao=B1234567&url=");
        }
        ListView certs = open(meTab(), R.id.my_certificate_Layout, CertificateActivity.class).findViewById(R.id.certificate_listView);
        TestSupport.waitFor(() -> certs.getChildCount() == 2);
        certs.getChildAt(0).findViewById(R.id.certificate_item_deleteText).performClick();
        // Child 1 is looked up right after the first click, before any row is removed.
        certs.getChildAt(1).findViewById(R.id.certificate_item_deleteText).performClick();
        TestSupport.waitFor(() -> certs.getChildCount() == 0);
        assertEquals(0, certificates().length());
    }

    /** The main screen on the me tab, once the start has filled the database with types, brands and models. */
    private static MainActivity meTab() {
        // resetTabs runs before MainActivity is built so each call starts from a fresh tab state.
        TestSupport.resetTabs();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Four certificate types and two models for brand "2" mean the startup download has been
        // stored; the pick lists depend on it.
        TestSupport.waitFor(() -> DataStore.getInstance().getCertificateTypes().size() == 4
                && DataStore.getInstance().getMotoModels("2").size() == 2);
        main.findViewById(R.id.type_me_layout).performClick();
        // The me tab's rows exist only after its view is in place, and open clicks them.
        TestSupport.waitFor(() -> main.findViewById(R.id.my_moto_Layout) != null);
        return main;
    }

    /**
     * Clicks a row on the me tab and returns the screen it started, built by TestSupport.next.
     */
    private static <T extends Activity> T open(MainActivity main, int row, Class<T> screen) {
        main.findViewById(row).performClick();
        return TestSupport.next(screen);
    }

    /** Opens a field's list dialog, picks an item and confirms it. */
    private static void choose(UploadActivity upload, int field, int item) {
        // Must pick before confirming: the confirm button takes the item selected on the dialog's
        // list.
        upload.findViewById(field).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ListView) dialog.findViewById(R.id.alert_listView)).performItemClick(null, item, item);
        dialog.findViewById(R.id.alert_left_textView).performClick();
    }

    /**
     * Picks the photo source on the action sheet, then answers the camera or album and the crop with a 640×360 picture;
     * returns once the sheet, which closes from a timer, is gone.
     */
    private static void photo(UploadActivity upload, String source, String cropped) throws Exception {
        upload.findViewById(R.id.upload_add_layout).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Each call here pairs the album with cutout.jpg and the camera with captureout.jpg.
        TestSupport.clickInDialog(source);
        Intent pick = shadowOf(upload).getNextStartedActivityForResult().intent;
        // Media item 7 comes from the fake provider registered as "media".
        shadowOf(upload).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        // The crop screen starts only after the pick result is handled, so it is read as the next
        // started activity.
        Intent crop = shadowOf(upload).getNextStartedActivityForResult().intent;
        // The crop reply carries no data, so the picture is written as a file under FenneVik/image
        // in external storage before replying.
        File file = new File(Environment.getExternalStorageDirectory(), "FenneVik/image/" + cropped);
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(640, 360, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(upload).receiveResult(crop, Activity.RESULT_OK, new Intent());
        // The sheet is captured before the click, so this waits on that dialog and not a later
        // one.
        TestSupport.waitFor(() -> !sheet.isShowing());
    }

    private static void save(UploadActivity upload, String message) {
        // The toast is read at once, so this suits only messages shown while the click is handled,
        // such as validation errors.
        upload.findViewById(R.id.title_rightView).performClick();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
    }

    /** Whether the row shows the uploaded 640×360 picture (the placeholder is 48×48). */
    private static boolean photoShown(View row, int image) {
        ImageView view = row.findViewById(image);
        // Width 640 tells the uploaded picture from the 48-wide placeholder.
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == 640;
    }

    /** Adds a motorcycle or a certificate for the user straight on the server. */
    private void store(String kind, String query) {
        // A GET on the edit endpoint; kind is "jiche" for motorcycles or "zhengjian" for
        // certificates, and the caller builds the rest of the query.
        TestSupport.get(API + "app/user/" + kind + "/json/edit.aspx?" + query + "&myid=" + user.myid);
    }

    private JSONArray certificates() throws Exception {
        // Returns the "data" array of the user's certificate list as the server stores it, with
        // fields such as id, url and xingming.
        return new JSONObject(TestSupport.get(API + "api/zhengjian/list.aspx?myid=" + user.myid)).getJSONArray("data");
    }
}
