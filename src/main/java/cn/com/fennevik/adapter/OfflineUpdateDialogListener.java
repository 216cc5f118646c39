/*
 * Handles the two-option sheet from a row's update menu: index 0 removes the named city through
 * the owner's manager, and index 1 asks the manager to update it. Nothing happens when the owner
 * has no manager, and an AMapException from the update is only printed.
 */
package cn.com.fennevik.adapter;

import com.amap.api.maps.AMapException;

import cn.com.fennevik.widget.ActionSheetDialog;

class OfflineUpdateDialogListener implements ActionSheetDialog.ActionSheetListener
{
    final OfflineMapItemView owner;
    final String cityname;
    
    OfflineUpdateDialogListener(OfflineMapItemView owner, String cityname)
    {
        this.owner = owner;
        this.cityname = cityname;
    }
    
    @Override
    public void onItemClick(int which)
    {
        if (owner.mapManager != null)
        {
            if (which == 0)
            {
                owner.mapManager.remove(cityname);
            }
            else if (which == 1)
            {
                try
                {
                    owner.mapManager.updateOfflineCityByName(cityname);
                }
                catch (AMapException e)
                {
                    e.printStackTrace();
                }
            }
        }
        
    }
}
