/*
 * Stand-in for Umeng social share's API entry (com.umeng.socialize.UMShareAPI): isInstall answers from the
 * packages installed on the device.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {

    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context;
    }

    /**
     * Builds a new instance on every call here, while the real SDK hands back one shared instance.
     */
    public static UMShareAPI get(Context context) {
        return new UMShareAPI(context.getApplicationContext());
    }

    /** 平台的客户端是否已安装 */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        try {
            context.getPackageManager().getPackageInfo(platform.getClientPackage(), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** 分享不经过其他页面，没有要处理的结果 */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
