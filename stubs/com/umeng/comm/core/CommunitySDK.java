/*
 * Stand-in for the Umeng community SDK's entry interface (com.umeng.comm.core.CommunitySDK): the calls the
 * app makes on what CommunityFactory.getCommSDK(Context) returns.
 */
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;

public interface CommunitySDK {

    void initSDK(Context context);

    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);

    void updateUserProfile(CommUser user, Listeners.CommListener listener);

    void updateUserProtrait(Bitmap bitmap, Listeners.SimpleFetchListener<PortraitUploadResponse> listener);
}
