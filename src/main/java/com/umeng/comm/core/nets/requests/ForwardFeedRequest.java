/*
 * Builds the POST body for forwarding an existing feed. The caller sets the new feed item, and
 * buildParams copies into the parameters the source feed's id, the type, the forward text, the
 * mentioned users' ids and the location address.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发一条feed
 * 
 */
public class ForwardFeedRequest extends Request<FeedItemResponse>{
	
	FeedItem feedItem;
	
	public void setFeedItem(FeedItem feedItem){
		this.feedItem = feedItem;
	}
	
	public ForwardFeedRequest(Listeners.FetchListener<FeedItemResponse> listener) {
		super(HttpType.POST, "v2/feed/forward", listener);
	}
	
	@Override
	protected void buildParams() {
		// With no feed item set, only an error is logged and the request carries no parameters.
		if(feedItem == null){
			Log.e(TAG, "### 要转发的feed 为空");
			return;
		}
	    mParams.put("feed_id", feedItem.sourceFeed.id);
		mParams.put("type", feedItem.type);
		mParams.put("content", feedItem.text);
		
		// 添加艾特的好友信息
		List<CommUser> atFriends = feedItem.atFriends;
		// related_uids is a list of user id strings, and it is added only when at least one user
		// is mentioned.
		if (atFriends != null && atFriends.size() > 0) {
			List<String> ids = new ArrayList<String>(atFriends.size());
			for (CommUser user : atFriends) {
				ids.add(user.id);
			}
			mParams.put("related_uids", ids);
		}
		
		mParams.put("location", feedItem.locationAddr);
	}
}
