/*
 * Robolectric tests for the community client's requests, run against the in-process BackendServer.
 * setUp starts the server and clears CommConfig's logged-in community user, which the requests
 * read and replace. Tests log in either through the profile screen, where openProfile waits for
 * that user and its token, or directly through loginAs. Each request reports to an Answer
 * listener; its get waits until onComplete has stored a response. Stored results are then checked
 * by fetching the profile over HTTP, or by reading the server's private lists through reflection.
 */
package cn.com.fennevik.community;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import cn.com.fennevik.R;
import cn.com.fennevik.TestSupport;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.ui.me.UserCenterActivity;

import com.umeng.comm.core.beans.*;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.requests.*;
import com.umeng.comm.core.nets.responses.*;

/** The community's requests: those the app's screens reach, then each other request class once. */
@RunWith(RobolectricTestRunner.class)
public class CommunityRequestsTest {

    /**
     * Kept so that stored can read this server instance's private lists.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Clearing the user makes openProfile's wait depend on a login made in the current test,
        // not one left over from another test.
        CommConfig.getConfig().mLoginUser = null;
    }

    @Test
    public void profileScreenLogsInAndSendsSex() throws Exception {
        // Logs into the app account. Opening the profile screen then logs into the community with
        // that account.
        User user = TestSupport.login("13800000002");
        UserCenterActivity screen = openProfile();
        screen.findViewById(R.id.userceter_sex_layout).performClick();
        TestSupport.clickInDialog("女");
        String id = CommConfig.getConfig().mLoginUser.id;
        // Choosing 女 must reach the server as gender 0. The wait polls the stored profile until it
        // does.
        TestSupport.waitFor(() -> profile(id).optInt("gender") == 0);
        JSONObject stored = profile(id);
        // The community account is named after the phone number, and its source uid is the app
        // user's myid, with source SELF_ACCOUNT.
        assertEquals("13800000002 " + user.myid + " SELF_ACCOUNT",
                stored.get("name") + " " + stored.get("source_uid") + " " + stored.get("source"));
    }

    @Test
    public void newAvatarGoesToCommunity() throws Exception {
        TestSupport.login("13800000003");
        UserCenterActivity screen = openProfile();
        screen.findViewById(R.id.userceter_head_layout).performClick();
        TestSupport.clickInDialog("从手机相册选择");
        // The screen first starts an album picker, which is answered with a media content URI. It
        // then starts a crop screen for a result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = shadowOf(screen).getNextStartedActivityForResult().intent;
        Uri output = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The test writes a 200×200 JPEG to the crop screen's EXTRA_OUTPUT path itself, standing
        // in for the crop step, before it reports success.
        try (OutputStream out = new FileOutputStream(output.getPath())) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(screen).receiveResult(crop, Activity.RESULT_OK, new Intent());

        String id = CommConfig.getConfig().mLoginUser.id;
        // Waits until the icon URL points at the server's icon upload path. The bytes behind it
        // must then decode to a width of 200.
        TestSupport.waitFor(() -> profile(id).optString("icon_url").contains("/upfile/icon/"));
        byte[] icon = TestSupport.read(profile(id).getString("icon_url"));
        assertEquals(200, BitmapFactory.decodeByteArray(icon, 0, icon.length).getWidth());
    }

    @Test
    public void otherRequestsEachSentOnce() throws Exception {
        // Each request uses the results of earlier ones, so the order must hold: token, upload,
        // topics, post, forward, comment, report, ranked and user feeds, and finally the profile
        // seen by a second user.
        CommUser poster = loginAs("a1");
        Answer<TokenResponse> token = new Answer<>();
        new UploadImageTokenRequest(Request.HttpType.GET, "v2/user/upload_image", token).send();
        File file = File.createTempFile("road", ".png");
        Files.write(file.toPath(), new byte[]{1, 2, 3});
        Answer<ImageResponse> image = new Answer<>();
        // The upload request is built from the token result, so it cannot run before the token
        // request completes.
        UploadImageRequest upload = new UploadImageRequest(token.get().result, image);
        upload.setImagePath(file.getPath());
        upload.send();
        // Reading the returned image URL must give back exactly the three bytes written.
        assertArrayEquals(new byte[]{1, 2, 3}, TestSupport.read(image.get().result));

        Answer<TopicResponse> topics = new Answer<>();
        new TopicsRequest(topics).send();
        FeedItem feed = new FeedItem();
        feed.text = "环湖一圈";
        // Uses the first topic the server lists. The posted feed must come back with that topic,
        // named 骑行路线, and with the uploaded image URL.
        feed.topics.add(topics.get().result.get(0));
        feed.imageUrls.add(new ImageItem());
        feed.imageUrls.get(0).originImageUrl = image.get().result;
        Answer<FeedItemResponse> posted = new Answer<>();
        new PostFeedRequest(feed, posted).send();
        FeedItem first = posted.get().result;
        assertEquals("骑行路线 " + image.get().result, first.topics.get(0).name + " " + first.imageUrls.get(0).originImageUrl);

        FeedItem again = new FeedItem();
        again.text = "转发";
        again.sourceFeed = first;
        Answer<FeedItemResponse> forwarded = new Answer<>();
        ForwardFeedRequest forward = new ForwardFeedRequest(forwarded);
        forward.setFeedItem(again);
        forward.send();
        assertEquals(first.id, forwarded.get().result.sourceFeed.id);

        Comment comment = new Comment();
        comment.feedId = first.id;
        comment.text = "好路线";
        comment.creator = poster;
        // The comment request is sent with no listener, so the test checks the server's stored
        // comments instead of a response.
        PostCommentRequest post = new PostCommentRequest();
        post.setComment(comment);
        post.send();
        List<Map<String, Object>> comments = stored("comments");
        // stored returns the server's live list, not a copy, so the wait sees it grow once the
        // comment arrives.
        TestSupport.waitFor(() -> comments.size() == 1);
        assertEquals("好路线 " + first.id, comments.get(0).get("content") + " " + comments.get(0).get("feed_id"));

        Answer<SimpleResponse> report = new Answer<>();
        new SpammerFeedRequest(first.id, report).send();
        assertEquals(first.id, report.get().result.getString("target_id"));

        Answer<FeedsResponse> rank = new Answer<>();
        new RankFeedsRequest(rank).send();
        Answer<FeedsResponse> feeds = new Answer<>();
        new UserFeedsRequest(feeds).send();
        // The ranked feed lists the forward first and the original second. The poster's own feeds
        // hold both, hence the count of 2.
        assertEquals("转发 环湖一圈", rank.get().result.get(0).text + " " + rank.get().result.get(1).text);
        assertEquals(2, feeds.get().result.size());

        // Switches the logged-in user, so the poster's profile is read by someone else. Its
        // feedCount must be 2, the post and the forward.
        loginAs("b2");
        Answer<ProfileResponse> profile = new Answer<>();
        new UserProfileRequest(poster.id, profile).send();
        assertEquals("骑手a1 2", profile.get().result.name + " " + profile.get().feedCount);
    }

    /** Keeps the answer of a request. */
    static class Answer<T> extends Listeners.SimpleFetchListener<T> {
        /**
         * Stays null until onComplete runs, and get relies on that as its signal.
         */
        T value;

