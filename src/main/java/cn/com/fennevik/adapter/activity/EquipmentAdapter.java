/*
 * Supplies grid cells for equipment beans. Each cell shows the bean's type and its selected state.
 * Selection lives in each bean's own selected field, not in the adapter, so the caller's list
 * reflects what the user picked. A tap only flips that field when setSelectable(true) has been
 * called, and the optional listener is told each new state.
 */
package cn.com.fennevik.adapter.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.com.fennevik.R;
import cn.com.fennevik.api.life.bean.EquipmentBean;

import java.util.ArrayList;

/**
 * Grid adapter over an equipment list held by reference. Each cell shows the item's type and is
 * drawn selected while the bean is. Only a selectable adapter lets a tap toggle the selection.
 */
public class EquipmentAdapter extends BaseAdapter
{
    private Context                  context;
    private ArrayList<EquipmentBean> equipments;
    /**
     * false by default, so cells only display selection until setSelectable(true) is called.
     */
    private boolean                  selectable;
    /**
     * Optional; a tap still toggles the bean when no listener is set.
     */
    private OnEquipmentSelectListener listener;
    
    public EquipmentAdapter(Context context, ArrayList<EquipmentBean> equipments)
    {
        this.context = context;
        this.equipments = equipments;
    }
    
    public void setSelectable(boolean selectable)
    {
        this.selectable = selectable;
    }
    
    public void setListener(OnEquipmentSelectListener listener)
    {
        this.listener = listener;
    }
    
    @Override
    public int getCount()
    {
        return equipments.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return equipments.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        // The id is the position, because beans carry no stable id of their own here.
        return position;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A recycled cell is reused as it is; only a new one is inflated.
        if (convertView == null)
        {
            convertView = LayoutInflater.from(context).inflate(R.layout.equipment_item, parent, false);
        }
        final TextView textView = (TextView)convertView.findViewById(R.id.equipment_item_textView);
        final EquipmentBean equipment = equipments.get(position);
        textView.setText(equipment.type);
        // The text view's selected state drives its look, for example through a selector drawable,
        // so it mirrors the bean on every bind.
        textView.setSelected(equipment.selected);
        if (selectable)
        {
            // Rebound on every call, so a recycled cell toggles the item it now shows.
            convertView.setOnClickListener(v -> {
                // The bean the lambda captured is mutated in place, so the change is visible
                // through the caller's list without a notify call.
                equipment.selected = !equipment.selected;
                textView.setSelected(equipment.selected);
                // The listener gets the bean and its new state; for example, tapping an unselected
                // bean reports true.
                if (listener != null)
                {
                    listener.onSelectionChanged(equipment, equipment.selected);
                }
            });
        }
        return convertView;
    }
    
    public interface OnEquipmentSelectListener
    {
        /**
         * isSelected is the state after the toggle.
         */
        void onSelectionChanged(EquipmentBean bean, boolean isSelected);
    }
}
