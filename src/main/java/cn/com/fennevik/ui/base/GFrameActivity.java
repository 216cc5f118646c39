/*
 * Base activity that fixes the startup order of every screen: onCreate is final and calls the
 * subclass hooks setLayout, view injection, initViews and loadData in that sequence. Each
 * lifecycle callback records the current phase in state. The static ActivityHandler reads state
 * and drops messages while it is stateNone. Each instance is also registered with AppManager, and
 * the font scale is reset on resume. Clicks are routed to onClickView, and every network response
 * dismisses the loading dialog. The fragment shown through switchFragment is tracked in
 * currentFragment.
 */
package cn.com.fennevik.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import cn.com.fennevik.api.ResponseBean;
import cn.com.fennevik.callback.MessageCallback;
import cn.com.fennevik.callback.ResponseCallback;
import cn.com.fennevik.common.AppManager;
import cn.com.fennevik.util.annotation.ViewInjector;
import cn.com.fennevik.widget.LoadingDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

/**
 * 定义Activity基类，完善Activity的基础功能实现、<br>
 * 提供Activity的常用功能实现，获取Context、处理Message、Activity的生命周期维护、<br>
 * 输入法控制、页面View的初始化，
 */
public abstract class GFrameActivity extends FragmentActivity implements View.OnClickListener,
		MessageCallback, ResponseCallback {

	/**
	 * Must call setContentView, because onCreate runs this before view injection, and injection
	 * searches the window's decor view for annotated ids.
	 */
	protected abstract void setLayout();

	protected abstract void initViews(Bundle savedInstanceState);// 初始化widget

	/**
	 * Optional hook that runs last in onCreate, after initViews, so anything initViews creates is
	 * already available here.
	 */
	protected void loadData() {}

	/**
	 * Receives every click that reaches onClick, which includes BindView fields marked clickable,
	 * since the injector registers this activity as their listener.
	 */
	protected void onClickView(View v) {} // 统一处理按钮点击

	public Context appContext; // 全局Context
	public Activity activity; // 当前Activity对象

	public Handler handler; // 消息处理器

	/**
	 * Only stateNone is ever compared against, in ActivityHandler; the other values just record
	 * the last lifecycle callback.
	 */
	private final int stateNone = 0; // 活动状态标示 销毁
	private final int statePaused = 1; // 暂停
	private final int stateStopped = 2; // 停止
	private final int stateResumed = 3; // 继续
	public int state = stateNone; // 活动状态标示
	/**
	 * Fragment last passed to switchFragment; it is cleared in onDestroy.
	 */
	public Fragment currentFragment;

	@Override
	public void handleMessage(Message msg) {} // 消息处理Handler

	/**
	 * Created in the constructor, so the handler binds to the looper of the thread that
	 * instantiates the activity.
	 */
	public GFrameActivity() {
		handler = new ActivityHandler(this);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		appContext = getApplicationContext();
		activity = this;

		getWindow().setBackgroundDrawable(null); // 去除背景图片
		AppManager.getInstance().addActivity(this); // 加入活动栈管理
		super.onCreate(savedInstanceState);
		// Order matters: the layout must exist before ViewInjector looks up ids, and initViews may
		// use the fields injection has filled.
		setLayout(); // 设置Activity布局
		ViewInjector.inject(this);
		initViews(savedInstanceState);
		loadData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// state first leaves stateNone here, so messages handled between construction and the
		// first onResume are dropped by ActivityHandler.
		state = stateResumed;
		MobclickAgent.onResume(this);
		
		// Forces fontScale to 1.0 on each resume, so the system font size setting does not enlarge
		// text in this activity's resources.
		Configuration c = getResources().getConfiguration();
		c.fontScale = 1.0F;
		getResources().updateConfiguration(c, getResources().getDisplayMetrics());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		state = statePaused;
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		state = stateStopped;
	}

	@Override
	protected void onDestroy() {
		AppManager.getInstance().removeActivity(this); // 移除当前Activity
		state = stateNone;

		// Every destroyed activity clears the whole image memory cache, so images still used by
		// other screens may have to be decoded again.
		ImageLoader.getInstance().clearMemoryCache(); // 释放图片加载内存
		System.gc();
		super.onDestroy();
		// Fields are nulled after super.onDestroy, and handler becomes null, so subclasses must
		// not post to it after destruction.
		appContext = null;
		activity = null;
		currentFragment = null;
		handler = null;
	}
	
	@Override
	public void onClick(View v) {
		onClickView(v);
	}

	// Handler处理 implements MessageCallback
	static class ActivityHandler extends Handler { // 静态类引用函数
		/**
		 * Soft reference inside a static class, so pending messages do not hold the activity
		 * strongly; a collected activity makes the message a no-op.
		 */
		private final SoftReference<GFrameActivity> activityRef;

		ActivityHandler(GFrameActivity activity) {
			activityRef = new SoftReference<GFrameActivity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			GFrameActivity activity = activityRef.get();
			if (activity != null && activity.state != activity.stateNone)
				activity.handleMessage(msg);
		}
	}


	/**
	 * Base handling only dismisses the loading dialog; subclasses call super first and then switch
	 * on flagId.
	 */
	@Override
	public void onSuccess(ResponseBean response) { LoadingDialog.dismiss(); }

	@Override
	public void onFailure(ResponseBean response) { LoadingDialog.dismiss(); }

	// 隐藏输入法
	public void hideSoftInput() {
		try {
			InputMethodManager inputMgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// Without a focused view there is no window token to hide the keyboard from, so
			// nothing happens.
			if (this.getCurrentFocus() != null)
				inputMgr.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Finishes the activity passed in, which need not be this one, right after starting the
	 * target.
	 */
	public void launchAndFinish(Activity activity, Class<?> cls) {
		launchActivity(activity, cls);
		activity.finish();
	}
	
	public void launchAndFinish(Activity activity, Intent intent) {
		launchActivity(activity, intent);
		activity.finish();
	}
	
	public void launchAndFinish(Activity activity, Class<?> cls, Bundle bundle) {
		launchActivity(activity, cls, bundle);
		activity.finish();
	}
	
	public void launchActivity(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
	}
	
	public void launchActivity(Activity activity, Intent intent) {
		activity.startActivity(intent);
	}
	
	public void launchActivity(Activity activity, Class<?> cls, Bundle bundle) {
		Intent intent = new Intent(activity, cls);
		intent.putExtras(bundle);
		activity.startActivity(intent);
	}
	

	/**
	 * 切换fragment
	 * @param containerId
	 * @param fragment
	 */
	public void switchFragment(int containerId, Fragment fragment) {
		// Fragments are hidden rather than removed, so they keep their views and state. For
		// example, a first call with A adds A, and a call with B then hides A and adds B. Calling
		// with A again hides B and shows A, and calling with A once more returns here.
		if (fragment == currentFragment)
			return;
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		if (currentFragment == null) {
			currentFragment = fragment;
			fragmentTransaction.add(containerId, fragment).commit();
		} else {
			if (!fragment.isAdded())
				fragmentTransaction.hide(currentFragment).add(containerId, fragment).commit();
			else 
				fragmentTransaction.hide(currentFragment).show(fragment).commit();
			currentFragment = fragment;
		}
	}


	@Override
	public void onBackPressed() {
		// Default back press just finishes the activity; MainActivity replaces this with a
		// double-press exit.
		finish();
	}
}
