/*
 * Requests an upload token with a GET to v2/user/upload_image. getHttpType always returns GET, so
 * the method stays GET even if setHttpType is called later.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TokenResponse;

/**
 * 上传图片时候，用来获取上传token的Request
 * 
 */
public class UploadImageTokenRequest extends Request<TokenResponse> {

	/**
	 * 上传图片时候，用来获取上传token的Request
	 * @param type
	 * @param url
	 * @param listener
	 */
	public UploadImageTokenRequest(HttpType type, String url, Listeners.FetchListener<TokenResponse> listener) {
		super(HttpType.GET, "v2/user/upload_image", listener);
	}

    @Override
    public HttpType getHttpType() {
        return HttpType.GET;
    }
}
