/*
 * Passes each result code from the community SDK's result callback straight to
 * MyCollectActivity.closePage. Instances are built through the static factory, because the
 * constructor is private.
 */
package cn.com.fennevik.ui.me;

import com.umeng.comm.core.listeners.Listeners;

/**
 * No state is held except the activity that receives closePage.
 */
final class MyCollectResultListener implements Listeners.OnResultListener {
	private final MyCollectActivity activity;

	/**
	 * Builds the same listener as create, but it can be reached only from inside this class.
	 */
	private static Listeners.OnResultListener createFromActivity(MyCollectActivity mycollectactivity) {
		return new MyCollectResultListener(mycollectactivity);
	}

	public static Listeners.OnResultListener create(MyCollectActivity mycollectactivity) {
		return new MyCollectResultListener(mycollectactivity);
	}

	@Override
	public void onResult(int i) {
		activity.closePage(i);
	}

	private MyCollectResultListener(MyCollectActivity mycollectactivity) {
		activity = mycollectactivity;
	}
}
