/*
 * Stand-in for the Umeng community SDK's topic bean (com.umeng.comm.core.beans.Topic).
 */
package com.umeng.comm.core.beans;

import org.json.JSONObject;

public class Topic {
    public String id;
    public String name;
    public String description;

    /** 解析服务器返回的话题 {id,name,description} */
    public static Topic fromJson(JSONObject json) {
        Topic topic = new Topic();
        topic.id = json.optString("id");
        topic.name = json.optString("name", null);
        topic.description = json.optString("description", null);
        return topic;
    }
}
