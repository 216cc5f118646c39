package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedsResponse;

/**
 * Feed排行榜请求
 * 
 */
public class RankFeedsRequest extends Request<FeedsResponse> {
    public RankFeedsRequest(Listeners.FetchListener<FeedsResponse> listener) {
        super(HttpType.GET, "v2/feeds/rank", listener);
    }


    /**
     * Empty on purpose: no parameters are sent, and the base step is not called.
     */
    @Override
    protected void buildParams() {
    }
}
