/*
 * Configures the UMeng share SDK and sends a title, text, link and image to QQ, Qzone, WeChat,
 * WeChat Moments or Sina Weibo. Each public share method picks a platform, checks that the client
 * is installed (all but Sina), and hands off to doShare. doShare fills in the content and attaches
 * a fresh ShareCallback, which toasts the result using platformName.
 */
package cn.com.fennevik.util;

import android.app.Activity;

import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.utils.Log;

public class ShareHelper {
    /**
     * Registers app credentials for WeChat, Sina Weibo and Qzone and turns off the SDK's own toast
     * tips and logging, leaving user feedback to ShareCallback.
     */
    public void configurePlatforms() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID",
                "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");

        Config.IsToastTip = false;
        Log.LOG = false;
    }

    public void shareQQ(Activity context, String title, String desc, String url,
            String imageUrl) {
        // Without the client installed the share is not started and a toast says so.
        if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QQ)) {
            ShareAction shareAction = new ShareAction(context);
            shareAction.setPlatform(SHARE_MEDIA.QQ);

            doShare(shareAction, context, title, desc, url, imageUrl);
        } else {
            ToastUtils.showToast(context, "抱歉,您尚未安装QQ客户端");
        }
    }

    public void shareQZone(Activity context, String title, String desc, String url,
            String imageUrl) {
        if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.QZONE)) {
            ShareAction shareAction = new ShareAction(context);
            shareAction.setPlatform(SHARE_MEDIA.QZONE);

            doShare(shareAction, context, title, desc, url, imageUrl);
        } else {
            // Qzone checks its own install state but the toast reports a missing QQ client.
            ToastUtils.showToast(context, "抱歉,您尚未安装QQ客户端");
        }
    }

    public void shareWeixin(Activity context, String title, String desc, String url,
            String imageUrl) {
        if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            ShareAction shareAction = new ShareAction(context);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN);

            doShare(shareAction, context, title, desc, url, imageUrl);
        } else {
            ToastUtils.showToast(context, "抱歉,您尚未安装微信客户端");
        }
    }

    public void shareWeixinCircle(Activity context, String title, String desc, String url,
            String imageUrl) {
        // Moments is checked with the WEIXIN install state, since both go through the WeChat
        // client.
        if (UMShareAPI.get(context).isInstall(context, SHARE_MEDIA.WEIXIN)) {
            ShareAction shareAction = new ShareAction(context);
            shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE);

            doShare(shareAction, context, title, desc, url, imageUrl);
        } else {
            ToastUtils.showToast(context, "抱歉,您尚未安装微信客户端");
        }
    }

    public void shareSina(Activity context, String title, String desc, String url,
            String imageUrl) {
        // Sina skips the install check, so the share always starts.
        ShareAction shareAction = new ShareAction(context);
        shareAction.setPlatform(SHARE_MEDIA.SINA);

        doShare(shareAction, context, title, desc, url, imageUrl);
    }

    /**
     * A new callback is made per share and is given this helper so it can name the platform;
     * share() comes last, once title, text, link, image and callback are set.
     */
    private void doShare(ShareAction shareAction, Activity context, String title,
            String text, String url, String imageUrl) {
        shareAction.withTitle(title);
        shareAction.withText(text);
        shareAction.withTargetUrl(url);
        shareAction.withMedia(new UMImage(context, imageUrl));
        shareAction.setCallback(new ShareCallback(this, context));
        shareAction.share();
    }

    /**
     * Chinese display names for the toasts; platforms outside the five shared here map to "", and
     * a null platform throws in the switch.
     */
    final String platformName(SHARE_MEDIA platform) {
        String name;
        switch (platform) {
            case SINA:
                name = "微博";
                break;
            case QZONE:
                name = "QQ空间";
                break;
            case QQ:
                name = "QQ";
                break;
            case WEIXIN:
                name = "微信";
                break;
            case WEIXIN_CIRCLE:
                name = "朋友圈";
                break;
            default:
                name = "";
                break;
        }
        return name;
    }
}
