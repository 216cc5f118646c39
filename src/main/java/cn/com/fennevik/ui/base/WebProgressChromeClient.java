/*
 * Mirrors page-load progress in WebActivity's progress bar. At 100 the bar is hidden, and any
 * lower value shows it again if hidden and sets its level, so a later load brings it back.
 */
package cn.com.fennevik.ui.base;

import android.view.View;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

class WebProgressChromeClient extends WebChromeClient {

    final WebActivity activity;

    WebProgressChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        if (newProgress == 100) {
            //隐藏进度条
            activity.progressBar.setVisibility(View.GONE);
        } else {
            if (activity.progressBar.getVisibility() == View.GONE)
                activity.progressBar.setVisibility(View.VISIBLE);
            activity.progressBar.setProgress(newProgress);
        }

    }
}
