/*
 * Stand-in for the Umeng community SDK's share provider manager (com.umeng.comm.core.sdkmanager.ShareSDKManager):
 * getInstance() the single manager, addAndUse(Shareable) registers the app's implementation.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.share.Shareable;

public class ShareSDKManager extends SDKManager<Shareable> {

    private static final ShareSDKManager sInstance = new ShareSDKManager();

    public static ShareSDKManager getInstance() {
        return sInstance;
    }
}
