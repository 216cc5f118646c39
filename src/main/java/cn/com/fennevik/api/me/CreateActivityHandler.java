/*
 * Parses the reply for the created-activity list into an ActivityBean and passes it to a
 * ResponseCallback. Both onSuccess and onFailure, invoked by the async HTTP client, write into the
 * ResponseBean supplied at construction and return that same instance.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

class CreateActivityHandler extends TextHttpResponseHandler {

	final MeApi api;
	final ResponseCallback callback;
	final ResponseBean response;

	CreateActivityHandler(MeApi api, ResponseCallback callback,
			ResponseBean response) {
		super();
		this.api = api;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtil.logVerbose("getCreateActivityList onFailure", responseString);
		callback.onFailure(response);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.logVerbose("getCreateActivityList onSuccess", responseString);
		// Null or empty text skips parsing and fails with errorMsg left as it was.
		if (!TextUtils.isEmpty(responseString)) {
			try {
				ActivityBean data = JsonUtil.getGson().fromJson(
						responseString, ActivityBean.class);
				// An absent data field becomes an empty list, so readers need no null check.
				if (data.data == null) {
					data.data = new ArrayList<>();
				}
				response.data = data;
				callback.onSuccess(response);
			} catch (Exception e) {
				// A fixed message is set only on this path, not for empty bodies or client
				// failures.
				response.errorMsg = "返回数据可是不正确";
				callback.onFailure(response);
			}

		} else {
			callback.onFailure(response);
		}

	}
}
