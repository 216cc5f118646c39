package cn.com.fennevik.ui.life;

import cn.com.fennevik.api.life.bean.EquipmentBean;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

// Captures the generic list type for Gson deserialization.
class EquipmentListToken extends TypeToken<ArrayList<EquipmentBean>> {
    final SelectEquipmentActivity activity;

    EquipmentListToken(SelectEquipmentActivity activity) {
        this.activity = activity;
    }
}
