/*
 * Runnable that finishes the listener's activity; SimpleHudNaviListener posts it 5000 ms after
 * arrival.
 */
package cn.com.fennevik.amap.activity;

class HudFinishTask implements Runnable {
	final SimpleHudNaviListener listener;

	HudFinishTask(SimpleHudNaviListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		listener.activity.finish();
	}
}
