/*
 * Stand-in for the Umeng community SDK's topic list response
 * (com.umeng.comm.core.nets.responses.TopicResponse): data is an array of topics.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.nets.Response;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

public class TopicResponse extends Response {
    public List<Topic> result = new ArrayList<Topic>();

    @Override
    protected void parseData(Object data) {
        JSONArray array = (JSONArray) data;
        for (int i = 0; i < array.length(); i++) {
            result.add(Topic.fromJson(array.optJSONObject(i)));
        }
    }
}
