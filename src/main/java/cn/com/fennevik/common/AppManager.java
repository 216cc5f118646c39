/*
 * Process-wide singleton that keeps the open activities on a stack. BaseActivity adds an activity
 * through attachActivity and removes it in onDestroy, and exitApp finishes every one and then
 * kills the process.
 */
package cn.com.fennevik.common;

import android.app.Activity;

import java.util.Stack;

/**
 * 活动栈管理：记录打开的Activity，退出时统一关闭
 */
public class AppManager {
	private static AppManager instance;
	private final Stack<Activity> activityStack = new Stack<Activity>();

	private AppManager() {
	}

	/**
	 * Created lazily under the class lock, so concurrent first calls share one instance.
	 */
	public static synchronized AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public synchronized void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	public synchronized void removeActivity(Activity activity) {
		activityStack.remove(activity);
	}

	/**
	 * 关闭所有Activity并结束进程
	 */
	public void exitApp() {
		synchronized (this) {
			for (Activity activity : activityStack) {
				// finish only requests destruction, so later removeActivity calls from onDestroy
				// find the stack already cleared.
				activity.finish();
			}
			activityStack.clear();
		}
		// Runs outside the lock and ends this app's own process, so nothing after it executes.
		android.os.Process.killProcess(android.os.Process.myPid());
	}
}
