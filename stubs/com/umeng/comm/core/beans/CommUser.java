/*
 * Stand-in for the Umeng community SDK's user bean (com.umeng.comm.core.beans.CommUser): the fields the
 * app and the request classes fill and read, and the user the community server answers with.
 */
package com.umeng.comm.core.beans;

import org.json.JSONObject;

import java.io.Serializable;

public class CommUser implements Serializable {

    public enum Gender {
        MALE, FEMALE
    }

    public enum USERNAME_RULE {
        DEFAULT
    }

    public enum USERNAME_LEN_RULE {
        DEFAULT
    }

    public String id;
    public String name;
    public String iconUrl;
    public String customField;
    public String levelTitle;
    public Gender gender;
    public Source source;
    public int age;
    public int score;
    public int level;
    /** 登录后服务器发的token，请求时作为access_token发送 */
    public String token;

    public CommUser(String id) {
        this.id = id;
    }

    /**
     * 解析服务器返回的用户 {id,name,icon_url,gender,source,token}，gender为0是女，其余为男
     */
    public static CommUser fromJson(JSONObject json) {
        CommUser user = new CommUser(json.optString("id"));
        user.name = json.optString("name", null);
        user.iconUrl = json.optString("icon_url", null);
        user.gender = json.optInt("gender", 1) == 0 ? Gender.FEMALE : Gender.MALE;
        String source = json.optString("source");
        for (Source s : Source.values()) {
            if (s.name().equals(source)) {
                user.source = s;
            }
        }
        user.token = json.optString("token", null);
        return user;
    }
}
