/*
 * Click handler for the model dialog's confirm button. It forwards to
 * UploadActivity.showSelectedModel, which copies the chosen model's name into the field, or clears
 * the field when none was chosen.
 */
package cn.com.fennevik.ui.base;

import android.view.View;

final class ConfirmModelListener
        implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.showSelectedModel(v);
    }

    public static android.view.View.OnClickListener newInstance(UploadActivity activity) {
        return new ConfirmModelListener(activity);
    }

    private ConfirmModelListener(UploadActivity activity) {
        this.activity = activity;
    }

    private final UploadActivity activity;
}
