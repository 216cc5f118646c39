/*
 * Speaks navigation prompts aloud through the iFlytek speech synthesizer, one at a time.
 * Navigation events and callers push text through queueAndSpeak into a queue, and speak starts the
 * oldest entry only when nothing is playing. onSpeakBegin removes the entry now playing, and
 * onCompleted clears the speaking flag and starts the next one, so the queue drains prompt by
 * prompt. release tears down the engine and the singleton.
 */
package cn.com.fennevik.amap.controller;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import cn.com.fennevik.amap.navi.NaviManager;
import cn.com.fennevik.amap.entity.AmapNaviStateType;

import com.amap.api.navi.AMapNaviListener;
import com.amap.api.navi.model.AMapLaneInfo;
import com.amap.api.navi.model.AMapNaviCross;
import com.amap.api.navi.model.AMapNaviInfo;
import com.amap.api.navi.model.AMapNaviLocation;
import com.amap.api.navi.model.NaviInfo;
import com.autonavi.tbt.TrafficFacilityInfo;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechSynthesizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.SynthesizerListener;
import com.iflytek.cloud.util.ResourceUtil;

import java.util.LinkedList;

public class VoiceBroadcaster implements AMapNaviListener, SynthesizerListener {

	/**
	 * Shared singleton; release sets it back to null so the next getInstance builds a fresh
	 * broadcaster.
	 */
	public static VoiceBroadcaster instance;
	private Context context;
	private SpeechSynthesizer synthesizer;
	private InitListener initListener = new SpeechInitListener(this);

	/**
	 * Newest text is added at the head, and the oldest is read and removed from the tail, giving
	 * first-in, first-out order.
	 */
	private LinkedList<String> messageQueue = new LinkedList<String>();

	boolean enabled = true;
	boolean speaking = false;

	private VoiceBroadcaster(Context context) {
		this.context = context;
	}

	/**
	 * The context from the first call is kept; later calls return the existing instance and ignore
	 * their context.
	 */
	public static VoiceBroadcaster getInstance(Context context) {
		if (instance == null) {
			instance = new VoiceBroadcaster(context);
		}
		return instance;
	}

	/**
	 * Registers the app id with the speech service, then creates the synthesizer with initListener
	 * and applies voice, speed, volume, engine and audio-file settings.
	 */
	public void initialize() {
		SpeechUtility.createUtility(context, "appid=" + "YOUR_APP_ID" + "/");
		synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
		configureParameters();
	}

	/**
	 * Starts synthesis only for non-empty text while enabled and idle; text skipped here that was
	 * already queued stays in messageQueue.
	 */
	public void speak(String text) {
		if (TextUtils.isEmpty(text)) {
			return;
		}
		if (!enabled) {
			return;
		}
		if (speaking) {
			return;
		}
		// Creates and configures the synthesizer on demand when initialize has not been called.
		if (synthesizer == null) {
			synthesizer = SpeechSynthesizer.createSynthesizer(context, initListener);
			configureParameters();
		}
		// Set before the engine reports the start, so a prompt arriving in between waits in the
		// queue instead of restarting this one.
		speaking = true;
		synthesizer.startSpeaking(text, this);
	}

