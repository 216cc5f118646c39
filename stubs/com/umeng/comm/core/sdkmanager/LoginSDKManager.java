/*
 * Stand-in for the Umeng community SDK's login provider manager (com.umeng.comm.core.sdkmanager.LoginSDKManager):
 * a() the single manager, a(Loginable) registers the app's implementation.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.login.Loginable;

public class LoginSDKManager extends SDKManager<Loginable> {

    private static final LoginSDKManager sInstance = new LoginSDKManager();

    public static LoginSDKManager a() {
        return sInstance;
    }
}
