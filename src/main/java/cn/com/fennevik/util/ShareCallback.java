/*
 * Share-result listener that ShareHelper gives to each share, showing a toast for success, failure
 * or cancel that names the platform through the owner's platformName.
 */
package cn.com.fennevik.util;

import android.app.Activity;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

class ShareCallback implements UMShareListener {
    final ShareHelper owner;
    final Activity activity;

    ShareCallback(ShareHelper owner, Activity context) {
        this.owner = owner;
        this.activity = context;
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        // A platform that platformName does not map gives an empty name, so the toast starts with
        // a space.
        ToastUtils.showToast(activity, owner.platformName(platform) + " 分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        ToastUtils.showToast(activity, owner.platformName(platform) + " 分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        ToastUtils.showToast(activity, owner.platformName(platform) + " 分享取消了");
    }
}
