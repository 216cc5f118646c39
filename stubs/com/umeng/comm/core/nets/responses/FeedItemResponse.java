/*
 * Stand-in for the Umeng community SDK's feed response
 * (com.umeng.comm.core.nets.responses.FeedItemResponse): data is the posted or forwarded feed.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class FeedItemResponse extends Response {
    public FeedItem result;

    @Override
    protected void parseData(Object data) {
        result = FeedItem.fromJson((JSONObject) data);
    }
}
