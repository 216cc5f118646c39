/*
 * Stand-in for the Umeng community SDK's share provider interface (com.umeng.comm.core.share.Shareable).
 */
package com.umeng.comm.core.share;

import android.app.Activity;

import com.umeng.comm.core.beans.ShareContent;

public interface Shareable {
    void share(Activity activity, ShareContent content);
}
