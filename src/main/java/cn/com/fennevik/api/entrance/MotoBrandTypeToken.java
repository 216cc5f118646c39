/*
 * A Gson TypeToken for ArrayList<CertificateTypeBean>, used to parse the brand list with its
 * element type kept at runtime.
 */
package cn.com.fennevik.api.entrance;

import cn.com.fennevik.api.me.bean.CertificateTypeBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MotoBrandTypeToken extends TypeToken<ArrayList<CertificateTypeBean>> {

    final MotoBrandCallback callback;

    MotoBrandTypeToken(MotoBrandCallback callback) {
        this.callback = callback;
    }
}
