/*
 * Click handler for the type dialog's confirm button. It forwards to
 * UploadActivity.showSelectedType, which shows the chosen type or brand name and, in moto mode,
 * clears the model field.
 */
package cn.com.fennevik.ui.base;

import android.view.View;

final class ConfirmTypeListener
    implements android.view.View.OnClickListener {

    @Override
    public void onClick(View v) {
        activity.showSelectedType(v);
    }

    public static android.view.View.OnClickListener newInstance(UploadActivity activity) {
        return new ConfirmTypeListener(activity);
    }

    private ConfirmTypeListener(UploadActivity activity) {
        this.activity = activity;
    }

    private final UploadActivity activity;
}
