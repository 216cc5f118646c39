/*
 * Receives a ResponseBean on either the success or failure path.
 */
package cn.com.fennevik.callback;

import cn.com.fennevik.api.ResponseBean;

public interface ResponseCallback {
	void onSuccess(ResponseBean responseBean);
	void onFailure(ResponseBean responseBean);
}
