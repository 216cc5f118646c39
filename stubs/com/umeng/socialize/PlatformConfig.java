/*
 * Stand-in for Umeng social share's platform keys (com.umeng.socialize.PlatformConfig): the stand-in shares
 * through no platform, so the keys are not needed.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}