	public void stop() {
		// Clearing the flag lets the next speak start at once; queued messages are left in place.
		speaking = false;
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
		}
	}

	public void enable() {
		enabled = true;
	}

	private void configureParameters() {
		synthesizer.setParameter("voice_name", "xiaoyan");
		synthesizer.setParameter("speed", "50");
		synthesizer.setParameter("volume", "80");
		synthesizer.setParameter("engine_type", "cloud");
		synthesizer.setParameter("tts_audio_path", "MotoLifeiflytek.pcm");

	}

	private String getResourcePaths() {
		return new StringBuffer().append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "tts/common.jet"))
				.append(";")
				.append(ResourceUtil.generateResourcePath(context, ResourceUtil.RESOURCE_TYPE.assets, "tts/xiaoyan.jet"))
				.toString();
	}

	public void release() {
		if (synthesizer != null) {
			synthesizer.stopSpeaking();
			synthesizer.destroy();
			messageQueue.clear();
			instance = null;
		}
	}

	// ============================ 导航事件监听 ==================================//
	@Override
	public void onArriveDestination() {
		queueAndSpeak("到达目的地");
	}

	@Override
	public void onArrivedWayPoint(int arg0) {

	}

	@Override
	public void onCalculateRouteFailure(int errorCode) {
		queueAndSpeak("路径计算失败，请检查网络");
	}

	@Override
	public void onCalculateRouteSuccess() {

	}

	@Override
	public void onEndEmulatorNavi() {

	}

	@Override
	public void onGetNavigationText(int arg0, String text) {
		queueAndSpeak(text);
	}

	@Override
	public void onInitNaviFailure() {

	}

	@Override
	public void onInitNaviSuccess() {

	}

	@Override
	public void onLocationChange(AMapNaviLocation naviLocation) {

	}

	@Override
	public void onReCalculateRouteForTrafficJam() {
		queueAndSpeak("前方路线拥堵，路线重新规划");
	}

	@Override
	public void onReCalculateRouteForYaw() {
		queueAndSpeak("您已偏航");
	}

	@Override
	public void onStartNavi(int arg0) {

	}

	@Override
	public void onTrafficStatusUpdate() {

	}

	@Override
	public void onGpsOpenStatus(boolean status) {
		// Warns only when GPS is reported off while NaviManager's shared state is NAVI_DOING.
		if (!status && NaviManager.getInstance(context).getNaviState().equals(AmapNaviStateType.NAVI_DOING)) {
			queueAndSpeak("请您检查GPS设置是否开启");
		}
	}

	@Override
	public void onNaviInfoUpdated(AMapNaviInfo naviInfo) {

	}

	@Override
	public void onNaviInfoUpdate(NaviInfo naviinfo) {

	}

	@Override
	public void OnUpdateTrafficFacility(TrafficFacilityInfo trafficFacilityInfo) {

	}

	@Override
	public void showCross(AMapNaviCross aMapNaviCross) {

	}

	@Override
	public void hideCross() {

	}

	@Override
	public void showLaneInfo(AMapLaneInfo[] laneInfos, byte[] laneBackgroundInfo, byte[] laneRecommendedInfo) {

	}

	@Override
	public void hideLaneInfo() {

	}

	// ============================ 语音播报监听 ==================================//
	@Override
	public void onBufferProgress(int progress, int beginPos, int endPos, String info) {

	}

	@Override
	public void onCompleted(SpeechError error) {
		// Runs on success and on error alike, then starts the next queued prompt, if any.
		speaking = false;
		speakNext();
	}

	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {

	}

	@Override
	public void onSpeakBegin() {
		speaking = true;
		// The text now playing is the tail entry that speakNext peeked, so removing the tail drops
		// it from the queue.
		removeCurrentMessage();
	}

	@Override
	public void onSpeakPaused() {
		// A paused prompt no longer counts as speaking, so a new queueAndSpeak can start another
		// text.
		speaking = false;
	}

	@Override
	public void onSpeakProgress(int progress, int beginPos, int endPos) {

	}

	@Override
	public void onSpeakResumed() {

	}

	// 队列方法
	@SuppressLint("NewApi")
	public void enqueueMessage(String text) {
		if (!TextUtils.isEmpty(text)) {
			messageQueue.offerFirst(text);
		}
	}

	@SuppressLint("NewApi")
	public void speakNext() {
		// peekLast returns null on an empty queue, and speak then returns without doing anything.
		String text = messageQueue.peekLast();
		speak(text);
	}

	@SuppressLint("NewApi")
	public void removeCurrentMessage() {
		messageQueue.pollLast();
	}

	/**
	 * Example: "A" arrives while idle, so the queue is [A] and A starts; "B" arrives during A,
	 * giving [B, A], and speak refuses; onSpeakBegin leaves [B], and onCompleted then speaks B.
	 */
	public void queueAndSpeak(String text) {
		enqueueMessage(text);
		speakNext();
	}

}
