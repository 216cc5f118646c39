/*
 * Builds the share sheet: inflates the share layout into a full-width popup, sends every button
 * click to one listener, and can dim the host window. The dim is undone by PopupDismissListener
 * calling resetWindowAlpha when the popup closes.
 */
package cn.com.fennevik.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import cn.com.fennevik.R;

public class SharePopup {
    public static PopupWindow createSharePopup(Context context, View.OnClickListener listener, boolean dimBackground) {
        View shareView = LayoutInflater.from(context).inflate(R.layout.share_popupwindow, null);
        // Created non-focusable, then made focusable below so the popup takes key events such as
        // back.
        PopupWindow sharePopup = new PopupWindow(shareView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, false);
        // A background drawable, together with outside-touchable, lets a touch outside the popup
        // dismiss it.
        sharePopup.setBackgroundDrawable(new BitmapDrawable());
        sharePopup.setOutsideTouchable(true);
        sharePopup.setFocusable(true);
        sharePopup.setAnimationStyle(R.style.PopupAnimation);
        // Casts context to Activity and lowers the host window's opacity to 70% while the popup
        // shows.
        if (dimBackground) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.7f;
            ((Activity) context).getWindow().setAttributes(lp);
        }

        // All six buttons share one listener, which must tell them apart by view id.
        shareView.findViewById(R.id.share_wx).setOnClickListener(listener);
        shareView.findViewById(R.id.share_wx_circle).setOnClickListener(listener);
        shareView.findViewById(R.id.share_qq).setOnClickListener(listener);
        shareView.findViewById(R.id.share_qzone).setOnClickListener(listener);
        shareView.findViewById(R.id.share_sina).setOnClickListener(listener);
        shareView.findViewById(R.id.cancle_popview).setOnClickListener(listener);
        sharePopup.setOnDismissListener(PopupDismissListener.create(context));
        return sharePopup;
    }

    static void resetWindowAlpha(Context context) {
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1.0f;
        ((Activity) context).getWindow().setAttributes(lp);
    }
}
