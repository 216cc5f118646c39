/*
 * A Gson type token for a list of EquipmentBean. It gives fromJson the generic list type it cannot
 * get from a plain class.
 */
package cn.com.fennevik.ui.life;

import cn.com.fennevik.api.life.bean.EquipmentBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class EquipmentListTypeToken extends TypeToken<ArrayList<EquipmentBean>> {
    final ActivityDetailActivity activity;

    EquipmentListTypeToken(ActivityDetailActivity activity) {
        this.activity = activity;
    }
}
