/*
 * Stand-in for the Umeng community SDK's upload token response
 * (com.umeng.comm.core.nets.responses.TokenResponse): data is {"token":string}.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class TokenResponse extends Response {
    public String result;

    @Override
    protected void parseData(Object data) {
        result = ((JSONObject) data).optString("token", null);
    }
}
