/*
 * Handles replies where the server reports an error inside a successful body. onSuccess checks the
 * text for the substring error. If it is found, the text is parsed as JSON and the error value is
 * reported as a failure; otherwise the raw string is forwarded as success.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

class GenericResponseHandler extends TextHttpResponseHandler {

	final MeApi api;
	final ResponseCallback callback;
	final ResponseBean response;

	GenericResponseHandler(MeApi api, ResponseCallback callback,
			ResponseBean response) {
		super();
		this.api = api;
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void onFailure(int statusCode, Header[] headers,
			String responseString, Throwable throwable) {
		LogUtil.logVerbose("onFailure", responseString);
		callback.onFailure(response);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String responseString) {
		LogUtil.logVerbose("onSuccess", responseString);
		if (!TextUtils.isEmpty(responseString)) {
			try {
				// This is a plain substring test, so any body containing those letters anywhere
				// takes this branch. For {"error":"expired"}, data becomes expired.
				if (responseString.contains("error")) {
					JSONObject object = new JSONObject(responseString);
					// optString yields an empty string when the key is missing.
					response.data = object.optString("error");
					callback.onFailure(response);
				} else {
					response.data = responseString;
					callback.onSuccess(response);
				}

			} catch (Exception e) {
				// Reached when the body is not a JSON object; data keeps its earlier value.
				callback.onFailure(response);
			}

		} else {
			callback.onFailure(response);
		}

	}

}
