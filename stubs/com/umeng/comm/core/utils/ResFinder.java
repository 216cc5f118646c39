/*
 * Stand-in for the Umeng community SDK's resource finder (com.umeng.comm.core.utils.ResFinder): looks a
 * resource id up by type and name in the app's package.
 */
package com.umeng.comm.core.utils;

import android.content.Context;

public class ResFinder {

    public enum ResType {
        LAYOUT, ARRAY
    }

    private static Context sContext;

    /** 社区初始化时设置 */
    public static void initContext(Context context) {
        sContext = context;
    }

    public static int getResourceId(ResType type, String name) {
        return sContext.getResources().getIdentifier(name, type.name().toLowerCase(), sContext.getPackageName());
    }

    /** 布局id */
    public static int getLayout(String name) {
        return getResourceId(ResType.LAYOUT, name);
    }
}
