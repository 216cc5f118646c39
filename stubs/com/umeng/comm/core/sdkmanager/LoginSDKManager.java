/*
 * Stand-in for the Umeng community SDK's login provider manager (com.umeng.comm.core.sdkmanager.LoginSDKManager):
 * getInstance() the single manager, addAndUse(Loginable) registers the app's implementation.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

public class LoginSDKManager extends SDKManager<Loginable> {

    private static final LoginSDKManager sInstance = new LoginSDKManager();

    public static LoginSDKManager getInstance() {
        return sInstance;
    }
}
