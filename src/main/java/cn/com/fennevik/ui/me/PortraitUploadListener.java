/*
 * Receives the community SDK's response to a portrait upload and only logs it at verbose level; no
 * UI or field is changed.
 */
package cn.com.fennevik.ui.me;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

import cn.com.fennevik.util.LogUtil;

class PortraitUploadListener extends Listeners.SimpleFetchListener<PortraitUploadResponse> {
	final AvatarUploadHandler owner;

	PortraitUploadListener(AvatarUploadHandler handler) {
		super();
		this.owner = handler;
	}

	@Override
	public void onComplete(PortraitUploadResponse response) {
		// The tag is the literal string "updateUserProtrait", and the message is the response's
		// toString().
		LogUtil.logVerbose("updateUserProtrait", response.toString());
	}
}
