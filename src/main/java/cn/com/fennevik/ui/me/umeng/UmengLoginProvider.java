/*
 * Signs the app's own user into the community library. login builds a CommUser from DataStore's
 * user and user detail and reports it with code 200, or opens LoginActivity when no user is
 * stored. logout ends the library's session and then reports the resulting login state.
 */
package cn.com.fennevik.ui.me.umeng;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.com.fennevik.api.me.bean.User;
import cn.com.fennevik.api.me.bean.UserDetailBean;
import cn.com.fennevik.ui.me.LoginActivity;
import cn.com.fennevik.user.DataStore;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.utils.CommonUtils;

/**
 * 使用APP自有帐号登录友盟社区。
 */
public class UmengLoginProvider implements Loginable {

    /**
     * 用APP自有帐号填写{@link CommUser}进行登录；用户尚未登录时打开登录页面
     */
    @Override
    public void login(Context context, LoginListener loginListener) {
        User user = DataStore.getInstance().getUser();
        if (user != null) {
            CommUser loginUser = new CommUser(user.myid);
            // An empty real name falls back to the account name.
            if (!TextUtils.isEmpty(user.realname)) {
                loginUser.name = user.realname;
            } else {
                loginUser.name = user.account;
            }
            UserDetailBean userDetailBean = DataStore.getInstance().getUserDetail();
            if (userDetailBean != null) {
                if (!TextUtils.isEmpty(userDetailBean.avatar)) {
                    // The avatar field is a file name appended to the upload path; without one,
                    // iconUrl is left unset.
                    loginUser.iconUrl = "http://sys.example/upfile/" + userDetailBean.avatar;
                }

                // Gender "2" maps to female; any other value, or a missing detail record, gives
                // male.
                if ("2".equals(userDetailBean.xingbie)) {
                    loginUser.gender = CommUser.Gender.FEMALE;
                } else {
                    loginUser.gender = CommUser.Gender.MALE;
                }
            } else {
                loginUser.gender = CommUser.Gender.MALE;
            }
            loginUser.source = Source.SELF_ACCOUNT;
            loginListener.onComplete(200, loginUser);
        } else {
            // 如果用户尚未登录，可启动授权界面
            Intent intent = new Intent(context, LoginActivity.class);
            // On this path the listener is never called.
            context.startActivity(intent);
        }
    }

    /**
     * 判断登录状态
     */

    @Override
    public void logout(Context context, LoginListener listener) {

        // Logout runs before the check, so the reported code reflects the state after logout.
        CommonUtils.logout();

        // Reports 100 when CommonUtils.isLogin(context) is true, otherwise 200, always with a null user.
        if (CommonUtils.isLogin(context)) {
            listener.onComplete(100, null);
        } else {
            listener.onComplete(200, null);
        }
    }

}
