/*
 * Dismiss listener that SharePopup attaches to its popup: when the popup closes it sets the held
 * context's window back to full opacity, which requires that context to be an Activity.
 */
package cn.com.fennevik.util;

import android.content.Context;
import android.widget.PopupWindow;

final class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final Context context;

    private PopupDismissListener(Context context) {
        this.context = context;
    }

    public static PopupWindow.OnDismissListener create(Context context) {
        return new PopupDismissListener(context);
    }

    @Override
    public void onDismiss() {
        SharePopup.resetWindowAlpha(context);
    }
}
