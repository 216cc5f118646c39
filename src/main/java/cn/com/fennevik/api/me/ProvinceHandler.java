/*
 * Reports the outcome of MeApi.updateProvince. A non-empty body containing the substring ok is
 * passed on as bean.data with onSuccess; anything else reports onFailure. Unlike the neighbouring
 * handlers, it logs nothing.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class ProvinceHandler extends TextHttpResponseHandler {
    final MeApi owner;
    final ResponseCallback callback;
    final ResponseBean bean;

    ProvinceHandler(MeApi owner, ResponseCallback callback, ResponseBean bean) {
        this.owner = owner;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        callback.onFailure(bean);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        // A plain substring check without JSON parsing, the same rule AvatarHandler applies.
        if (!TextUtils.isEmpty(content) && content.contains("ok")) {
            bean.data = content;
            callback.onSuccess(bean);
        } else {
            callback.onFailure(bean);
        }
    }
}
