/*
 * Stand-in for iFlytek speech's SDK entry (com.iflytek.cloud.SpeechUtility): the stand-in needs no app id.
 */
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility();
    }
}
