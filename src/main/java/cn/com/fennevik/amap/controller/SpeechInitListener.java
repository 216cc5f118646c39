/*
 * Receives the speech engine's initialization result code on behalf of the VoiceBroadcaster it was
 * created with.
 */
package cn.com.fennevik.amap.controller;

import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {
	final VoiceBroadcaster owner;

	SpeechInitListener(VoiceBroadcaster owner) {
		this.owner = owner;
	}

	@Override
	public void onInit(int code) {

	}
}
