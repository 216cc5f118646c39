/*
 * Converts the reply to MeApi.updateBirthday into a callback result. Transport failures and empty
 * bodies report onFailure, and any non-empty body is passed on unparsed in bean.data with
 * onSuccess.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class BirthdayHandler extends TextHttpResponseHandler {
    final MeApi owner;
    final ResponseCallback callback;
    final ResponseBean bean;

    BirthdayHandler(MeApi owner, ResponseCallback callback, ResponseBean bean) {
        this.owner = owner;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.logVerbose("updateUserBrithday onFailure", content);
        callback.onFailure(bean);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        LogUtil.logVerbose("updateUserBrithday onSuccess", content);
        // Unlike the avatar and province handlers, no ok marker is required, so the callback has
        // to read bean.data itself to see what the server said.
        if (!TextUtils.isEmpty(content)) {
            bean.data = content;
            callback.onSuccess(bean);
        } else {
            callback.onFailure(bean);
        }
    }
}
