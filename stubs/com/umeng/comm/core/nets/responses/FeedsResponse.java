/*
 * Stand-in for the Umeng community SDK's feed list response
 * (com.umeng.comm.core.nets.responses.FeedsResponse): data is an array of feeds.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.nets.Response;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class FeedsResponse extends Response {
    public List<FeedItem> result = new ArrayList<FeedItem>();

    @Override
    protected void parseData(Object data) {
        JSONArray array = (JSONArray) data;
        for (int i = 0; i < array.length(); i++) {
            result.add(FeedItem.fromJson(array.optJSONObject(i)));
        }
    }
}
