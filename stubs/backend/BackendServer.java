// Stands in for the app's backend server (every host name the app uses) and the Umeng community server.
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Keeps users, motorcycles, certificates, rides (活动), sign-ups, uploads and the community's users,
 * feeds, comments and reports in memory and answers the app's requests from them. The request line
 * comes in proxy form, so requests are routed by path only. Reference lists and pages are files beside
 * this class.
 */
public class BackendServer implements HttpHandler {

    private static BackendServer shared;

    private final HttpServer server;
    private final Random random = new Random();
    private int lastId;

    // reference data
    private final String limitZones = data("stop.json");
    private final String areas = data("arealist.json");
    private final List<Map<String, Object>> certificateTypes = list(data("guize.json"));
    private final List<Map<String, Object>> brands = list(data("pingpai.json"));
    private final List<Map<String, Object>> models = list(data("xinghao.json"));
    private final List<Map<String, Object>> topics = list(data("topics.json"));

    // the app's data
    private final List<Map<String, Object>> users = new ArrayList<>();
    private final Map<String, String> smsCodes = new HashMap<>();
    private final List<Map<String, Object>> feedbacks = new ArrayList<>();
    private final List<Map<String, Object>> motos = new ArrayList<>();
    private final List<Map<String, Object>> certificates = new ArrayList<>();
    private final List<Map<String, Object>> rides = new ArrayList<>();
    private final List<Map<String, Object>> signUps = new ArrayList<>();
    private final Map<String, byte[]> uploads = new HashMap<>();

