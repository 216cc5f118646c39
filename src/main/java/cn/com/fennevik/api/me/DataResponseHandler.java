/*
 * Passes the raw text of an HTTP reply to a ResponseCallback without parsing it. On success with a
 * non-empty body the string becomes response.data. A null or empty body, or any failure from the
 * client, reports onFailure with the same ResponseBean instance.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class DataResponseHandler extends TextHttpResponseHandler {

	final MeApi api;
	final ResponseCallback callback;
	final ResponseBean response;

	DataResponseHandler(MeApi api, ResponseCallback callback,
			ResponseBean response) {
		super();
		this.api = api;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// The logged body may be null when no response text arrived.
		LogUtil.logVerbose("onFailure", responseString);
		callback.onFailure(response);

	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.logVerbose("onSuccess", responseString);
		if (!TextUtils.isEmpty(responseString)) {
			response.data = responseString;
			callback.onSuccess(response);
		} else {
			callback.onFailure(response);
		}

	}
}
