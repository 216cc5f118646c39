/*
 * Turns the server's text reply to MeApi.updateAvatar into a success or failure call on the
 * caller's ResponseCallback. On success it also rewrites the avatar in the user detail cached by
 * DataStore, so code that reads that cache sees the new picture without another fetch.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.bean.UserDetailBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class AvatarHandler extends TextHttpResponseHandler {
    final MeApi owner;
    final ResponseCallback callback;
    final ResponseBean bean;
    /**
     * The raw avatar string given to updateAvatar, before any encoding; on success it is used to
     * update the cached detail.
     */
    final String avatarUrl;

    AvatarHandler(MeApi owner, ResponseCallback callback, ResponseBean bean, String avatarUrl) {
        this.owner = owner;
        this.callback = callback;
        this.bean = bean;
        this.avatarUrl = avatarUrl;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        callback.onFailure(bean);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        LogUtil.logVerbose("updateUserAvatar", content);
        // Success is any non-empty body that contains the substring ok anywhere; no JSON is
        // parsed.
        if (!TextUtils.isEmpty(content) && content.contains("ok")) {
            // save it
            UserDetailBean userDetailBean = DataStore.getInstance().getUserDetail();
            if (null != userDetailBean) {
                // Strips the upload-host prefix, so the prefix followed by "img/a.jpg" is cached
                // as "img/a.jpg"; a URL without that prefix is cached unchanged.
                userDetailBean.avatar = avatarUrl.replaceAll("http://api.service.example/upfile/","");
            }
            DataStore.getInstance().saveUserDetail(userDetailBean);

            bean.data = content;
            callback.onSuccess(bean);
        } else {
            callback.onFailure(bean);
        }
    }
}
