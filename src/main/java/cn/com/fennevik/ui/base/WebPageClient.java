/*
 * WebViewClient for WebActivity's Tencent SDK WebView.
 */
package cn.com.fennevik.ui.base;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

/**
 * 链接在本页面内打开；页面加载完后再加载网络图片（TencentWebView初始化时禁止了网络图片）
 */
class WebPageClient extends WebViewClient {

    final WebActivity activity;

    WebPageClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning true tells the WebView this URL was handled here, and loading it in the same
        // view keeps navigation on this page.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        view.getSettings().setBlockNetworkImage(false);
    }
}
