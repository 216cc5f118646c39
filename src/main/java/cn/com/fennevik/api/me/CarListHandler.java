/*
 * Parses the car list returned for MeApi.listCars into a MotoListBean using the app's shared Gson
 * and hands it to the callback in bean.data. A network failure, an empty body or a body Gson
 * cannot map each end in onFailure, with bean.data left untouched.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.bean.MotoListBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class CarListHandler extends TextHttpResponseHandler {
    final MeApi owner;
    final ResponseCallback callback;
    final ResponseBean bean;

    CarListHandler(MeApi owner, ResponseCallback callback, ResponseBean bean) {
        this.owner = owner;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.logVerbose("getMotoList onFailure", content);
        callback.onFailure(bean);

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        LogUtil.logVerbose("getMotoList onSuccess", content);
        if (!TextUtils.isEmpty(content)) {
            // The whole body, not a nested node, is mapped onto MotoListBean. Any exception in
            // this block, including one thrown from the callback's own onSuccess, lands in the
            // catch and reports onFailure.
            try {
                MotoListBean list = JsonUtil.getGson().fromJson(content, MotoListBean.class);
                bean.data = list;
                callback.onSuccess(bean);

            } catch (Exception e) {
                // json parse failed
                callback.onFailure(bean);

            }
        } else {
            callback.onFailure(bean);
        }
    }
}
