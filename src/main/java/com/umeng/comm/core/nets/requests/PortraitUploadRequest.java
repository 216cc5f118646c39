/*
 * Uploads a user avatar bitmap. For cloud type 0 it posts the image to an external upload URL with
 * the given auth token. Otherwise it sends the image as a file part named icon to v2/user/icon.
 * getUrl and buildParams make the same cloud type check, so the URL and the body always agree.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.utils.BitmapUtils;

import java.util.UUID;

/**
 * 头像上传Request
 * 
 */
public class PortraitUploadRequest extends Request<PortraitUploadResponse> {
	
	private String authToken;
	private Bitmap avatarBitmap;

	/**
	 * 头像上传Request
	 * @param type
	 * @param url
	 * @param fetchListener
	 */
	public PortraitUploadRequest(HttpType type, String url, Listeners.FetchListener<PortraitUploadResponse> fetchListener, String authToken, Bitmap avatarBitmap) {
		// The request always starts as a PUT to v2/user/icon, and buildParams may switch it to
		// POST.
		super(HttpType.PUT, "v2/user/icon", fetchListener);
		this.authToken = authToken;
		this.avatarBitmap = avatarBitmap;
	}

	@Override
	public String getUrl() {
		// 类型为0时直接上传到阿里云
		if (CommConfig.getCloudType() == 0) {
			return "https://upload.media.aliyun.com/api/proxy/upload";
		}
		return super.getUrl();
	}
	
	@Override
	protected void buildParams() {
		// For cloud type 0 the method becomes POST, and the request carries the token as the
		// Authorization header, a random UUID as the name, the encoded byte count as size, and the
		// bytes as a file part named content.
		if (CommConfig.getCloudType() == 0) {
			setHttpType(HttpType.POST);
			mHeaders.put("Authorization", authToken);

			String uuid = UUID.randomUUID().toString();
			mParams.put("name", uuid);
			mParams.put("size", BitmapUtils.bitmapToBytes(avatarBitmap).length);
            RequestParams.FilePair fPair = new RequestParams.FilePair("content", BitmapUtils.bitmapToBytes(avatarBitmap));
			addFilePair(fPair);
		} else {
            RequestParams.FilePair filePair = new RequestParams.FilePair("icon", BitmapUtils.bitmapToBytes(avatarBitmap));
            addFilePair(filePair);
		}

		// The base parameters are added after the file parts.
		super.buildParams();
	}
}
