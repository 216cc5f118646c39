/*
 * Stand-in for the Umeng community SDK's image bean (com.umeng.comm.core.beans.ImageItem): an image of a
 * feed or comment, sent to the community server as {"origin": url}.
 */
package com.umeng.comm.core.beans;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageItem {
    public String originImageUrl;
    public String commentId;

    /**
     * 图片记录不在本地缓存，评论发出后以服务器为准
     */
    public void saveEntity() {
    }

    public JSONObject toJsonObject() {
        JSONObject json = new JSONObject();
        try {
            json.put("origin", originImageUrl);
        } catch (JSONException e) {
        }
        return json;
    }
}
