package cn.com.fennevik.ui.base;

import android.view.View;

final class ConfirmYearListener
    implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.showSelectedYear(v);
    }

    public static android.view.View.OnClickListener newInstance(UploadActivity activity1) {
        return new ConfirmYearListener(activity1);
    }

    private ConfirmYearListener(UploadActivity activity1) {
        activity = activity1;
    }

    private final UploadActivity activity;
}
