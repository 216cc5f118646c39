/*
 * Accepts an HTTP reply as success only when its text contains the literal marker {data: and
 * forwards that raw text to the callback. Failures from the client are passed on without logging.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

class IdentifyHandler extends TextHttpResponseHandler {

	final MeApi api;
	final ResponseCallback callback;
	final ResponseBean response;

	IdentifyHandler(MeApi api, ResponseCallback callback, ResponseBean response) {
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
		LogUtil.logVerbose("sendInentify", responseString);
		// The marker is matched exactly, with no quotes or space, so a body such as {"data":1}
		// goes to onFailure.
		if (!TextUtils.isEmpty(responseString)
				&& responseString.contains("{data:")) {
			response.data = responseString;
			callback.onSuccess(response);
		} else {
			callback.onFailure(response);
		}
	}

}
