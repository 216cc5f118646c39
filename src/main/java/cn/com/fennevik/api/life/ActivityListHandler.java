/*
 * Turns the activity list reply into an ActivityBean, caches it and reports it to the callback;
 * ActivityApi.getActivityList reads the same cache entry before making a request. Only a
 * successfully parsed list is cached, so a failure leaves any earlier entry in place. Transport
 * errors and empty bodies get one fixed error message, and parse failures get another.
 */
package cn.com.fennevik.api.life;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.life.bean.ActivityBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.JsonUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

class ActivityListHandler extends TextHttpResponseHandler {
    final ResponseBean response;
    final ResponseCallback callback;
    final ActivityApi owner;

    ActivityListHandler(ActivityApi owner, ResponseBean bean, ResponseCallback responseCallback) {
        this.owner = owner;
        response = bean;
        callback = responseCallback;
    }

    @Override
    public void onSuccess(int i, Header[] headers, String s) {
        if (!TextUtils.isEmpty(s)) {
            try {
                ActivityBean data = JsonUtil.getGson().fromJson(s, ActivityBean.class);
                // A missing data array becomes an empty list, so consumers can iterate without
                // null checks. If Gson returns null, as it does for a whitespace-only body, this
                // field access throws and the catch reports failure.
                if (data.data == null) {
                    data.data = new ArrayList<ActivityBean.ActivityItem>();
                }
                response.data = data;
                // The key must equal the URL built in getActivityList; the expiry passed is 2 * 60
                // * 60 = 7200.
                owner.cache.putSerializableWithExpiry("http://sys.ridehub.example/api/huodong/list.aspx?target=huodong&action=list&marker=", data, 2 * 60 * 60);
                callback.onSuccess(response);
            } catch (Exception e) {
                response.errorMsg = "返回数据可是不正确";
                callback.onFailure(response);
            }
        } else {
            response.errorMsg = "数据获取失败";
            callback.onFailure(response);
        }
    }

    @Override
    public void onFailure(int i, Header[] headers, String s, Throwable throwable) {
        response.errorMsg = "数据获取失败";
        callback.onFailure(response);
    }
}
