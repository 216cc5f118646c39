/*
 * Fetches a user's profile with a GET to v2/user/profile, without a token. Base parameters go in
 * first, and fuid is added only for a user other than the logged-in one.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.ProfileResponse;

/**
 * 获取用户信息的请求
 * 
 */
public class UserProfileRequest extends Request<ProfileResponse> {

	private String userId;

	public UserProfileRequest(String userId,
			Listeners.FetchListener<ProfileResponse> listener) {
		super(HttpType.GET, "v2/user/profile", listener);
		this.userId = userId;
		// 这里不加Token
		mNeedToken = false;
	}

	/**
	 * 根据UserId获取用户的基本信息，获取当前登录用户自己的信息时不传fuid
	 */
	@Override
	protected void buildParams() {
		super.buildParams();
		// An empty id, or one equal to mLoginUser.id, leaves fuid out. Asking for the logged-in
		// user's own id therefore sends only the base parameters.
		if (!TextUtils.isEmpty(userId) && !userId.equals(CommConfig.getConfig().mLoginUser.id)) {
			getParams().put("fuid", userId);
		}
	}
}
