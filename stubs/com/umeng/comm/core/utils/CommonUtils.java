/*
 * Stand-in for the Umeng community SDK's helpers (com.umeng.comm.core.utils.CommonUtils): logout() clears
 * the logged-in community user, isLogin(Context) tells whether one is logged in.
 */
package com.umeng.comm.core.utils;

import android.content.Context;

import com.umeng.comm.core.beans.CommConfig;

public class CommonUtils {

    /** 清除社区登录用户 */
    public static void logout() {
        CommConfig.getConfig().mLoginUser = null;
    }

    /** 是否已登录社区 */
    public static boolean isLogin(Context context) {
        return CommConfig.getConfig().mLoginUser != null;
    }

    /** 路径最后一段，即文件名 */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
