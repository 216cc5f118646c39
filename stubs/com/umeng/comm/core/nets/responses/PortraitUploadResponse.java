/*
 * Stand-in for the Umeng community SDK's portrait upload response
 * (com.umeng.comm.core.nets.responses.PortraitUploadResponse): data is {"icon_url":url}.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class PortraitUploadResponse extends Response {
    /** 新头像的地址 */
    public String result;

    @Override
    protected void parseData(Object data) {
        result = ((JSONObject) data).optString("icon_url", null);
    }
}
