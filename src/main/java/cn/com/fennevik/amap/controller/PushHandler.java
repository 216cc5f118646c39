/*
 * Lazily created singleton that receives push-notification bundles; handlePushExtras reads the
 * extras string stored under the push service's extra key.
 */
package cn.com.fennevik.amap.controller;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

public class PushHandler {

	// 单例
	private static PushHandler instance;

	private static Context context;

	private PushHandler() {
		super();
	}

	public static PushHandler getInstance(Context context) {
		// The context is replaced on every call, even when the instance already exists, so it
		// reflects the latest caller.
		PushHandler.context = context;
		if (instance == null) {
			synchronized (PushHandler.class) {
				if (instance == null) {
					instance = new PushHandler();
				}
			}
		}
		return instance;
	}

	public void handlePushExtras(Bundle bundle) {
		if (bundle == null)
			return;
		String extra = bundle.getString("cn.jpush.android.EXTRA");
		if (!TextUtils.isEmpty(extra)) {
		}
	}

	public void onPushMessage(Bundle bundle) {

	}
}
