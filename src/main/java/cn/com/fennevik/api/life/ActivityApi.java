/*
 * Builds GET request URLs for the activity service and hands each request to a handler that parses
 * the reply and reports through a ResponseCallback. Every public method makes a fresh ResponseBean
 * carrying the caller's flagId, so the callback can tell which request answered. The cache opened
 * in the constructor is shared with ActivityListHandler: the list method reads it, and the handler
 * writes it under the same URL key. Only the list call consults the cache; every other method
 * calls HttpHelper.get directly.
 */
package cn.com.fennevik.api.life;

import android.content.Context;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.cache.CacheManager;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.FileCache;
import cn.com.fennevik.util.HttpHelper;

import java.util.HashMap;

public class ActivityApi {

    /**
     * Cache named "activity", left package-visible so ActivityListHandler can store parsed lists
     * in it.
     */
    FileCache cache;

    public ActivityApi(Context context) {
        cache = CacheManager.getCache(context, "activity");
    }

    public void getActivityList(String flagId, ResponseCallback responseCallback) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        String url = "http://sys.ridehub.example/api/huodong/list.aspx?target=huodong&action=list&marker=";
        // The URL is the cache key and must match the literal ActivityListHandler writes under, or
        // this lookup never hits. On a hit the callback runs synchronously before this method
        // returns; on a miss it runs later from the HTTP handler.
        Object cached = cache.getSerializable(url);
        if (cached != null) {
            bean.data = cached;
            responseCallback.onSuccess(bean);
        } else {
            HttpHelper.get(url, new ActivityListHandler(this, bean, responseCallback));
        }
    }

    public void getActivityDetail(String flagId, String activityId, String myId, ResponseCallback responseCallback) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        String url;
        // A null myId gives the anonymous form with only the activity id; any other value adds the
        // myid and usertoken parameters.
        if (myId == null) {
            url = "http://sys.ridehub.example/api/huodong/view.aspx?target=huodong&action=view&id=" + activityId;
        } else {
            url = "http://sys.ridehub.example/api/huodong/view.aspx?target=huodong&action=view&id=" + activityId + "&myid=" + myId + "&usertoken=undefined";
        }
        HttpHelper.get(url, new ActivityDetailHandler(this, bean, responseCallback));
    }

    public void signUpActivity(String flagId, String activityId, String myId, ResponseCallback responseCallback) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        HttpHelper.get("http://sys.ridehub.example/api/huodong/signup.aspx?target=huodong&action=signup&relationid=" + activityId + "&myid=" + myId + "&usertoken=undefined", new SignUpHandler(this, bean, responseCallback));
    }

    public void editActivity(String flagId, HashMap<String, String> dataMap, String myId, ResponseCallback responseCallback) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        String url = "http://sys.ridehub.example/api/huodong/edit.aspx?action=edit&target=huodong";
        // Keys are appended in HashMap order, which is unspecified, and values go in as given.
        // Example: {biaoti=x} with myId 7 yields "...&biaoti=x&myid=7..."; an empty map adds only
        // the myid part.
        for (String key : dataMap.keySet()) {
            url = url + "&" + key + "=" + dataMap.get(key);
        }
        url = url + "&myid=" + myId + "&usertoken=undefined";

        HttpHelper.get(url, new AddActivityHandler(this, bean, responseCallback));
    }

    public void deleteActivity(String flagId, String id, String myId, ResponseCallback responseCallback) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        String url = "http://sys.ridehub.example/api/huodong/delete.aspx?&id=" + id + "&myid=" + myId + "&usertoken=undefined";
        HttpHelper.get(url, new DeleteActivityHandler(this, bean, responseCallback));
    }

    public void joinActivity(String flagId, String relationId, ResponseCallback responseCallback) {
        ResponseBean bean = new ResponseBean();
        bean.flagId = flagId;
        String url = "http://sys.ridehub.example/api/huodong/jion.aspx?&relationid=" + relationId;
        HttpHelper.get(url, new JoinedListHandler(this, bean, responseCallback));
    }
}
