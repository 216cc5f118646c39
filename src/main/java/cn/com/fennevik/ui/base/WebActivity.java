/*
 * Shows a web page whose url and title arrive as intent extras. The page loads in a TencentWebView
 * with query parameters that say it runs on Android and how the screen width compares with 720
 * pixels. WebPageClient and WebProgressChromeClient are attached in initViews, before loadData
 * starts the load.
 */
package cn.com.fennevik.ui.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;

import cn.com.fennevik.R;
import cn.com.fennevik.util.ScreenUtil;
import cn.com.fennevik.util.annotation.BindView;
import cn.com.fennevik.widget.TencentWebView;
import cn.com.fennevik.widget.TitleView;

public class WebActivity extends GFrameActivity {

    @BindView(id = R.id.web_title)
    private TitleView titleView;
    @BindView(id = R.id.tencentWebView)
    TencentWebView webView;
    /**
     * Package-visible so WebProgressChromeClient can show, hide and advance it.
     */
    @BindView(id = R.id.web_progressBar)
    ProgressBar progressBar;

    @Override
    protected void setLayout() {
        setContentView(R.layout.web_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        titleView.setLeftImageIcon(R.drawable.back).setLeftClickListener(this);
        webView.configureSettings();
        webView.setWebViewClient(new WebPageClient(this));
        webView.setWebChromeClient(new WebProgressChromeClient(this));
    }


    @Override
    protected void loadData() {
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        if (!TextUtils.isEmpty(url)) {
            // A trailing "?" takes the parameters directly; otherwise "&" or "?" is chosen by
            // whether a query exists, so "page?a=1" gets "&os=android&scale=...", and a 1080-pixel
            // screen gives scale 1.5.
            if (url.endsWith("?")) {
                webView.loadUrl(url + "os=android&scale=" + ScreenUtil.getScreenWidth(this) * 1.0f / 720);
            } else {
                webView.loadUrl(url + (url.contains("?") ? "&" : "?") + "os=android&scale=" + ScreenUtil.getScreenWidth(this) * 1.0f / 720);
            }
        }
        // The title is only replaced when the extra is non-empty.
        if (!TextUtils.isEmpty(title)) {
            titleView.setTitle(title);
        }

    }

    @Override
    protected void onClickView(View view) {
        switch (view.getId()) {
            case R.id.title_leftView:
                finish();
                break;
        }
    }
}
