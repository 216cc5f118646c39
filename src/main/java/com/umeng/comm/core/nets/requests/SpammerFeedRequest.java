/*
 * Reports a feed as spam by POSTing its id to v2/spammer/feed. buildParams adds the base
 * parameters first and then target_id.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

/**
 * 举报某条Feed为垃圾信息的请求
 * 
 */
public class SpammerFeedRequest extends Request<SimpleResponse> {

	/**
	 * Id of the feed being reported, sent as target_id.
	 */
	private String targetId;

	/**
	 * 举报某条Feed为垃圾信息的请求
	 * @param targetId
	 * @param listener
	 */
	public SpammerFeedRequest(String targetId, Listeners.FetchListener<SimpleResponse> listener) {
		super(HttpType.POST, "v2/spammer/feed", listener);
		this.targetId = targetId;
	}

	@Override
	protected void buildParams() {
		super.buildParams();
		getParams().put("target_id", targetId);
	}
}
