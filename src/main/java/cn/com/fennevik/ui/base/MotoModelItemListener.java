/*
 * Item-click handler for the model picker that passes the click to
 * UploadActivity.onMotoModelSelected. That method uses position as an index into the activity's
 * model list, so the names shown must come from that list in the same order.
 */
package cn.com.fennevik.ui.base;

import android.view.View;
import android.widget.AdapterView;

final class MotoModelItemListener
        implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onMotoModelSelected(parent, view, position, id);
    }

    public static android.widget.AdapterView.OnItemClickListener newInstance(UploadActivity activity) {
        return new MotoModelItemListener(activity);
    }

    private MotoModelItemListener(UploadActivity activity) {
        this.activity = activity;
    }

    private final UploadActivity activity;
}
