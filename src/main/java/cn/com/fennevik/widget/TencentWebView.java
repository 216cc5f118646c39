/*
 * Extends the Tencent X5 WebView with a settings routine, a user-agent suffix and long-press
 * routing. The constructors change nothing; configureSettings applies the settings, takes focus
 * and installs the long-press handler, which sorts the hit under the finger into image, link or
 * other. It reports images and others to the LongTypeSelectListener given through
 * setonLongTypeSelectListener. LongTypeSelectAdapter gives empty callbacks to extend.
 */
package cn.com.fennevik.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

public class TencentWebView extends WebView {
	
	/*
	 * 自定义长按事件处理
	 */
	LongTypeSelectListener longTypeSelectListener;
	
	public TencentWebView(Context context) {
		super(context);
	}

	public TencentWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public TencentWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Must be called explicitly after construction; until then neither these settings nor the
	 * long-press handler apply.
	 */
	public void configureSettings() {
		WebSettings webSettings = getSettings();
		webSettings.setDomStorageEnabled(true);//设置存储数据权限
		webSettings.setAppCacheEnabled(true);//缓存数据
		webSettings.setDatabaseEnabled(true);
		// LOAD_NO_CACHE fetches from the network each time rather than from the cache.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
		webSettings.setAllowFileAccess(true);
		webSettings.setNeedInitialFocus(true);
		webSettings.setLightTouchEnabled(false);
		webSettings.setGeolocationEnabled(true);//可以获取即时地址信息
		// With network images blocked while automatic image loading stays on, images from http and
		// https sources are held back.
		webSettings.setBlockNetworkImage(true);
		webSettings.setLoadsImagesAutomatically(true);
		webSettings.setUseWebViewBackgroundForOverscrollBackground(true);
		webSettings.setSupportZoom(true);//设置是否支持缩放
		webSettings.setUseWideViewPort(true);//扩大比例的缩放
		webSettings.setLoadWithOverviewMode(true);//自适应屏幕
		webSettings.setBuiltInZoomControls(false);//设置是否显示缩放按钮，默认false
		webSettings.setTextZoom(100);//web字体状态
		requestFocusFromTouch();//支持获取手势焦点
		requestFocus();//支持获取焦点
		setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);//优化滑动条
		// 100 sets the initial scale to 100 percent.
		setInitialScale(100);// 设置起始缩放比例
		//自定义图片/链接长按事件
		bindLongClickListener();
	}
	
	/**
	 * 定制终端的User-Agent，通过添加字符串。
	 */
	public void setUserAgent(String userAgentString){
		// Appends the suffix to the current user-agent string, so each call adds it again; null or
		// empty input is ignored.
		if(!TextUtils.isEmpty(userAgentString)){
			WebSettings settings=getSettings();
			settings.setUserAgent(settings.getUserAgentString()+userAgentString);
		}
	}
	
    /**
     * 长按选择事件监听
     */
    public void setonLongTypeSelectListener(LongTypeSelectListener l) {
    	this.longTypeSelectListener = l;
    }
    
    /*
     * 设置图片、文本长按事件监听
     * */
    private void bindLongClickListener(){
    	// Image hit types go to onSelectImage, link types get no callback, and every other type
    	// goes to onSelectText. Returning true consumes the long press, so the WebView's default
    	// long-press handling does not follow.
    	this.setOnLongClickListener(new OnLongClickListener() {
			
			@Override
			public boolean onLongClick(View v) {
				// 获取用户区域选择框的类型
                com.tencent.smtt.sdk.WebView.HitTestResult mHitResult = getHitTestResult();
                int nType = mHitResult.getType();
                if (nType == WebView.HitTestResult.IMAGE_TYPE
                        || nType == WebView.HitTestResult.IMAGE_ANCHOR_TYPE
                        || nType == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
                	if(longTypeSelectListener != null){ 
                		longTypeSelectListener.onSelectImage(TencentWebView.this);
                	}
                } else if (nType == WebView.HitTestResult.ANCHOR_TYPE
                        || nType == WebView.HitTestResult.SRC_ANCHOR_TYPE){
                }else {
                	if(longTypeSelectListener != null){ 
                		longTypeSelectListener.onSelectText(TencentWebView.this);
                	}
                }
                return true;
			}
		});
    }
	
    /**
     * Of these callbacks, this class itself calls only onSelectImage and onSelectText.
     */
    public interface LongTypeSelectListener {
        /**
         * 图片选择
         */
    	void onSelectImage(WebView view);
        
    	/**
    	 * 链接选择
    	 */
    	void onSelectLink(WebView view);
    	
    	/**
    	 * 文字选择
    	 */
    	void onSelectText(WebView view);
    	
    	void onImageSelected(String imageUrl);
    	
    	void onLinkSelected(String linkUrl);
    	
    	void onTextSelected(String text);
    	
    	/*
    	 * 电话
    	 * */
    	void onPhoneSelected(String phone);
    	
    }
    
    /**
     * Empty bodies for every callback, so a caller can subclass it and override only the ones it
     * needs.
     */
    public static class LongTypeSelectAdapter implements LongTypeSelectListener {

		@Override
		public void onSelectImage(WebView view) {
			
		}

		@Override
		public void onSelectLink(WebView view) {
			
		}

		@Override
		public void onSelectText(WebView view) {
			
		}

		@Override
		public void onImageSelected(String imageUrl) {
			
		}

		@Override
		public void onLinkSelected(String linkUrl) {
			
		}

		@Override
		public void onTextSelected(String text) {
			
		}

		@Override
		public void onPhoneSelected(String phone) {
			
		}

    }
    
}
