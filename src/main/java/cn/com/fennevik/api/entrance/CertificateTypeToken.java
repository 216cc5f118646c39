/*
 * A Gson TypeToken for ArrayList<CertificateTypeBean>. Subclassing keeps the generic element type
 * available at runtime for fromJson.
 */
package cn.com.fennevik.api.entrance;

import cn.com.fennevik.api.me.bean.CertificateTypeBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CertificateTypeToken extends TypeToken<ArrayList<CertificateTypeBean>> {

    final CertificateTypeCallback callback;

    CertificateTypeToken(CertificateTypeCallback callback) {
        this.callback = callback;
    }
}
