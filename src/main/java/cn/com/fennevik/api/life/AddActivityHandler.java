/*
 * Reports the outcome of the request sent by ActivityApi.editActivity, judging success from the
 * reply text instead of parsing it.
 */
package cn.com.fennevik.api.life;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class AddActivityHandler extends TextHttpResponseHandler {
    final ActivityApi owner;
    final ResponseBean response;
    final ResponseCallback callback;

    AddActivityHandler(ActivityApi owner, ResponseBean bean, ResponseCallback responseCallback) {
        this.owner = owner;
        this.response = bean;
        callback = responseCallback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        LogUtil.logVerbose("addActivity onSuccess", s);
        // Success needs all three conditions: status 200, a non-empty body, and the marker phrase
        // in that body. For example, a 200 with an empty body, or any other 2xx code, goes to
        // onFailure with errorMsg left unset.
        if (i == 200 && !TextUtils.isEmpty(s) && s.contains("发布成功"))
            callback.onSuccess(response);
        else
            callback.onFailure(response);
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        LogUtil.logVerbose("addActivity onFailure", s);
        response.errorMsg = "数据获取失败";
        callback.onFailure(response);
    }
}
