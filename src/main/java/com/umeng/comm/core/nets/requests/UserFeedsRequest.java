/*
 * Fetches a user's feed list with a GET to v2/user/feeds. The anonymous flag is sent as "1" so
 * that the list can be fetched anonymously.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * 获取用户Feed列表的请求
 * 
 */
public class UserFeedsRequest extends Request<FeedsResponse> {

    public UserFeedsRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/user/feeds", listener);
    }

    @Override
    protected void buildParams() {
        // count comes from Constants.PAGE_COUNT and start is fixed at 0, so this always asks for
        // the first page. The base buildParams is not called.
        mParams.put("count", Constants.PAGE_COUNT);
        mParams.put("start", 0);
        //匿名也可以获取到feed列表
        mParams.put("anonymous", "1");
    }
}
