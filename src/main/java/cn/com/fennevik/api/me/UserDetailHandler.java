/*
 * Parses a user-detail reply into a UserDetailBean, stores it through the DataStore singleton and
 * then hands it to the callback. The callback may be null, so each call to it is guarded. The
 * DataStore save still runs when no callback is set.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.bean.UserDetailBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.JsonUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class UserDetailHandler extends TextHttpResponseHandler {
	final ResponseBean response;
	final ResponseCallback callback;
	final MeApi api;

	UserDetailHandler(MeApi api, ResponseCallback callback, ResponseBean bean) {
		this.api = api;
		this.callback = callback;
		this.response = bean;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		if (callback != null) {
			callback.onFailure(response);
		}
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		// The response carries the password, so it is not logged
		if (!TextUtils.isEmpty(responseString)) {
			try {
				UserDetailBean bean = JsonUtil.getGson().fromJson(
						responseString, UserDetailBean.class);
				// Saved before the callback runs, so a listener that reads DataStore sees the new
				// details. An exception from the save leaves response.data unset and reports
				// failure.
				DataStore.getInstance().saveUserDetail(bean);
				response.data = bean;
				if (callback != null) {
					callback.onSuccess(response);
				}
			} catch (Exception ex) {
				if (callback != null) {
					callback.onFailure(response);
				}
			}

		} else {
			if (callback != null) {
				callback.onFailure(response);
			}
		}
	}
}
