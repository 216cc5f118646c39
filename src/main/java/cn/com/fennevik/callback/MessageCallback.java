package cn.com.fennevik.callback;

import android.os.Message;

public interface MessageCallback {
	void handleMessage2(Message msg);
}
