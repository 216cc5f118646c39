/*
 * Stand-in for the Umeng community SDK's login provider interface (com.umeng.comm.core.login.Loginable):
 * login logs in, logout logs out; the app implements it (ui/me/umeng/UmengLoginProvider).
 */
package com.umeng.comm.core.login;

import android.content.Context;

public interface Loginable {
    void login(Context context, LoginListener listener);

    void logout(Context context, LoginListener listener);
}
