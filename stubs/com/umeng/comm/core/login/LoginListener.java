/*
 * Stand-in for the Umeng community SDK's login listener (com.umeng.comm.core.login.LoginListener):
 * onStart() when login or logout starts, onComplete(code, user) with its result (200 is success).
 */
package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

public interface LoginListener {
    void onStart();

    void onComplete(int code, CommUser user);
}
