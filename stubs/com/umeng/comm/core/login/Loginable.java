/*
 * Stand-in for the Umeng community SDK's login provider interface (com.umeng.comm.core.login.Loginable):
 * a logs in, b logs out; the app implements it (ui/me/umeng/UmengLoginProvider).
 */
package com.umeng.comm.core.login;

import android.content.Context;

public interface Loginable {
    void a(Context context, LoginListener listener);

    void b(Context context, LoginListener listener);
}
