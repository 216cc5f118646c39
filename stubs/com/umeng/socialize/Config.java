/*
 * Stand-in for Umeng social share's settings (com.umeng.socialize.Config).
 */
package com.umeng.socialize;

public class Config {
    /** 是否由分享弹出提示 */
    public static boolean IsToastTip = true;
}
