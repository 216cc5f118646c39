/*
 * A Gson TypeToken for ArrayList<MotoModelBean>. Subclassing keeps the element type available at
 * runtime for fromJson.
 */
package cn.com.fennevik.api.entrance;

import cn.com.fennevik.api.me.bean.MotoModelBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class MotoModelTypeToken extends TypeToken<ArrayList<MotoModelBean>> {

    final MotoModelCallback callback;

    MotoModelTypeToken(MotoModelCallback callback) {
        this.callback = callback;
    }
}
