/*
 * Runnable that finishes the listener's activity; NaviRouteListener posts it 5000 ms after
 * arrival.
 */
package cn.com.fennevik.amap.activity;

class NaviFinishTask implements Runnable {
	final NaviRouteListener listener;

	NaviFinishTask(NaviRouteListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.finish();
	}
}
