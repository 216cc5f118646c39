/*
 * Stand-in for the Umeng community SDK's login listener (com.umeng.comm.core.login.LoginListener):
 * a() when login or logout starts, a(code, user) with its result (200 is success).
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void a();

    void a(int code, CommUser user);
}
