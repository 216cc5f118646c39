/*
 * Lists the offline map cities known to the manager: downloaded cities first, then the ones still
 * downloading. The list is reloaded from the manager at construction and on each refresh call.
 * Every row is an OfflineMapItemView whose root view serves as the list row. The item view is kept
 * in a holder tag, so a recycled row only rebinds a new city.
 */
package cn.com.fennevik.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.amap.api.maps.offlinemap.OfflineMapCity;
import com.amap.api.maps.offlinemap.OfflineMapManager;

import java.util.ArrayList;
import java.util.List;

public class OfflineCityAdapter extends BaseAdapter
{
    private OfflineMapManager   mapManager;
    private List<OfflineMapCity> cities = new ArrayList<OfflineMapCity>();
    private Context context;
    /**
     * Holds the item view created most recently. getView reads each row's own view from its
     * holder, not from this field.
     */
    private OfflineMapItemView itemView;
    
    public OfflineCityAdapter(Context context, OfflineMapManager mapManager)
    {
        this.context = context;
        this.mapManager = mapManager;
        loadCities();
    }
    

    public void refresh()
    {
        loadCities();
    }
    
    
    /**
     * Clears and refills the list in place, then notifies it, so a list view that is already
     * attached sees the new contents.
     */
    private void loadCities()
    {
        if (cities != null)
        {
            cities.clear();
        }
        cities.addAll(mapManager.getDownloadOfflineMapCityList());
        cities.addAll(mapManager.getDownloadingCityList());
        
        this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        return cities.size();
    }
    
    @Override
    public Object getItem(int position)
    {
        return cities.get(position);
    }
    
    @Override
    public long getItemId(int position)
    {
        return position;
    }
    
    @Override
    public int getItemViewType(int position)
    {
        // Only one row layout exists, so every position shares view type 0 and any recycled row
        // can be rebound.
        return 0;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        OfflineCityViewHolder itemHolder = null;
        if (convertView != null)
        {
            itemHolder = (OfflineCityViewHolder)convertView.getTag();
        }
        else
        {
            itemHolder = new OfflineCityViewHolder();
            itemView= new OfflineMapItemView(context, mapManager);
            convertView = itemView.getRootView();
            itemHolder.itemView = itemView;
            convertView.setTag(itemHolder);
        }
        OfflineMapCity city = (OfflineMapCity) this.getItem(position);
        // bindCity redraws the row for this city's state and percentage.
        itemHolder.itemView.bindCity(city);
        return convertView;
    }
    
    public final class OfflineCityViewHolder
    {
        public OfflineMapItemView itemView;
    }
}
