/*
 * Stand-in for the Umeng community SDK's simple response
 * (com.umeng.comm.core.nets.responses.SimpleResponse): data is kept as the object the server answered
 * (the comment for a comment, {"target_id":id} for a report).
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class SimpleResponse extends Response {
    public JSONObject result;

    @Override
    protected void parseData(Object data) {
        result = (JSONObject) data;
    }
}
