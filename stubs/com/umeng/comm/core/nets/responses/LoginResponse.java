/*
 * Stand-in for the Umeng community SDK's login response (com.umeng.comm.core.nets.responses.LoginResponse):
 * data is the logged-in user with its token.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class LoginResponse extends Response {
    public CommUser result;

    @Override
    protected void parseData(Object data) {
        result = CommUser.fromJson((JSONObject) data);
    }
}
