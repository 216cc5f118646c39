/*
 * Reports the sign-up result from ActivityApi.signUpActivity using only the HTTP status; the reply
 * body is logged but never inspected.
 */
package cn.com.fennevik.api.life;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class SignUpHandler extends TextHttpResponseHandler {
    final ActivityApi owner;
    final ResponseBean response;
    final ResponseCallback callback;

    SignUpHandler(ActivityApi owner, ResponseBean bean, ResponseCallback responseCallback) {
        this.owner = owner;
        this.response = bean;
        callback = responseCallback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        LogUtil.logVerbose("getActivityDetail onSuccess", s);
        // A 2xx status other than 200 still reaches this method and is reported as a failure, with
        // errorMsg left unset.
        if (i == 200) // 报名成功
            callback.onSuccess(response);
        else
            callback.onFailure(response);
    }


    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        // This transport or non-2xx path is the only one here that sets errorMsg.
        LogUtil.logVerbose("getActivityDetail onFailure", s);
        response.errorMsg = "数据获取失败";
        callback.onFailure(response);
    }
}
