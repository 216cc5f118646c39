/*
 * Stand-in for the Umeng community SDK's feed bean (com.umeng.comm.core.beans.FeedItem): what the post
 * and forward requests send, and the feed the community server answers with.
 */
package com.umeng.comm.core.beans;

import android.location.Location;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class FeedItem {
    public String id;
    public String text;
    public String title;
    public int type;
    public String locationAddr;
    public Location location;
    public String customField;
    public CommUser creator;
    public FeedItem sourceFeed;
    public String createTime;
    public List<CommUser> atFriends = new ArrayList<CommUser>();
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
    public List<Topic> topics = new ArrayList<Topic>();

    /**
     * 解析服务器返回的feed {id,content,title,type,creator,image_urls:[url],topics,source_feed,create_time}
     */
    public static FeedItem fromJson(JSONObject json) {
        FeedItem feed = new FeedItem();
        feed.id = json.optString("id");
        feed.text = json.optString("content", null);
        feed.title = json.optString("title", null);
        feed.type = json.optInt("type");
        feed.createTime = json.optString("create_time", null);
        JSONObject creator = json.optJSONObject("creator");
        if (creator != null) {
            feed.creator = CommUser.fromJson(creator);
        }
        JSONArray images = json.optJSONArray("image_urls");
        for (int i = 0; images != null && i < images.length(); i++) {
            ImageItem item = new ImageItem();
            item.originImageUrl = images.optString(i);
            feed.imageUrls.add(item);
        }
        JSONArray topics = json.optJSONArray("topics");
        for (int i = 0; topics != null && i < topics.length(); i++) {
            feed.topics.add(Topic.fromJson(topics.optJSONObject(i)));
        }
        JSONObject source = json.optJSONObject("source_feed");
        if (source != null) {
            feed.sourceFeed = fromJson(source);
        }
        return feed;
    }
}