    // the community's data
    private final List<Map<String, Object>> commUsers = new ArrayList<>();
    private final Map<String, Map<String, Object>> tokens = new HashMap<>();
    private final List<Map<String, Object>> feeds = new ArrayList<>();
    private final List<Map<String, Object>> comments = new ArrayList<>();
    private final List<Map<String, Object>> reports = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        server.createContext("/", this);
        server.start();
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * One server per JVM (class loader), with the proxy setting pointing every host at it.
     */
    public static synchronized BackendServer shared() {
        if (shared == null) {
            shared = start(0);
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(shared.getPort()));
        }
        return shared;
    }

    public synchronized void reset() {
        users.clear();
        smsCodes.clear();
        feedbacks.clear();
        motos.clear();
        certificates.clear();
        rides.clear();
        signUps.clear();
        uploads.clear();
        commUsers.clear();
        tokens.clear();
        feeds.clear();
        comments.clear();
        reports.clear();
    }

    /**
     * The staff's review of a certificate, which the app never does itself: "1" passed, "4" failed.
     */
    public synchronized void review(String certificateId, String state) {
        find(certificates, "id", certificateId).put("state", state);
    }

    /**
     * A user's riding figures (total mileage, average speed, total time), which the app never sends itself.
     */
    public synchronized void figures(String account, String mileage, String speed, String time) {
        Map<String, Object> u = find(users, "account", account);
        u.put("zonglicheng", mileage);
        u.put("pingjunshudu", speed);
        u.put("zongshijian", time);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("BackendServer listening on 127.0.0.1:" + server.getPort());
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> files = new HashMap<>();
            readParams(ex, p, files);
            if (path.startsWith("/v2/")) {
                community(ex, ex.getRequestMethod() + " " + path.replaceAll("/$", ""), p, files);
            } else if (path.startsWith("/upfile/") && uploads.containsKey(path.substring(8))) {
                String name = path.substring(8);
                send(ex, 200, name.endsWith(".png") ? "image/png" : name.endsWith(".gif") ? "image/gif" : "image/jpeg",
                        uploads.get(name));
            } else {
                app(ex, path, p, files);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private void app(HttpExchange ex, String path, Map<String, String> p, Map<String, byte[]> files) throws IOException {
        Map<String, Object> user = find(users, "myid", p.get("myid"));
        switch (path) {
            // 参考数据
            case "/app/map/json/stop.aspx":
                send(ex, 200, "application/json; charset=utf-8", limitZones.getBytes(UTF_8));
                break;
            case "/api/arealist.js":
                send(ex, 200, "application/json; charset=utf-8", areas.getBytes(UTF_8));
                break;
            case "/api/guize/list.aspx":
                json(ex, map("data", certificateTypes));
                break;
            case "/api/jiche/pingpai/list.aspx":
                json(ex, map("data", brands));
                break;
            case "/api/jiche/xinghao/list.aspx":
                json(ex, map("data", models));
                break;

            // 用户
            case "/api/user/sms.aspx": {
                String code = String.format("%06d", random.nextInt(1000000));
                smsCodes.put(p.get("account"), code);
                text(ex, "{data:'" + code + "'}");
                break;
            }
            case "/api/user/reg.aspx": {
                // the code is checked on each call; the second call of one registration sets the password
                String account = p.get("account"), code = p.get("smscode");
                Map<String, Object> u = find(users, "account", account);
                if (code == null || !code.equals(smsCodes.get(account))) {
                    error(ex, "验证码错误");
                } else if (u != null && !code.equals(u.get("smscode"))) {
                    error(ex, "该手机号已注册");
                } else {
                    if (u == null) {
                        u = map("myid", newId(), "account", account, "realname", account, "leixing", "1",
                                "xingbie", "0", "lat", p.get("lat"), "lng", p.get("lng"), "shijian", now(),
                                "dengji", "1", "dengjimingcheng", "新手", "jifen", "0", "zonglicheng", "0",
                                "pingjunshudu", "0", "zongshijian", "0");
                        users.add(u);
                    }
                    u.put("smscode", code);
                    u.put("pwd", p.get("pwd"));
                    json(ex, map("data", "注册成功"));
                }
                break;
            }
            case "/api/user/setpwd.aspx": {
                // the code sent for the account is checked here, not only by the app, and a wrong one
                // refused with an error status, as the app reads any reply body as success
                String account = p.get("account"), code = p.get("smscode");
                Map<String, Object> u = find(users, "account", account);
                if (u == null) {
                    error(ex, "该手机号未注册");
                } else if (code == null || !code.equals(smsCodes.get(account))) {
                    send(ex, 403, "application/json; charset=utf-8", toJson(map("error", "验证码错误")).getBytes(UTF_8));
                } else {
                    u.put("pwd", p.get("pwd"));
                    json(ex, map("data", "密码修改成功"));
                }
                break;
            }
            case "/api/user/login.aspx": {
                Map<String, Object> u = find(users, "account", p.get("account"));
                if (u == null) {
                    error(ex, "该手机号未注册");
                } else if (!u.get("pwd").equals(p.get("pwd"))) {
                    error(ex, "密码错误");
                } else {
                    u.put("loginshijian", now());
                    json(ex, pick(u, "account", "myid", "pwd", "leixing", "realname"));
                }
                break;
            }
            case "/api/user/huizong.aspx":
                if (user == null) {
                    error(ex, "用户不存在");
                } else {
                    json(ex, pick(user, "myid", "dengji", "zonglicheng", "pingjunshudu", "zongshijian", "jifen",
                            "dengjimingcheng"));
                }
                break;
            case "/api/user/info.aspx":
                if (user == null) {
                    send(ex, 404, "application/json; charset=utf-8", toJson(map("error", "用户不存在")).getBytes(UTF_8));
                } else {
                    json(ex, pick(user, "nickname", "realname", "account", "avatar", "myid", "pwd", "leixing",
                            "chushengriqi", "xingbie", "shengid", "lat", "lng", "shijian", "loginshijian"));
                }
                break;
            case "/app/user/json/edit.aspx":
                if (user == null) {
                    error(ex, "请先登录");
                } else {
                    for (String key : new String[]{"realname", "avatar", "xingbie", "shengid"}) {
                        if (p.containsKey(key)) {
                            user.put(key, p.get(key));
                        }
                    }
                    json(ex, map("data", "ok"));
                }
                break;
            case "/app/user/json/shengri.aspx": {
                String seconds = seconds(p.get("chushengriqi"), "yyyy-M-d");
                if (user == null || seconds == null) {
                    error(ex, user == null ? "请先登录" : "日期格式不正确");
                } else {
                    user.put("chushengriqi", seconds);
                    json(ex, map("data", "ok"));
                }
                break;
            }
            case "/api/yijian/edit.aspx":
                if (user == null) {
                    error(ex, "请先登录");
                } else {
                    feedbacks.add(map("id", newId(), "myid", user.get("myid"), "yijian", p.get("yijian"), "shijian", now()));
                    text(ex, "{data:'发布成功'}");
                }
                break;

            // 上传与图片
            case "/app/upload.aspx": {
                String source = p.get("upfile");
                if (!files.containsKey("upfile")) {
                    json(ex, map("error", "没有上传文件", "succeed", 0));
                    break;
                }
                String id = newId(), ext = ext(source), name = id + ext;
                String marker = p.containsKey("marker") ? p.get("marker") : "file";
                uploads.put(marker + "/" + name, files.get("upfile"));
                json(ex, map("error", "", "marker", marker, "filesize", files.get("upfile").length, "sourcename", source,
                        "filename", name, "ext", ext, "fileid", Integer.parseInt(id), "adapter", "upfile",
                        "url", marker + "/" + name, "succeed", 1));
                break;
            }

            // 摩托车
            case "/app/user/jiche/json/edit.aspx": {
                Map<String, Object> model = find(models, "id", p.get("xinghaoid"));
                Map<String, Object> brand = model == null ? null : find(brands, "id", model.get("pinpaiid"));
                if (user == null || brand == null) {
                    error(ex, user == null ? "请先登录" : "车型不存在");
                } else {
                    motos.add(map("id", newId(), "account", user.get("account"), "realname", user.get("realname"),
                            "myid", user.get("myid"), "xinghaoid", model.get("id"), "cheling", p.get("cheling"),
                            "shijian", now(), "mingcheng", model.get("mingcheng"), "icourl", p.get("icourl"),
                            "xinghaomingcheng", model.get("mingcheng"), "pinpaiid", brand.get("id"),
                            "pinpaimingcheng", brand.get("mingcheng")));
                    json(ex, map("data", "ok"));
                }
                break;
            }
            case "/api/jiche/list.aspx": {
                List<Map<String, Object>> mine = filter(motos, "myid", p.get("myid"));
                json(ex, map("curpage", 1, "page_param", "", "resultcount", mine.size(), "totalpage", 1,
                        "totalrows", mine.size(), "data", mine));
                break;
            }
            case "/api/jiche/delete.aspx":
                delete(ex, motos, p);
                break;

            // 证件
            case "/app/user/zhengjian/json/edit.aspx": {
                Map<String, Object> type = find(certificateTypes, "id", p.get("guizeid"));
                if (user == null || type == null) {
                    error(ex, user == null ? "请先登录" : "证件类型不存在");
                } else {
                    certificates.add(map("id", newId(), "myid", user.get("myid"), "guizeid", type.get("id"),
                            "guizemingcheng", type.get("mingcheng"), "xingming", p.get("xingming"),
                            "zhengjianhao", p.get("zhengjianhao"), "url", p.get("url"), "state", "0",
                            "shenpiyijian", "", "shijian", now()));
                    json(ex, map("data", "ok"));
                }
                break;
            }
            case "/api/zhengjian/list.aspx":
                json(ex, map("data", filter(certificates, "myid", p.get("myid"))));
                break;
            case "/api/zhengjian/delete.aspx":
                delete(ex, certificates, p);
                break;

            // 活动
            case "/api/huodong/edit.aspx": {
                String time = seconds(p.get("jiheshijian"), "yyyy-M-d HH:mm");
                if (user == null || time == null) {
                    error(ex, user == null ? "请先登录" : "集合时间不正确");
                    break;
                }
                Map<String, Object> ride = map("id", newId(), "myid", user.get("myid"), "account", user.get("account"),
                        "realname", user.get("realname"), "avatar", user.get("avatar"), "shijian", now());
                for (String key : new String[]{"biaoti", "qidianming", "qidianlat", "qidianlng", "zhongdianming",
                        "zhongdianlat", "zhongdianlng", "jihedian", "jihedianlat", "jihedianlng", "renshu",
                        "lianxiren", "bibei", "xiangqing", "icourl"}) {
                    ride.put(key, p.getOrDefault(key, ""));
                }
                ride.put("jiheshijian", time);
                rides.add(ride);
                text(ex, "{data:'发布成功'}");
                break;
            }
            case "/api/huodong/list.aspx": {
                String marker = p.getOrDefault("marker", "");
                List<Object> items = new ArrayList<>();
                for (int i = rides.size() - 1; i >= 0; i--) {
                    Map<String, Object> ride = rides.get(i);
                    boolean joined = signUp(ride.get("id"), p.get("myid")) != null;
                    if (marker.isEmpty() || marker.equals("you") && joined
                            || marker.equals("my") && ride.get("myid").equals(p.get("myid"))) {
                        items.add(pick(ride, "id", "icourl", "lianxiren", "biaoti", "jiheshijian", "avatar"));
                    }
                }
                json(ex, map("data", items));
                break;
            }
            case "/api/huodong/view.aspx": {
                Map<String, Object> ride = find(rides, "id", p.get("id"));
                if (ride == null) {
                    send(ex, 404, "application/json; charset=utf-8", toJson(map("error", "活动不存在")).getBytes(UTF_8));
                } else {
                    // yibaoming is read as the number signed up
                    Map<String, Object> data = new LinkedHashMap<>(ride);
                    data.put("yibaoming", String.valueOf(filter(signUps, "relationid", ride.get("id")).size()));
                    json(ex, map("sign", signUp(ride.get("id"), p.get("myid")) != null, "data", data));
                }
                break;
            }
            case "/api/huodong/signup.aspx": {
                Map<String, Object> ride = find(rides, "id", p.get("relationid"));
                if (user == null || ride == null) {
                    send(ex, 404, "application/json; charset=utf-8",
                            toJson(map("error", user == null ? "请先登录" : "活动不存在")).getBytes(UTF_8));
                } else {
                    if (signUp(ride.get("id"), user.get("myid")) == null) {
                        signUps.add(map("id", newId(), "relationid", ride.get("id"), "myid", user.get("myid"), "shijian", now()));
                    }
                    json(ex, map("data", "报名成功"));
                }
                break;
            }
            case "/api/huodong/jion.aspx": {
                Map<String, Object> ride = find(rides, "id", p.get("relationid"));
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> s : filter(signUps, "relationid", p.get("relationid"))) {
                    Map<String, Object> row = pick(find(users, "myid", s.get("myid")), "account", "realname", "avatar",
                            "xingbie", "dengji", "jifen", "zonglicheng", "zongshijian", "pingjunshudu", "myid");
                    row.putAll(pick(ride, "lianxiren", "icourl", "biaoti", "jiheshijian"));
                    row.putAll(map("id", s.get("id"), "relationid", s.get("relationid"), "shijian", s.get("shijian"),
                            "faqishijian", ride.get("shijian"), "faqiavatar", ride.get("avatar")));
                    rows.add(row);
                }
                json(ex, map("totalrows", rows.size(), "totalpage", 1, "curpage", 1, "resultcount", rows.size(),
                        "page_param", "", "data", rows));
                break;
            }
            case "/api/huodong/delete.aspx": {
                Map<String, Object> ride = find(rides, "id", p.get("id"));
                if (user == null || ride == null || !ride.get("myid").equals(user.get("myid"))) {
                    error(ex, "删除失败");
                } else {
                    rides.remove(ride);
                    signUps.removeIf(s -> s.get("relationid").equals(ride.get("id")));
                    text(ex, "{data:'删除成功'}");
                }
                break;
            }

            // 网页
            case "/app/config/view.aspx":
                page(ex, "view" + p.get("id") + ".html");
                break;
            case "/app/config/mianze.aspx":
                page(ex, "mianze.html");
                break;
            case "/app/config/about.aspx":
                page(ex, "about.html");
                break;
            default:
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        }
    }

    /**
     * The community's requests; replies are {"err_code":0,"data":...}.
     */
    private void community(HttpExchange ex, String request, Map<String, String> p, Map<String, byte[]> files)
            throws IOException {
        Map<String, Object> me = tokens.get(p.get("access_token"));
        switch (request) {
            case "POST /v2/user": {
                Map<String, Object> u = find(commUsers, "source_uid", p.get("source_uid"));
                if (u == null) {
                    Map<?, ?> info = p.containsKey("user_info") ? (Map<?, ?>) parse(p.get("user_info")) : map();
                    u = map("id", newId(), "name", info.get("name"), "icon_url", info.get("icon_url"),
                            "gender", info.get("gender") == null ? 0L : info.get("gender"),
                            "source_uid", p.get("source_uid"), "source", p.get("source"));
                    commUsers.add(u);
                    tokens.put(UUID.randomUUID().toString(), u);
                }
                Map<String, Object> reply = new LinkedHashMap<>(u);
                for (Map.Entry<String, Map<String, Object>> e : tokens.entrySet()) {
                    if (e.getValue() == u) {
                        reply.put("token", e.getKey());
                    }
                }
                ok(ex, reply);
                break;
            }
            case "PUT /v2/user/profile":
                if (me == null) {
                    fail(ex, 10011, "未登录");
                    break;
                }
                if (p.containsKey("name")) {
                    me.put("name", p.get("name"));
                }
                if (p.containsKey("gender")) {
                    me.put("gender", Long.parseLong(p.get("gender")));
                }
                if (p.containsKey("custom")) {
                    me.put("custom", p.get("custom"));
                }
                ok(ex, me);
                break;
            case "GET /v2/user/profile": {
                Map<String, Object> u = p.containsKey("fuid") ? find(commUsers, "id", p.get("fuid")) : me;
                if (u == null) {
                    fail(ex, 10012, "用户不存在");
                } else {
                    Map<String, Object> reply = new LinkedHashMap<>(u);
                    reply.put("feed_count", filter(feeds, "creator", u).size());
                    ok(ex, reply);
                }
                break;
            }
            case "PUT /v2/user/icon":
                if (me == null || !files.containsKey("icon")) {
                    fail(ex, me == null ? 10011 : 10013, me == null ? "未登录" : "没有上传文件");
                } else {
                    me.put("icon_url", store(ex, "icon", p.get("icon"), files.get("icon")));
                    ok(ex, map("icon_url", me.get("icon_url")));
                }
                break;
            case "GET /v2/user/upload_image":
                ok(ex, map("token", UUID.randomUUID().toString()));
                break;
            case "POST /v2/feed/image":
                if (!files.containsKey("images")) {
                    fail(ex, 10013, "没有上传文件");
                } else {
                    ok(ex, map("url", store(ex, "feed", p.get("images"), files.get("images"))));
                }
                break;
            case "POST /v2/feed":
            case "POST /v2/feed/forward": {
                Map<String, Object> source = find(feeds, "id", p.get("feed_id"));
                if (me == null || request.endsWith("forward") && source == null) {
                    fail(ex, me == null ? 10011 : 10014, me == null ? "未登录" : "内容不存在");
                    break;
                }
                List<Object> images = new ArrayList<>();
                for (Object image : (List<?>) parse(p.getOrDefault("image_urls", "[]"))) {
                    images.add(image instanceof Map ? ((Map<?, ?>) image).get("origin") : image);
                }
                List<Object> feedTopics = new ArrayList<>();
                for (Object id : (List<?>) parse(p.getOrDefault("topic_ids", "[]"))) {
                    Map<String, Object> topic = find(topics, "id", String.valueOf(id));
                    if (topic != null) {
                        feedTopics.add(pick(topic, "id", "name"));
                    }
                }
                Map<String, Object> feed = map("id", newId(), "content", p.get("content"), "title", p.get("title"),
                        "type", Long.parseLong(p.getOrDefault("type", "0")), "creator", me, "image_urls", images,
                        "topics", feedTopics, "source_feed", source, "create_time", System.currentTimeMillis());
                feeds.add(feed);
                ok(ex, feed);
                break;
            }
            case "POST /v2/feed/comment": {
                Map<String, Object> creator = me != null ? me : find(commUsers, "id", p.get("cid"));
                if (creator == null || find(feeds, "id", p.get("feed_id")) == null) {
                    fail(ex, creator == null ? 10011 : 10014, creator == null ? "未登录" : "内容不存在");
                } else {
                    Map<String, Object> comment = map("id", newId(), "feed_id", p.get("feed_id"), "content",
                            p.get("content"), "creator", creator, "reply_uid", p.get("reply_uid"),
                            "reply_comment_id", p.get("reply_comment_id"));
                    comments.add(comment);
                    ok(ex, comment);
                }
                break;
            }
            case "POST /v2/spammer/feed":
                if (me == null) {
                    fail(ex, 10011, "未登录");
                } else {
                    reports.add(map("target_id", p.get("target_id"), "uid", me.get("id")));
                    ok(ex, map("target_id", p.get("target_id")));
                }
                break;
            case "GET /v2/topics":
                ok(ex, topics);
                break;
            case "GET /v2/feeds/rank":
            case "GET /v2/user/feeds": {
                List<Object> newest = new ArrayList<>();
                for (int i = feeds.size() - 1; i >= 0; i--) {
                    newest.add(feeds.get(i));
                }
                int start = Math.min(Integer.parseInt(p.getOrDefault("start", "0")), newest.size());
                int count = Integer.parseInt(p.getOrDefault("count", String.valueOf(newest.size())));
                ok(ex, newest.subList(start, Math.min(start + count, newest.size())));
                break;
            }
            default:
                send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        }
    }

    // ---- helpers ----

    private String newId() {
        return String.valueOf(++lastId);
    }

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    /**
     * Epoch seconds of a date written in the given pattern, or null if it does not parse.
     */
    private static String seconds(String date, String pattern) {
        try {
            return date == null ? null : String.valueOf(new SimpleDateFormat(pattern).parse(date).getTime() / 1000);
        } catch (ParseException e) {
            return null;
        }
    }

    private static String ext(String fileName) {
        if (fileName == null || fileName.lastIndexOf('.') <= fileName.lastIndexOf('/')) {
            return ".jpg";
        }
        return fileName.substring(fileName.lastIndexOf('.')).toLowerCase();
    }

    /**
     * Keeps a community upload and gives its address under /upfile/ on the host that was asked.
     */
    private String store(HttpExchange ex, String folder, String fileName, byte[] bytes) {
        String name = folder + "/" + newId() + ext(fileName);
        uploads.put(name, bytes);
        URI uri = ex.getRequestURI();
        String host = uri.getRawAuthority() != null ? uri.getRawAuthority() : ex.getRequestHeaders().getFirst("Host");
        return "http://" + host + "/upfile/" + name;
    }

    private Map<String, Object> signUp(Object rideId, Object myid) {
        for (Map<String, Object> s : signUps) {
            if (s.get("relationid").equals(rideId) && s.get("myid").equals(myid)) {
                return s;
            }
        }
        return null;
    }

    /**
     * Removes the item with the given id when it belongs to the given user.
     */
    private void delete(HttpExchange ex, List<Map<String, Object>> items, Map<String, String> p) throws IOException {
        Map<String, Object> item = find(items, "id", p.get("id"));
        if (item != null && item.get("myid").equals(p.get("myid"))) {
            items.remove(item);
            text(ex, "{data:'删除成功'}");
        } else {
            error(ex, "删除失败");
        }
    }

    private static Map<String, Object> find(List<Map<String, Object>> items, String key, Object value) {
        for (Map<String, Object> item : items) {
            if (value != null && value.equals(item.get(key))) {
                return item;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> items, String key, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> item : items) {
            if (value != null && value.equals(item.get(key))) {
                found.add(item);
            }
        }
        return found;
    }

    private static Map<String, Object> pick(Map<String, Object> from, String... keys) {
        Map<String, Object> to = new LinkedHashMap<>();
        for (String key : keys) {
            if (from != null && from.get(key) != null) {
                to.put(key, from.get(key));
            }
        }
        return to;
    }

    private static Map<String, Object> map(Object... keyValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    private static byte[] resource(String name) {
        try (InputStream in = BackendServer.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * A data file's JSON text, without its first line (a comment saying what the file stands in for).
     */
    private static String data(String name) {
        return new String(resource(name), UTF_8).replaceFirst("^//[^\n]*\n", "");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(String json) {
        return (List<Map<String, Object>>) parse(json);
    }

    // ---- request and reply ----

    /**
     * Query string, then a form or multipart body. A file part puts its bytes in files and its file
     * name in params.
     */
    private static void readParams(HttpExchange ex, Map<String, String> params, Map<String, byte[]> files)
            throws IOException {
        decode(ex.getRequestURI().getRawQuery(), params);
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || body.length == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            decode(new String(body, UTF_8), params);
        } else if (type.startsWith("multipart/form-data")) {
            String delimiter = "--" + type.replaceAll(".*boundary=\"?([^\";]*)\"?.*", "$1");
            String all = new String(body, ISO_8859_1);
            int at = all.indexOf(delimiter);
            while (at >= 0 && !all.startsWith("--", at + delimiter.length())) {
                int next = all.indexOf(delimiter, at + delimiter.length());
                if (next < 0) {
                    break;
                }
                String part = all.substring(at + delimiter.length() + 2, next - 2);
                int split = part.indexOf("\r\n\r\n");
                String head = part.substring(0, split);
                byte[] content = part.substring(split + 4).getBytes(ISO_8859_1);
                Matcher name = Pattern.compile("\\bname=\"([^\"]*)\"").matcher(head);
                Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
                if (name.find()) {
                    if (file.find()) {
                        files.put(name.group(1), content);
                        params.put(name.group(1), file.group(1));
                    } else {
                        params.put(name.group(1), new String(content, UTF_8));
                    }
                }
                at = next;
            }
        }
    }

    private static void decode(String pairs, Map<String, String> params) {
        if (pairs == null) {
            return;
        }
        for (String pair : pairs.split("&")) {
            if (!pair.isEmpty()) {
                int eq = pair.indexOf('=');
                params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), UTF_8),
                        URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), UTF_8));
            }
        }
    }

    private void page(HttpExchange ex, String name) throws IOException {
        byte[] html = resource(name);
        if (html == null) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(UTF_8));
        } else {
            send(ex, 200, "text/html; charset=utf-8", html);
        }
    }

    private static void ok(HttpExchange ex, Object data) throws IOException {
        json(ex, map("err_code", 0, "data", data));
    }

    private static void fail(HttpExchange ex, int code, String msg) throws IOException {
        json(ex, map("err_code", code, "msg", msg));
    }

    private static void error(HttpExchange ex, String msg) throws IOException {
        json(ex, map("error", msg));
    }

    private static void json(HttpExchange ex, Object value) throws IOException {
        send(ex, 200, "application/json; charset=utf-8", toJson(value).getBytes(UTF_8));
    }

    private static void text(HttpExchange ex, String body) throws IOException {
        send(ex, 200, "text/plain; charset=utf-8", body.getBytes(UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---- JSON ----

    private static String toJson(Object value) {
        StringBuilder out = new StringBuilder();
        if (value instanceof Map) {
            out.append('{');
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                out.append(out.length() > 1 ? "," : "").append(toJson(e.getKey())).append(':').append(toJson(e.getValue()));
            }
            out.append('}');
        } else if (value instanceof List) {
            out.append('[');
            for (Object item : (List<?>) value) {
                out.append(out.length() > 1 ? "," : "").append(toJson(item));
            }
            out.append(']');
        } else if (value instanceof String) {
            out.append('"');
            for (char c : ((String) value).toCharArray()) {
                if (c == '"' || c == '\\') {
                    out.append('\\').append(c);
                } else if (c < 0x20) {
                    out.append(String.format("\\u%04x", (int) c));
                } else {
                    out.append(c);
                }
            }
            out.append('"');
        } else {
            out.append(value);
        }
        return out.toString();
    }

    private static Object parse(String json) {
        return parse(json, new int[]{0});
    }

    /**
     * Reads one JSON value from at[0] on: objects become maps, arrays lists, numbers Long or Double.
     */
    private static Object parse(String s, int[] at) {
        while (Character.isWhitespace(s.charAt(at[0]))) {
            at[0]++;
        }
        char c = s.charAt(at[0]);
        if (c == '{' || c == '[') {
            Map<String, Object> map = new LinkedHashMap<>();
            List<Object> list = new ArrayList<>();
            at[0]++;
            while (true) {
                while (Character.isWhitespace(s.charAt(at[0])) || s.charAt(at[0]) == ',') {
                    at[0]++;
                }
                if (s.charAt(at[0]) == '}' || s.charAt(at[0]) == ']') {
                    at[0]++;
                    return c == '{' ? map : list;
                }
                if (c == '{') {
                    String key = (String) parse(s, at);
                    at[0] = s.indexOf(':', at[0]) + 1;
                    map.put(key, parse(s, at));
                } else {
                    list.add(parse(s, at));
                }
            }
        }
        if (c == '"') {
            StringBuilder out = new StringBuilder();
            for (at[0]++; s.charAt(at[0]) != '"'; at[0]++) {
                char d = s.charAt(at[0]);
                if (d == '\\') {
                    d = s.charAt(++at[0]);
                    if (d == 'u') {
                        d = (char) Integer.parseInt(s.substring(at[0] + 1, at[0] + 5), 16);
                        at[0] += 4;
                    } else {
                        d = "\"\\/\b\f\n\r\t".charAt("\"\\/bfnrt".indexOf(d));
                    }
                }
                out.append(d);
            }
            at[0]++;
            return out.toString();
        }
        int start = at[0];
        while (at[0] < s.length() && ",}] \t\r\n".indexOf(s.charAt(at[0])) < 0) {
            at[0]++;
        }
        String word = s.substring(start, at[0]);
        if (word.equals("true") || word.equals("false")) {
            return Boolean.valueOf(word);
        }
        if (word.equals("null")) {
            return null;
        }
        return word.matches("-?\\d+") ? (Object) Long.valueOf(word) : (Object) Double.valueOf(word);
    }
}
