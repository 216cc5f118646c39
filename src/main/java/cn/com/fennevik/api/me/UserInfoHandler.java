/*
 * Turns a user-info reply into a UserInfo object, caches it in DataStore and reports it to the
 * callback. A body mentioning error is instead parsed as JSON, and its error value is reported as
 * a failure.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.bean.UserInfo;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.JsonUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class UserInfoHandler extends TextHttpResponseHandler {

	final MeApi api;
	final ResponseCallback callback;
	final ResponseBean response;

	UserInfoHandler(MeApi api, ResponseCallback callback, ResponseBean response) {
		super();
		this.api = api;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		callback.onFailure(response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		if (!TextUtils.isEmpty(responseString)) {
			try {
				// The substring check runs before any parsing, so a normal body that happens to
				// contain the word also takes this branch.
				if (responseString.contains("error")) {
					JSONObject object = new JSONObject(responseString);
					response.data = object.optString("error");
					callback.onFailure(response);
				} else {
					UserInfo data = JsonUtil.getGson().fromJson(responseString,
							UserInfo.class);
					response.data = data;
					// response.data is set before the save, so if the save throws, the parsed
					// object is still on the bean when onFailure runs.
					DataStore.getInstance().saveUserInfo(data);
					callback.onSuccess(response);
				}
			} catch (Exception e) {
				callback.onFailure(response);
			}

		} else {
			callback.onFailure(response);
		}
	}

}
