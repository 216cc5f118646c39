/*
 * Stand-in for Umeng update (com.umeng.update.UmengUpdateAgent): update(Context) is the update check, which
 * finds no update.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

    /** 检查更新：没有新版本，什么也不做 */
    public static void update(Context context) {
    }
}
