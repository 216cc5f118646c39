/*
 * Stand-in for the Umeng community SDK's profile response
 * (com.umeng.comm.core.nets.responses.ProfileResponse): data is the user plus its feed_count.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class ProfileResponse extends Response {
    public CommUser result;
    public int feedCount;

    @Override
    protected void parseData(Object data) {
        JSONObject json = (JSONObject) data;
        result = CommUser.fromJson(json);
        feedCount = json.optInt("feed_count");
    }
}
