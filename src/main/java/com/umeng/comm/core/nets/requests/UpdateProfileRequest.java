/*
 * Updates the user's nickname, gender and custom field with a PUT to v2/user/profile. It also
 * sends the username pattern and length rules held in CommConfig, and the base parameters go in
 * first.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

/**
 * 更新个人资料的请求 包括：昵称、性别
 * 
 */
public class UpdateProfileRequest extends Request<Response> {

	private CommUser user;

	public UpdateProfileRequest(CommUser user, Listeners.CommListener listener) {
		super(HttpType.PUT, "v2/user/profile", listener);
		this.user = user;
	}

	@Override
	protected void buildParams() {
		super.buildParams();
		String nickName = user.name;
		getParams().put("name", nickName);
		
		// FEMALE maps to 0 and any other value, null included, to 1. LoginRequest maps the other
		// way round, with only MALE giving 1.
		int gender = (user.gender == CommUser.Gender.FEMALE) ? 0 : 1;
		if (!TextUtils.isEmpty(user.customField)) {
			mParams.put("custom", user.customField);
		}
		mParams.put("name_p", CommConfig.getConfig().mUsernameRule);
		mParams.put("name_l", CommConfig.getConfig().mUsernameLenRule);
		mParams.put("gender", gender);
	}
}
