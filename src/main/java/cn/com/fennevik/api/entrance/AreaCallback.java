/*
 * Parses the area list response, whose top-level keys each map to a JSON array, into AreaBean
 * objects. It stores them in DataStore and then reports success to the listener. An empty body, a
 * parse error or any other exception becomes onFailure with the same ResponseBean.
 */
package cn.com.fennevik.api.entrance;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.entrance.bean.AreaBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.user.DataStore;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

class AreaCallback extends TextHttpResponseHandler {
    final EntranceApi api;
    final ResponseCallback listener;
    final ResponseBean response;

    AreaCallback(EntranceApi api, ResponseCallback listener, ResponseBean response) {
        this.api = api;
        this.listener = listener;
        this.response = response;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable
            throwable) {
        listener.onFailure(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // A null or empty body counts as failure without any parsing.
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // Each top-level key makes exactly one AreaBean, so the list size equals the
                // number of keys.
                Iterator<String> keyIter = jsonObject.keys();
                ArrayList<AreaBean> areas = new ArrayList<>();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    JSONArray jsonArray = jsonObject.getJSONArray(key);
                    // Array element 1 is passed before element 0. For example, "11":["x","y"]
                    // gives AreaBean("11","y","x"). An array with fewer than two elements throws
                    // and is reported as failure.
                    AreaBean areaBean = new AreaBean(key, jsonArray.getString(1), jsonArray
                            .getString(0));
                    areas.add(areaBean);
                }

                // The areas are stored before the listener runs, so the listener can already read
                // them from DataStore.
                DataStore.getInstance().saveAreas(areas);
                response.data = areas;
                listener.onSuccess(response);
            } catch (Exception e) {
                listener.onFailure(response);
            }
        } else {
            listener.onFailure(response);
        }
    }
}
