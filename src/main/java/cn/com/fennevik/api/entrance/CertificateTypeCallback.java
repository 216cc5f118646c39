/*
 * Handles the guize list response. The body must be a JSON object whose "data" value holds the
 * list. That value's text is turned by Gson into CertificateTypeBean objects, which are stored in
 * DataStore and set as response.data before onSuccess. Every other outcome ends in onFailure with
 * the same ResponseBean.
 */
package cn.com.fennevik.api.entrance;

import android.text.TextUtils;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.api.me.bean.CertificateTypeBean;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.JsonUtil;
import cn.com.fennevik.util.LogUtil;

import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONObject;

class CertificateTypeCallback extends TextHttpResponseHandler {

    final EntranceApi api;
    final ResponseCallback listener;
    final ResponseBean response;

    CertificateTypeCallback(EntranceApi api, ResponseCallback listener, ResponseBean response) {
        this.api = api;
        this.listener = listener;
        this.response = response;

    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString,
                          Throwable throwable) {
        listener.onFailure(response);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        // The raw body is logged before any check, empty bodies included.
        LogUtil.logVerbose("getCertificateType", responseString);
        if (!TextUtils.isEmpty(responseString)) {
            try {
                JSONObject jsonObject = new JSONObject(responseString);
                // opt returns null only when the "data" key is missing, so this branch covers an
                // absent field.
                if (jsonObject.opt("data") == null) {
                    listener.onFailure(response);
                } else {
                    // optString gives the value as text. An empty string value is rejected here.
                    if (TextUtils.isEmpty(jsonObject.optString("data"))) {
                        listener.onFailure(response);
                    } else {
                        ArrayList<CertificateTypeBean> certificates;
                        // For an array value, optString returns its JSON text, which Gson parses
                        // again into the list type captured by CertificateTypeToken.
                        certificates = JsonUtil.getGson().fromJson(jsonObject.optString("data"),
                                new CertificateTypeToken(this).getType());
                        // The list is saved before the listener is told, so DataStore already
                        // holds it in the success callback.
                        DataStore.getInstance().saveCertificateTypes(certificates);
                        response.data = certificates;
                        listener.onSuccess(response);
                    }
                }
            } catch (Exception e) {
                listener.onFailure(response);
            }
        } else {
            listener.onFailure(response);
        }

    }
}
