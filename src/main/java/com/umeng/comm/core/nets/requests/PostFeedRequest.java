/*
 * Builds the POST that publishes a new feed from the FeedItem passed in. buildParams adds the
 * text, the type, the location, the custom field and a length-checked title. The helpers then add
 * images, topic ids and mentioned user ids, each only when present. Images follow the cloud type:
 * a semicolon-joined string of original URLs for type 0, a JSON array of image objects otherwise.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 发帖请求
 *
 */
public class PostFeedRequest extends Request<FeedItemResponse> {

	FeedItem feedItem;

	/**
	 * 发帖请求方法
	 */
	public PostFeedRequest(FeedItem feedItem, Listeners.FetchListener<FeedItemResponse> listener) {
		super(HttpType.POST, "v2/feed/", listener);
		this.feedItem = feedItem;
	}

	/**
	 * 添加图片参数
	 */
	private void addImages() {
		if (feedItem.imageUrls.size() > 0) {
			StringBuilder stringBuilder = new StringBuilder();
			JSONArray imageList = new JSONArray();
			for (ImageItem item : feedItem.imageUrls) {
				if (CommConfig.getCloudType() == 0) {
					stringBuilder.append(item.originImageUrl + ";");
				} else {
					JSONObject obj = item.toJsonObject();
					imageList.put(obj);
				}
			}
			if (CommConfig.getCloudType() == 0) {
				// This removes the semicolon that follows the last URL; the list is non-empty, so
				// at least one was appended.
				stringBuilder.deleteCharAt(stringBuilder.length() - 1);
				mParams.put("img_str", stringBuilder.toString());
			} else {
				mParams.put("image_urls", imageList.toString());
			}
		}

	}

	/**
	 * 添加Topics参数
	 */
	private void addTopics() {
		List<Topic> topics = feedItem.topics;
		if (topics != null && topics.size() > 0) {
			List<String> topicIds = new ArrayList<String>();
			for (Topic topic : topics) {
				topicIds.add(topic.id);
			}
			// Topic ids go in as a list of strings, and a null or empty topic list adds no key.
			mParams.put("topic_ids", topicIds);
		}
	}

	/**
	 * 添加艾特的好友参数
	 */
	private void addAtFriends() {
		List<CommUser> atFriends = feedItem.atFriends;
		if (atFriends != null && atFriends.size() > 0) {
			List<String> atFriendIds = new ArrayList<String>();
			for (CommUser user : atFriends) {
				atFriendIds.add(user.id);
			}
			mParams.put("related_uids", atFriendIds);
		}
	}

	@Override
	protected void buildParams() {
		// A null item yields no parameters at all.
		if (feedItem == null) {
			return;
		}

		mParams.put("content", feedItem.text);
		
		mParams.put("type", feedItem.type);
		// Latitude, longitude and address are sent together, and only when there is both a
		// location and a non-empty address.
		if (feedItem.location != null && !TextUtils.isEmpty(feedItem.locationAddr)) {
			mParams.put("lat", feedItem.location.getLatitude());
			mParams.put("lng", feedItem.location.getLongitude());
			mParams.put("location", feedItem.locationAddr);
		}
		if (!TextUtils.isEmpty(feedItem.customField)) {
			mParams.put("custom", feedItem.customField);
		}
		if (!TextUtils.isEmpty(feedItem.title)) {
			// A title longer than mFeedTitleLen is left out and logged with a Throwable for its
			// stack trace, and the feed is still posted. With a limit of 30, a 31-character title
			// is dropped.
			if (feedItem.title.length() <= CommConfig.getConfig().mFeedTitleLen) {
				mParams.put("title", feedItem.title);
			} else {
				Log.e("umeng Feed",
						"feed title length can't be more that CommConfig.getConfig().mFeedTitleLen",
						new Throwable());
			}
		}
		// Type 1 replaces the type value put above with the string "1"; any other type keeps the
		// value stored on the item.
		if (feedItem.type == 1) {
			mParams.put("type", "1");
		}
		addImages();
		addTopics();
		addAtFriends();
	}
}
