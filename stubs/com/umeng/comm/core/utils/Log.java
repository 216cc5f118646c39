/*
 * Stand-in for the Umeng community SDK's log helper (com.umeng.comm.core.utils.Log).
 */
package com.umeng.comm.core.utils;

public class Log {
    public static void e(String tag, String msg) {
        android.util.Log.e(tag, msg);
    }
}
