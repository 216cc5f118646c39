/*
 * Routes GET and POST requests through one shared asynchronous HTTP client, set up once when the
 * class loads. The static block sets a 30-second timeout, turns off the client's own URL encoding,
 * lets interrupted I/O be retried, and applies the system proxy properties when a proxy host is
 * set. Cookies passed to addCookies go into a store that then serves all later requests.
 */
package cn.com.fennevik.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.client.CookieStore;
import cz.msebera.android.httpclient.cookie.Cookie;

import java.io.InterruptedIOException;
import java.util.ArrayList;

public class HttpHelper {

    private static AsyncHttpClient client = new AsyncHttpClient();
    static {
        client.setTimeout(30 * 1000);
        // Callers encode their query values themselves; the client's own encoding would decode
        // them again, so that an encoded '&', '+' or '=' split or changed the value.
        client.setURLEncodingEnabled(false);
        // Requests under way at once share one HttpContext, so one may meet the other's released
        // connection there before it sends anything; such a request is tried again.
        AsyncHttpClient.allowRetryExceptionClass(InterruptedIOException.class);
        String proxyHost = System.getProperty("http.proxyHost");
        if (proxyHost != null) {
            // The port defaults to 80 when only the host is set; a port that is not a number
            // throws NumberFormatException while the class loads.
            client.setProxy(proxyHost, Integer.parseInt(System.getProperty("http.proxyPort", "80")));
        }
    }

    /**
     * Returns the client the static methods use, so changes made on it apply to every request sent
     * through this class.
     */
    public   static AsyncHttpClient getClient() {
        if (client == null) {
            client = new AsyncHttpClient();
        }
        return client;
    }

    public static void get(String url, ResponseHandlerInterface responseHandler) {
        client.get(url, responseHandler);
    }

    public static void getWithParams(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.get(url, params, responseHandler);
    }

    public static void getWithHeaders(Context context, String url, Header[] headers, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.get(context, url, headers, params, responseHandler);
    }

    public static void post(String url, RequestParams params, ResponseHandlerInterface responseHandler) {
        client.post(url, params, responseHandler);
    }

    public static void postWithHeaders(Context context, String url, Header[] headers, RequestParams params, String contentType, ResponseHandlerInterface responseHandler) {
        client.post(context, url, headers, params, contentType, responseHandler);
    }

    public static void addCookies(Context context, ArrayList<Cookie> cookies) {
        // A null or empty list leaves the client's cookie store as it is.
        if (cookies != null && cookies.size()>0) {
            // PersistentCookieStore keeps its cookies in SharedPreferences, and this new store
            // replaces the client's current one.
            CookieStore cookieStore = new PersistentCookieStore(context);
            for (Cookie cookie : cookies) {
                cookieStore.addCookie(cookie);
            }
            client.setCookieStore(cookieStore);
        }
    }
}
