/*
 * Result holder passed to a ResponseCallback. It carries the caller's flagId, the parsed data,
 * error details, and a flag that marks cached data.
 */
package cn.com.fennevik.api;

import cz.msebera.android.httpclient.Header;

import java.io.Serializable;

public class ResponseBean implements Serializable {

    public int code;
    public String errorMsg;
    public String flagId;
    public Header[] headers;
    public Object data;
    public Throwable throwable;
    //true时数据从缓存中取
    public boolean isFromCache;
}
