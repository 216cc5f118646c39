/*
 * Stand-in for the Umeng community SDK's image upload response
 * (com.umeng.comm.core.nets.responses.ImageResponse): data is {"url":url}.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

public class ImageResponse extends Response {
    /** 上传后图片的地址 */
    public String result;

    @Override
    protected void parseData(Object data) {
        result = ((JSONObject) data).optString("url", null);
    }
}
