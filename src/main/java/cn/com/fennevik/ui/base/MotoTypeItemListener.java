/*
 * Item-click handler for the brand picker that passes the click to UploadActivity.onTypeSelected.
 * That method records the brand at that position and reloads the model list for it, which the
 * model picker needs before it opens.
 */
package cn.com.fennevik.ui.base;

import android.view.View;
import android.widget.AdapterView;

final class MotoTypeItemListener
        implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onTypeSelected(parent, view, position, id);
    }

    public static android.widget.AdapterView.OnItemClickListener newInstance(UploadActivity activity) {
        return new MotoTypeItemListener(activity);
    }

    private MotoTypeItemListener(UploadActivity activity) {
        this.activity = activity;
    }

    private final UploadActivity activity;
}
