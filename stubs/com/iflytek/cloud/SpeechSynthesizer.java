/*
 * Stand-in for iFlytek speech's synthesizer (com.iflytek.cloud.SpeechSynthesizer), a device: it keeps each
 * text it is asked to speak, in order, in spokenTexts, and, as the engine does after the call returns, calls
 * onSpeakBegin and then onCompleted on the main thread.
 */
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpeechSynthesizer {

    /** 所有合成器说过的文字，按先后顺序 */
    public static final List<String> spokenTexts = new ArrayList<String>();

    private final Map<String, String> parameters = new HashMap<String, String>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        synthesizer.handler.post(() -> listener.onInit(0));
        return synthesizer;
    }

    public boolean setParameter(String key, String value) {
        parameters.put(key, value);
        return true;
    }

    public int startSpeaking(String text, final SynthesizerListener listener) {
        spokenTexts.add(text);
        handler.post(listener::onSpeakBegin);
        handler.post(() -> listener.onCompleted(null));
        return 0;
    }

    /** 停止播放：还没结束的这句不再回调结束 */
    public void stopSpeaking() {
        handler.removeCallbacksAndMessages(null);
    }

    public boolean destroy() {
        handler.removeCallbacksAndMessages(null);
        return true;
    }
}
