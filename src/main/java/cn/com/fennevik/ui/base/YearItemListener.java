/*
 * Item-click handler for the age picker that passes the click, together with the list the dialog
 * shows, to UploadActivity.onYearSelected.
 */
package cn.com.fennevik.ui.base;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class YearItemListener
    implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onYearSelected(list, parent, view, position, id);
    }

    public static android.widget.AdapterView.OnItemClickListener newInstance(UploadActivity activity, ArrayList years) {
        return new YearItemListener(activity, years);
    }

    private YearItemListener(UploadActivity activity, ArrayList years) {
        this.activity = activity;
        list = years;
    }

    private final UploadActivity activity;
    /**
     * The same list object the dialog displays, so a tapped position maps straight back to its age
     * string.
     */
    private final ArrayList list;
}
