/*
 * Single hook that receives an Android Message to handle.
 */
package cn.com.fennevik.callback;

import android.os.Message;

public interface MessageCallback {
	void handleMessage(Message msg);
}
