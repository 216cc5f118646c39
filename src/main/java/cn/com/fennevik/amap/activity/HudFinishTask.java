package cn.com.fennevik.amap.activity;

/**
 * Closes the HUD activity of the given listener when run.
 */
class HudFinishTask implements Runnable {
	final SimpleHudNaviListener listener;

	HudFinishTask(SimpleHudNaviListener message) {
		listener = message;
	}

	@Override
	public void run() {
		listener.activity.finish();
	}
}
