/*
 * Handles the reply to MeApi.login. An error reply yields onFailure carrying the server's error
 * text. Otherwise the body is mapped to a User, saved through DataStore and delivered with
 * onSuccess, and then owner.getUserInfo is called for the same user, tagged userDetail and with a
 * null callback. Any exception in the parse-and-save block, including one from the callback,
 * reports onFailure.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class LoginHandler extends TextHttpResponseHandler {
    final MeApi owner;
    final ResponseCallback callback;
    final ResponseBean bean;

    LoginHandler(MeApi owner, ResponseCallback callback, ResponseBean bean) {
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
        LogUtil.logVerbose("login", content);

        if (!TextUtils.isEmpty(content)) {
            try {
                // Any body containing the substring error, anywhere, takes this branch. The error
                // member's text, or an empty string if that member is absent, becomes bean.data.
                if (content.contains("error")) {
                    JSONObject jt = new JSONObject(content);
                    bean.data = jt.optString("error");
                    callback.onFailure(bean);

                } else {
                    User user = JsonUtil.getGson().fromJson(content, User.class);

                    bean.data = user;

                    // save it
                    DataStore.getInstance().saveUser(user);
                    // The user is saved before onSuccess, so the callback can already read it from
                    // DataStore; the detail request starts only after the callback returns.
                    callback.onSuccess(bean);

                    // start request user detail
                    owner.getUserInfo("userDetail", user.myid, null);
                }

            } catch (Exception e) {
                // json parse failed
                callback.onFailure(bean);
            }
        } else {
            callback.onFailure(bean);
        }
    }
}
