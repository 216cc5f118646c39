/*
 * Stand-in for iFlytek speech's init listener (com.iflytek.cloud.InitListener).
 */
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
