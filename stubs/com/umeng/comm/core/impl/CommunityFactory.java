/*
 * Stand-in for the Umeng community SDK's entry point (com.umeng.comm.core.impl.CommunityFactory):
 * getCommSDK(Context) hands out the CommunitySDK, here the factory itself, with initSDK, login through the
 * registered Loginable and then LoginRequest, logout, updateUserProfile and updateUserProtrait (portrait
 * upload). The two updates log in first when no community user is logged in.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.requests.LoginRequest;
import com.umeng.comm.core.nets.requests.PortraitUploadRequest;
import com.umeng.comm.core.nets.requests.UpdateProfileRequest;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;

public class CommunityFactory implements CommunitySDK {

    private static CommunityFactory sInstance;
    private Context mContext;

    public static CommunitySDK getCommSDK(Context context) {
        if (sInstance == null) {
            sInstance = new CommunityFactory();
        }
        sInstance.mContext = context.getApplicationContext();
        return sInstance;
    }

    /** 初始化社区 */
    @Override
    public void initSDK(Context context) {
        ResFinder.initContext(context.getApplicationContext());
    }

    /**
     * 登录社区：先由注册的Loginable给出用户，再向社区服务器登录，成功后保存在CommConfig，回调200
     */
    @Override
    public void login(Context context, final LoginListener listener) {
        listener.onStart();
        LoginSDKManager.getInstance().getCurrentSDK().login(context, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int code, CommUser user) {
                if (code != 200 || user == null) {
                    listener.onComplete(code, null);
                    return;
                }
                CommConfig.getConfig().mLoginUser = user;
                new LoginRequest(user, new Listeners.SimpleFetchListener<LoginResponse>() {
                    @Override
                    public void onComplete(LoginResponse response) {
                        if (response.errCode == 0) {
                            CommConfig.getConfig().mLoginUser = response.result;
                            listener.onComplete(200, response.result);
                        } else {
                            CommonUtils.logout();
                            listener.onComplete(response.errCode, null);
                        }
                    }
                }).send();
            }
        });
    }

    /** 退出社区登录，由注册的Loginable回调结果 */
    @Override
    public void logout(Context context, LoginListener listener) {
        LoginSDKManager.getInstance().getCurrentSDK().logout(context, listener);
    }

    /** 更新社区用户资料 */
    @Override
    public void updateUserProfile(final CommUser user, final Listeners.CommListener listener) {
        afterLogin(() -> new UpdateProfileRequest(user, listener).send());
    }

    /** 更新社区用户头像 */
    @Override
    public void updateUserProtrait(final Bitmap bitmap, final Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        // 第四个参数是直传阿里云用的token，云类型不为0时不用
        afterLogin(() -> new PortraitUploadRequest(Request.HttpType.PUT, "v2/user/icon", listener, null, bitmap).send());
    }

    /**
     * 已登录时直接执行；否则先登录，登录有结果后再执行（未登录时服务器会回答失败）
     */
    private void afterLogin(final Runnable task) {
        if (CommonUtils.isLogin(mContext)) {
            task.run();
            return;
        }
        login(mContext, new LoginListener() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(int code, CommUser user) {
                task.run();
            }
        });
    }
}
