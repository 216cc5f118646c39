/*
 * Click handler for the age dialog's confirm button. It forwards to
 * UploadActivity.showSelectedYear, which copies the chosen age into the third field, or clears it
 * when nothing was picked.
 */
package cn.com.fennevik.ui.base;

import android.view.View;

final class ConfirmYearListener
    implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.showSelectedYear(v);
    }

    public static android.view.View.OnClickListener newInstance(UploadActivity activity) {
        return new ConfirmYearListener(activity);
    }

    private ConfirmYearListener(UploadActivity activity) {
        this.activity = activity;
    }

    private final UploadActivity activity;
}
