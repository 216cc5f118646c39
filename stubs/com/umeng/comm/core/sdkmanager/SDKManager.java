/*
 * Stand-in for the Umeng community SDK's provider manager base (com.umeng.comm.core.sdkmanager): keeps
 * the implementation the app registers with addAndUse(impl) and hands it out.
 */
package com.umeng.comm.core.sdkmanager;

public class SDKManager<T> {

    private T mCurrentSDK;

    /** 注册并使用这个实现 */
    public void addAndUse(T impl) {
        mCurrentSDK = impl;
    }

    public T getCurrentSDK() {
        return mCurrentSDK;
    }
}
