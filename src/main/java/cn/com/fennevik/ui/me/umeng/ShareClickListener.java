/*
 * Wraps one popup's share content and activity in a click listener that passes every button click
 * to the owning UmengShareProvider, whose handleShareClick picks the action by the clicked view's
 * id.
 */
package cn.com.fennevik.ui.me.umeng;

import android.app.Activity;
import android.view.View;

import com.umeng.comm.core.beans.ShareContent;

final class ShareClickListener implements View.OnClickListener {
    private final UmengShareProvider owner;
    private final ShareContent content;
    private final Activity activity;

    private ShareClickListener(UmengShareProvider owner, ShareContent content, Activity activity) {
        this.owner = owner;
        this.content = content;
        this.activity = activity;
    }

    public static View.OnClickListener create(UmengShareProvider owner, ShareContent content, Activity activity) {
        return new ShareClickListener(owner, content, activity);
    }

    @Override
    public void onClick(View v) {
        owner.handleShareClick(content, activity, v);
    }
}
