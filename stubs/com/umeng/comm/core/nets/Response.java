/*
 * Stand-in for the Umeng community SDK's response base (com.umeng.comm.core.nets.Response): the community
 * server answers {"err_code":0,"data":...}; err_code other than 0 is a failure with "msg".
 */
package com.umeng.comm.core.nets;

import org.json.JSONException;
import org.json.JSONObject;

public class Response {
    /** 0 表示成功；-1 表示没有拿到服务器的回答 */
    public int errCode = -1;
    public String msg;

    public void parse(JSONObject json) throws JSONException {
        errCode = json.optInt("err_code", -1);
        msg = json.optString("msg", null);
        if (errCode == 0) {
            parseData(json.opt("data"));
        }
    }

    /** 子类解析各自的data */
    protected void parseData(Object data) throws JSONException {
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "[err_code=" + errCode + ", msg=" + msg + "]";
    }
}
