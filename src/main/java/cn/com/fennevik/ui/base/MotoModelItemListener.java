package cn.com.fennevik.ui.base;

import android.view.View;
import android.widget.AdapterView;

final class MotoModelItemListener
        implements android.widget.AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        activity.onMotoModelSelected(parent, view, position, id);
    }

    public static android.widget.AdapterView.OnItemClickListener newInstance(UploadActivity activity1) {
        return new MotoModelItemListener(activity1);
    }

    private MotoModelItemListener(UploadActivity activity1) {
        activity = activity1;
    }

    private final UploadActivity activity;
}
