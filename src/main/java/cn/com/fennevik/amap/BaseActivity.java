/*
 * Base for the map screens. It checks the network through ConnectivityManager with an optional
 * toast, puts a back arrow on a TitleView that closes the screen, and registers the screen in the
 * AppManager stack. Subclasses register through attachActivity; onDestroy removes the activity
 * from that stack in every case.
 */
package cn.com.fennevik.amap;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.FragmentActivity;

import cn.com.fennevik.R;
import cn.com.fennevik.common.AppManager;
import cn.com.fennevik.util.ToastUtils;
import cn.com.fennevik.widget.TitleView;

/**
 * 地图页面基类
 */
public class BaseActivity extends FragmentActivity {

    /**
     * 网络是否可用
     */
    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, which the null check below
        // turns into false.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用，showToast为true时无网络提示用户
     */
    public boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = isNetworkAvailable(context);
        if (!available && showToast) {
            // The toast appears only when the network is down and the caller asked for it.
            ToastUtils.showToast(context, "请检查网络连接");
        }
        return available;
    }

    /**
     * 标题栏左侧返回，点击关闭页面
     */
    public void setTitleView(TitleView titleView) {
        // The setters chain, so the icon and the finish-on-tap listener go onto the same title
        // view.
        titleView.setLeftImageIcon(R.drawable.back).setLeftClickListener(new FinishOnClickListener(this));
    }

    /**
     * 加入活动栈管理，退出应用时一并关闭
     */
    public void attachActivity(Activity activity) {
        // The activity stays in the stack until its onDestroy removes it or exitApp clears the
        // stack.
        AppManager.getInstance().addActivity(activity);
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy; removing an activity that was never attached has no
        // effect.
        AppManager.getInstance().removeActivity(this);
        super.onDestroy();
    }
}
