/*
 * Wraps an HTTP reply as a plain string result. onSuccess stores non-empty text in response.data
 * and calls the callback's onSuccess. Empty text or a client-reported failure calls onFailure with
 * the bean untouched.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class RawStringHandler extends TextHttpResponseHandler {

	final MeApi api;
	final ResponseCallback callback;
	final ResponseBean response;

	RawStringHandler(MeApi api, ResponseCallback callback,
			ResponseBean response) {
		super();
		this.api = api;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		// The error body logged here may be null.
		LogUtil.logVerbose("onFailure", responseString);
		callback.onFailure(response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.logVerbose("onSuccess", responseString);
		// TextUtils.isEmpty covers both null and zero-length text, so neither reaches onSuccess.
		if (!TextUtils.isEmpty(responseString)) {
			response.data = responseString;
			callback.onSuccess(response);
		} else {
			callback.onFailure(response);
		}
	}
}
