/*
 * Handles the restricted-area response. The whole body, with no wrapper object, is parsed by Gson
 * as a list of LimitBean. The list is saved in DataStore and set as response.data before
 * onSuccess. An empty body or any exception during parsing, storing or the listener's own success
 * handling ends in onFailure with the same ResponseBean.
 */
package cn.com.fennevik.api.entrance;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.entrance.bean.LimitBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

class LimitAreaCallback extends TextHttpResponseHandler {

    final EntranceApi api;
    final ResponseCallback listener;
    final ResponseBean response;

    LimitAreaCallback(EntranceApi api, ResponseCallback listener, ResponseBean response) {
        this.api = api;
        this.listener = listener;
        this.response = response;

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        listener.onFailure(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // Logs the raw body before the empty check.
        LogUtil.logVerbose("getLimitArea", responseString);
        if (!TextUtils.isEmpty(responseString)) {
            try {
                // The body must be a top-level JSON array. An object or malformed text makes Gson
                // throw, and the catch turns that into failure.
                ArrayList<LimitBean> limitAreas = JsonUtil.getGson().fromJson(responseString,
                        new LimitAreaTypeToken(this).getType());

                // The list is stored before the listener hears of it, so DataStore is current
                // inside onSuccess.
                DataStore.getInstance().saveLimitAreas(limitAreas);
                response.data = limitAreas;
                listener.onSuccess(response);
            } catch (Exception e) {
                listener.onFailure(response);
            }
        } else {
            listener.onFailure(response);
        }

    }

}
