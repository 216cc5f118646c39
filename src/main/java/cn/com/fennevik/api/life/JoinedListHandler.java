/*
 * Parses the reply of ActivityApi.joinActivity into a JoinedBean and passes it to the callback in
 * the bean's data field. Empty bodies and parse exceptions go to onFailure with no errorMsg; HTTP
 * or network errors set a fixed message first.
 */
package cn.com.fennevik.api.life;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.bean.JoinedBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class JoinedListHandler extends TextHttpResponseHandler {
    final ActivityApi owner;
    final ResponseBean response;
    final ResponseCallback callback;

    JoinedListHandler(ActivityApi owner, ResponseBean bean, ResponseCallback responseCallback) {
        this.owner = owner;
        this.response = bean;
        callback = responseCallback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        LogUtil.logVerbose("getJoinedList onSuccess", s);
        if (!TextUtils.isEmpty(s)) {
            try {
                // Gson leaves missing int paging fields at 0 and a missing data list null, so
                // consumers must handle a null list. A whitespace-only body yields a null
                // JoinedBean that is still passed to onSuccess.
                JoinedBean joinedBeans = JsonUtil.getGson().fromJson(s, JoinedBean.class);
                response.data = joinedBeans;
                callback.onSuccess(response);
            } catch (Exception e) {
                callback.onFailure(response);
            }
        } else
            callback.onFailure(response);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        LogUtil.logVerbose("getJoinedList onFailure", s);
        response.errorMsg = "数据获取失败";
        callback.onFailure(response);
    }
}
