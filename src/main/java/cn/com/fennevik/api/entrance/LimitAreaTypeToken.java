/*
 * A Gson TypeToken for ArrayList<LimitBean>. Subclassing keeps the element type available at
 * runtime for parsing.
 */
package cn.com.fennevik.api.entrance;

import cn.com.fennevik.api.entrance.bean.LimitBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class LimitAreaTypeToken extends TypeToken<ArrayList<LimitBean>> {

    final LimitAreaCallback callback;

    LimitAreaTypeToken(LimitAreaCallback callback) {
        this.callback = callback;
    }
}