        @Override
        public void onComplete(T response) {
            value = response;
        }

        T get() {
            // A request that completes with a null response would keep this wait going.
            TestSupport.waitFor(() -> value != null);
            return value;
        }
    }

    private static CommUser loginAs(String uid) {
        CommUser user = new CommUser(uid);
        user.name = "骑手" + uid;
        user.source = Source.SELF_ACCOUNT;
        Answer<LoginResponse> login = new Answer<>();
        new LoginRequest(user, login).send();
        // Stores the server's user as the logged-in user, so every later request is sent as this
        // user.
        return CommConfig.getConfig().mLoginUser = login.get().result;
    }

    /** Opens the profile screen, which logs in to the community through the app's login provider. */
    private static UserCenterActivity openProfile() {
        UserCenterActivity screen = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        // The token is awaited as well as the user, since the requests that follow need it.
        TestSupport.waitFor(() -> CommConfig.getConfig().mLoginUser != null && CommConfig.getConfig().mLoginUser.token != null);
        return screen;
    }

    private static JSONObject profile(String id) {
        try {
            // Wraps any failure in an AssertionError, so this can be called inside waitFor
            // conditions that cannot throw checked exceptions.
            return new JSONObject(TestSupport.get("http://community.example/v2/user/profile?fuid=" + id)).getJSONObject("data");
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> stored(String name) throws Exception {
        // Reads a private field of BackendServer by name, so a wrong name fails here with
        // NoSuchFieldException.
        Field field = BackendServer.class.getDeclaredField(name);
        field.setAccessible(true);
        return (List<Map<String, Object>>) field.get(server);
    }
}
