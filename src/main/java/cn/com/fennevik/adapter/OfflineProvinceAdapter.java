/*
 * Backs an expandable list with one group per OfflineMapProvince and one child per city in it.
 * Groups after index 2 get an extra first child that stands for the whole province. That child is
 * built by convertToCity and shown in province mode, so tapping it downloads by province name, and
 * the other children in those groups shift down by one. Each child row is an OfflineMapItemView,
 * as in the city list. The adapter is also its own expand and collapse listener and records group
 * state in a boolean array that getGroupView reads to turn the arrow.
 */
package cn.com.fennevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.com.fennevik.R;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;
import com.amap.api.maps.offlinemap.OfflineMapProvince;

import java.util.List;

public class OfflineProvinceAdapter extends BaseExpandableListAdapter implements ExpandableListView.OnGroupCollapseListener,
                                                                     ExpandableListView.OnGroupExpandListener
{

    private List<OfflineMapProvince> provinces       = null;
    private Context           context;
    private OfflineMapManager   mapManager;
    /**
     * One flag per province, sized at construction. It changes only through the expand and
     * collapse callbacks, so the arrows turn only if this adapter is registered as the list's
     * listener.
     */
    private boolean[]           expandedGroups;

    public OfflineProvinceAdapter(List<OfflineMapProvince> offlineMapProvinceList, OfflineMapManager mapManager,
            Context context)
    {
        this.provinces = offlineMapProvinceList;
        this.mapManager = mapManager;
        this.context = context;
        expandedGroups = new boolean[provinces.size()];
    }

    // 所有组的个数，每个省份是一个组
    @Override
    public int getGroupCount()
    {
        return provinces.size();
    }

    // 返回给定组位置的省份名称
    @Override
    public Object getGroup(int groupPosition)
    {
        return provinces.get(groupPosition).getProvinceName();
    }

    // 返回组的ID。
    @Override
    public long getGroupId(int groupPosition)
    {
        return groupPosition;
    }

    // 返回给定组中子节点的个数
    @Override
    public int getChildrenCount(int groupPosition)
    {
        if (isSpecialGroup(groupPosition))
        {
            // For example, group 3 with 10 cities reports 11 children, while groups 0 to 2 report
            // just their city count.
            return provinces.get(groupPosition).getCityList().size() + 1;
        }
        return provinces.get(groupPosition).getCityList().size();
    }

    // 返回指定子节点的数据
    @Override
    public Object getChild(int groupPosition, int childPosition)
    {
        return provinces.get(groupPosition).getCityList().get(childPosition);
    }

    // 返回子节点的ID。
    @Override
    public long getChildId(int groupPosition, int childPosition)
    {
        return childPosition;
    }

    // 同一个ID总是指向相同的对象
    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    // 装载并显示组（组列表的标题），展开时箭头旋转180度。
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
    {
        if (convertView == null)
        {
            // A group row is inflated once; after that only its text and arrow are reset, so a
            // recycled header never keeps an old rotation.
            convertView = RelativeLayout.inflate(context, R.layout.offline_group_item, null);
        }
        TextView textView = (TextView) convertView.findViewById(R.id.offline_group_name_textView);
        ImageView imagView = (ImageView) convertView.findViewById(R.id.offline_group_drop_imageView);
        textView.setText(provinces.get(groupPosition).getProvinceName());
        // The arrow follows expandedGroups, not the isExpanded argument.
        if (expandedGroups[groupPosition])
        {
            imagView.setRotation(180);
        }
        else
        {
            imagView.setRotation(0);
        }

        return convertView;
    }

    // 装载并显示子节点。
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView,
            ViewGroup parent)
    {
        OfflineProvinceViewHolder itemHolder = null;
        if (convertView != null)
        {
            itemHolder = (OfflineProvinceViewHolder)convertView.getTag();
        }
        else
        {
            itemHolder = new OfflineProvinceViewHolder();
            OfflineMapItemView itemView = new OfflineMapItemView(context, mapManager);
            convertView = itemView.getRootView();
            itemHolder.itemView = itemView;
            convertView.setTag(itemHolder);
        }
        // Reset on every bind, so a recycled row that showed a province entry goes back to city
        // mode.
        itemHolder.itemView.setProvinceMode(false);
        OfflineMapCity city = null;
        if (isSpecialGroup(groupPosition))
        {
            if (isSpecialChild(groupPosition, childPosition))
            {
                // 首项代表整个省份
                city = convertToCity(provinces.get(groupPosition));
                itemHolder.itemView.setProvinceMode(true);
            }
            else
            {
                // Child positions after the province entry shift down by one: in group 3, child 5
                // shows city index 4.
                city = provinces.get(groupPosition).getCityList().get((childPosition - 1));
            }
        }
        else
        {
            city = provinces.get(groupPosition).getCityList().get(childPosition);
        }
        itemHolder.itemView.bindCity(city);
        return convertView;
    }

    private boolean isSpecialChild(int groupPosition, int childPosition)
    {
        return isSpecialGroup(groupPosition) && childPosition == 0;
    }

    // 索引大于2的组在首位多出一项整省下载
    private boolean isSpecialGroup(int groupPosition)
    {
        return groupPosition > 2;
    }

    // 设置子列表是否可选中
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition)
    {
        return true;
    }

    /**
     * Copies the province's name, size, percentage, state and URL into a new city object, so the
     * item view can show and download the province like a city. A new object is built on every
     * bind, so state the item view writes into it is not kept on the province.
     */
    public OfflineMapCity convertToCity(OfflineMapProvince province)
    {
        OfflineMapCity city = new OfflineMapCity();
        city.setCity(province.getProvinceName());
        city.setSize(province.getSize());
        city.setCompleteCode(province.getcompleteCode());
        city.setState(province.getState());
        city.setUrl(province.getUrl());
        return city;
    }

    @Override
    public void onGroupCollapse(int groupPosition)
    {
        // The group index must be below the province count given at construction.
        expandedGroups[groupPosition] = false;
    }

    @Override
    public void onGroupExpand(int groupPosition)
    {
        expandedGroups[groupPosition] = true;
    }

    public final class OfflineProvinceViewHolder
    {
        public OfflineMapItemView itemView;
    }
}
