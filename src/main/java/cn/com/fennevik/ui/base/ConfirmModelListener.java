package cn.com.fennevik.ui.base;

import android.view.View;

final class ConfirmModelListener
        implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.showSelectedModel(v);
    }

    public static android.view.View.OnClickListener newInstance(UploadActivity activity1) {
        return new ConfirmModelListener(activity1);
    }

    private ConfirmModelListener(UploadActivity activity1) {
        activity = activity1;
    }

    private final UploadActivity activity;
}
