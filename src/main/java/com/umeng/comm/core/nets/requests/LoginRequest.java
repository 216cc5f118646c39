/*
 * Sends a POST that creates or updates a user from a CommUser. buildParams sends the source uid
 * and source, the optional username pattern and length rules, and two JSON text strings: one with
 * profile fields and one with score data. The public rule fields must be set before buildParams
 * runs to have any effect.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

/**
 * 创建或修改用户资料的请求
 * 
 * 
 */
public class LoginRequest extends Request<LoginResponse> {
    public CommUser.USERNAME_RULE nameRule;
    public CommUser.USERNAME_LEN_RULE nameLenRule;
    CommUser user;

    public LoginRequest(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
        super(HttpType.POST, "v2/user/", listener);
        this.user = user;
    }
    
    @Override
    protected final void buildParams() {
        mParams.put("source_uid", user.id);
        // A missing source defaults to OTHER on both this user and the configured login user,
        // which keeps the two in step.
        if (user.source == null) {
            user.source = Source.OTHER;
            CommConfig.getConfig().mLoginUser.source = Source.OTHER;
        }
        mParams.put("source", user.source);

        // A rule is sent only when it is neither null nor DEFAULT, and it goes out as its enum
        // name.
        if (nameRule != null && nameRule != CommUser.USERNAME_RULE.DEFAULT) {
            mParams.put("name_p", nameRule.toString());
        }
        if(nameLenRule != null && nameLenRule != CommUser.USERNAME_LEN_RULE.DEFAULT){
            mParams.put("name_l", nameLenRule.toString());
        }
        
        JSONObject userJson = new JSONObject();
        try {
            // 把叫user_info的字段组装成JSON格式
            if (!TextUtils.isEmpty(user.name)) {
                userJson.put("name", user.name);
            }
            if (!TextUtils.isEmpty(user.iconUrl)) {
                userJson.put("icon_url", user.iconUrl);
            }
            if (!TextUtils.isEmpty(user.customField)) {
                userJson.put("custom", user.customField);
            }

            // MALE maps to 1, and any other value, null included, maps to 0.
            int gender = (user.gender == CommUser.Gender.MALE) ? 1 : 0;
            userJson.put("gender", gender);
            userJson.put("age", user.age);
            // user_info and score_info go out as JSON text, not as nested objects. If a JSONObject
            // put throws, the exception is swallowed and the fields not yet added are left out.
            mParams.put("user_info", userJson.toString());
            
            // score information
            JSONObject scoreJson = new JSONObject();
            scoreJson.put("score", user.score);
            scoreJson.put("level", user.level);
            scoreJson.put("level_title", user.levelTitle);
            mParams.put("score_info", scoreJson.toString());
        } catch (Exception e) {
        }

    }
}
