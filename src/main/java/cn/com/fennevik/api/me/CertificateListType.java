/*
 * Captures the generic type ArrayList<CertificateBean> at runtime, which CertificateListHandler
 * passes to Gson through getType().
 */
package cn.com.fennevik.api.me;

import cn.com.fennevik.api.me.bean.CertificateBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class CertificateListType extends TypeToken<ArrayList<CertificateBean>> {
}
