package cn.com.fennevik.ui.base;

import android.view.View;

final class ConfirmTypeListener
    implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.showSelectedType(v);
    }

    public static android.view.View.OnClickListener newInstance(UploadActivity activity1) {
        return new ConfirmTypeListener(activity1);
    }

    private ConfirmTypeListener(UploadActivity activity1) {
        activity = activity1;
    }

    private final UploadActivity activity;
}
