/*
 * Stand-in for the Umeng community SDK's location provider manager (com.umeng.comm.core.sdkmanager.LocationSDKManager):
 * getInstance() the single manager, addAndUse(Locateable) registers the app's implementation.
 */
package com.umeng.comm.core.sdkmanager;

import com.umeng.comm.core.location.Locateable;

public class LocationSDKManager extends SDKManager<Locateable> {

    private static final LocationSDKManager sInstance = new LocationSDKManager();

    public static LocationSDKManager getInstance() {
        return sInstance;
    }
}
