/*
 * Turns the HTTP reply for the joined-activity list into an ActivityBean and reports it through a
 * ResponseCallback. The async HTTP client calls onSuccess or onFailure, and both paths fill the
 * ResponseBean given at construction and hand that same object back to the callback, so the caller
 * reads the result from the bean it passed in.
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

class ActivityJoinedHandler extends TextHttpResponseHandler {

	final MeApi api;
	final ResponseCallback callback;
	final ResponseBean response;

	ActivityJoinedHandler(MeApi api, ResponseCallback callback,
			ResponseBean response) {
		super();
		this.api = api;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtil.logVerbose("getJoinedActivityList onFailure", responseString);
		callback.onFailure(response);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.logVerbose("getJoinedActivityList onSuccess", responseString);
		// A null or empty body counts as failure without setting errorMsg.
		if (!TextUtils.isEmpty(responseString)) {
			try {
				ActivityBean data = JsonUtil.getGson().fromJson(
						responseString, ActivityBean.class);
				// Gives callers a non-null list even when the JSON has no data field.
				if (data.data == null) {
					data.data = new ArrayList<>();
				}
				response.data = data;
				callback.onSuccess(response);
			} catch (Exception e) {
				// Reached on a parse error or on any exception thrown by callback.onSuccess, so a
				// failing success listener is followed by onFailure.
				response.errorMsg = "返回数据可是不正确";
				callback.onFailure(response);
			}

		} else {
			callback.onFailure(response);
		}

	}
}
