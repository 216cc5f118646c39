/*
 * Handles the one-option city menu. It carries the city name captured when the menu opened and
 * passes the tapped button index to OfflineMapItemView.removeCity, which removes the city only for
 * index 0.
 */
package cn.com.fennevik.adapter;

import cn.com.fennevik.widget.ActionSheetDialog;

final class OfflineDialogListener implements ActionSheetDialog.ActionSheetListener
{
    private final OfflineMapItemView owner;
    private final String city;

    private OfflineDialogListener(final OfflineMapItemView owner, final String city)
    {
        this.owner = owner;
        this.city = city;
    }

    public static ActionSheetDialog.ActionSheetListener create(OfflineMapItemView owner, String city)
    {
        return new OfflineDialogListener(owner, city);
    }

    private static ActionSheetDialog.ActionSheetListener createInternal(OfflineMapItemView owner, String city)
    {
        return new OfflineDialogListener(owner, city);
    }

    @Override
    public void onItemClick(final int which)
    {
        owner.removeCity(city,which);
    }
}
