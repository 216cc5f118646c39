/*
 * Keeps the activity's selectedEquipment list in step with check changes from the equipment
 * adapter, adding a bean only when no entry of its type is present yet.
 */
package cn.com.fennevik.ui.life;

import android.text.TextUtils;

import cn.com.fennevik.adapter.activity.EquipmentAdapter;
import cn.com.fennevik.api.life.bean.EquipmentBean;

class EquipmentSelectListener implements EquipmentAdapter.OnEquipmentSelectListener {
    final SelectEquipmentActivity activity;

    EquipmentSelectListener(SelectEquipmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelectionChanged(EquipmentBean bean, boolean isSelected) {
        int position = -1;
        for (int i = 0, count = activity.selectedEquipment.size(); i < count; i++) {
            EquipmentBean item = activity.selectedEquipment.get(i);

            // Matching is by type, not by object, and TextUtils.equals also treats two null types
            // as equal; deselecting removes whichever entry has that type, even a different bean
            // instance.
            if (TextUtils.equals(bean.type, item.type)) {
                position = i;
                break;
            }
        }

        if (isSelected && position == -1) {
            activity.selectedEquipment.add(bean);
        } else if (!isSelected && (position != -1)) {
            activity.selectedEquipment.remove(position);
        }
    }
}
