/*
 * Shows a share popup for community content and sends it to the chosen platform. share builds and
 * configures one ShareHelper the first time it runs, replaces any open popup with a new one at the
 * bottom of the window, and wires its buttons through ShareClickListener back to handleShareClick.
 * The popup field holds the only open popup, and dismissPopup closes it and clears the field, so
 * each share call and each button click leaves at most one popup showing.
 */
package cn.com.fennevik.ui.me.umeng;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import cn.com.fennevik.R;
import cn.com.fennevik.util.SharePopup;
import cn.com.fennevik.util.ToastUtils;

import com.umeng.comm.core.beans.ShareContent;
import com.umeng.comm.core.share.Shareable;
import com.umeng.comm.ui.activities.FeedDetailActivity;

public class UmengShareProvider implements Shareable {

    private PopupWindow popup;
    private cn.com.fennevik.util.ShareHelper shareSender;


    @Override
    public void share(Activity activity, ShareContent mShareContent) {
        // The helper is created and its platforms configured once per provider, on the first
        // share.
        if (shareSender == null) {
            shareSender = new cn.com.fennevik.util.ShareHelper();
            shareSender.configurePlatforms();
        }

        // Dismissing first clears popup, so the check below always passes and a fresh popup is
        // built on every call.
        dismissPopup();
        if (popup == null) {
            // The last argument tells SharePopup whether the request comes from a
            // FeedDetailActivity.
            popup = SharePopup.createSharePopup(
                    activity,
                    ShareClickListener.create(this, mShareContent, activity),
                    (activity instanceof FeedDetailActivity) );
            popup.showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Called from the popup's buttons. Every branch dismisses the popup before sharing. The shared
     * text is content.mText with the app's source note appended, and the title is always empty.
     */
    final void handleShareClick(ShareContent content, Activity activity, View v) {
        // Clicks on any other view id do nothing and leave the popup open.
        switch (v.getId()) {
            case R.id.share_wx:

                dismissPopup();
                if (content != null) {
                    shareSender.shareWeixin(activity, "", content.mText + " ——内容源自示例应用", content.mTargetUrl, content.mImageItem.originImageUrl);
                }
                break;

            case R.id.share_wx_circle:
                dismissPopup();
                if (content != null) {
                    shareSender.shareWeixinCircle(activity, "", content.mText + " ——内容源自示例应用", content.mTargetUrl, content.mImageItem.originImageUrl);
                } else {
                    ToastUtils.showToast(activity, "数据不完整，无法分享");
                }
                break;

            case R.id.share_qq:
                dismissPopup();
                if (content != null) {
                    shareSender.shareQQ(activity, "", content.mText + " ——内容源自示例应用", content.mTargetUrl, content.mImageItem.originImageUrl);
                } else {
                    ToastUtils.showToast(activity, "数据不完整，无法分享");
                }
                break;

            case R.id.share_qzone:
                dismissPopup();
                if (content != null) {
                    shareSender.shareQZone(activity, "", content.mText + " ——内容源自示例应用", content.mTargetUrl, content.mImageItem.originImageUrl);
                } else {
                    ToastUtils.showToast(activity, "数据不完整，无法分享");
                }
                break;

            case R.id.share_sina:
                dismissPopup();
                if (content != null) {
                    shareSender.shareSina(activity, "", content.mText + " ——内容源自示例应用", content.mTargetUrl, content.mImageItem.originImageUrl);
                } else {
                    ToastUtils.showToast(activity, "数据不完整，无法分享");
                }
                break;

            case R.id.cancle_popview:
                dismissPopup();
                break;
        }
    }

    /**
     * Does nothing when no popup is open; clearing the field lets share build a new one.
     */
    private void dismissPopup() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
