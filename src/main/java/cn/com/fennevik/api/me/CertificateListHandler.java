/*
 * Turns the reply to MeApi.listCertificates into an ArrayList of CertificateBean for the callback.
 * Parsing happens in two stages: org.json pulls the data member out as text, then Gson, given the
 * generic type from CertificateListType, maps that text onto the list. An empty body, an empty
 * data member or a parse error each end in onFailure.
 */
package cn.com.fennevik.api.me;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.bean.CertificateBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

import java.util.ArrayList;

class CertificateListHandler extends TextHttpResponseHandler {
    final MeApi owner;
    final ResponseCallback callback;
    final ResponseBean bean;

    CertificateListHandler(MeApi owner, ResponseCallback callback, ResponseBean bean) {
        this.owner = owner;
        this.callback = callback;
        this.bean = bean;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        LogUtil.logVerbose("getCertificateList onFailure", content);
        callback.onFailure(bean);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        LogUtil.logVerbose("getCertificateList onSuccess", content);
        if (!TextUtils.isEmpty(content)) {
            try {
                // first parse the data node
                String dataNode = new JSONObject(content).optString("data");
                if (!TextUtils.isEmpty(dataNode)) {
                    // we use gson to parse the data node
                    ArrayList<CertificateBean> list = JsonUtil.getGson().fromJson(dataNode, new CertificateListType().getType());
                    bean.data = list;
                    callback.onSuccess(bean);
                } else {
                    callback.onFailure(bean);
                }
            } catch (Exception e) {
                // json parse failed
                callback.onFailure(bean);
            }
        } else {
            callback.onFailure(bean);
        }

    }
}
