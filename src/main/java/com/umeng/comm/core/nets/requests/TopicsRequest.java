/*
 * Fetches the topic list for the topics tab with a GET to v2/topics/, with count set to 300.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.TopicResponse;

/**
 * Topics Tab界面的Topics请求 
 * 
 *
 */
public class TopicsRequest extends Request<TopicResponse> {

	public TopicsRequest(Listeners.FetchListener<TopicResponse> listener) {
		super(HttpType.GET, "v2/topics/", listener);
	}

	@Override
	protected void buildParams() {
		// Only count is sent, and the base buildParams is not called.
		mParams.put("count", 300);
	}
}
