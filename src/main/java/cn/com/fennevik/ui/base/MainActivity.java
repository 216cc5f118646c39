/*
 * Hosts the four bottom tabs: each tab click goes through onClickView to switchFragment, which
 * swaps the singleton fragments inside main_frameLayout, and most tabs also log an analytics
 * event. On creation it shows the navigation tab, checks for updates and requests reference lists
 * through EntranceApi, with this activity as the callback. A back press exits the app only while
 * exitPending is set.
 */
package cn.com.fennevik.ui.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.com.fennevik.R;
import cn.com.fennevik.api.entrance.EntranceApi;
import cn.com.fennevik.common.AppManager;
import cn.com.fennevik.ui.life.home.LifeFragment;
import cn.com.fennevik.ui.me.fragment.MeFragment;
import cn.com.fennevik.ui.navi.NaviFragment;
import cn.com.fennevik.ui.service.ServiceFragment;
import cn.com.fennevik.user.DataStore;
import cn.com.fennevik.util.ToastUtils;

import com.amap.api.location.AMapLocation;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.Timer;

public class MainActivity extends GFrameActivity {

    /**
     * Set true by a back press; while it stays true, the next back press exits the app.
     */
    boolean exitPending = false;

    private EntranceApi entranceApi;
    public static AMapLocation location;

    @Override
    protected void setLayout() {
        setContentView(R.layout.main_activity);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        findViewById(R.id.type_navi_layout).setOnClickListener(this);
        findViewById(R.id.type_activity_layout).setOnClickListener(this);
        findViewById(R.id.type_service_layout).setOnClickListener(this);
        findViewById(R.id.type_me_layout).setOnClickListener(this);

        // Created here because loadData, which uses it, runs after initViews in onCreate.
        entranceApi = new EntranceApi();

        // Navigation is the initial tab, and since currentFragment is still null it is simply
        // added.
        switchFragment(R.id.main_frameLayout, NaviFragment.getInstance());

        UmengUpdateAgent.update(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so later getIntent calls see the newest one when this activity is
        // reused instead of recreated.
        setIntent(intent);
    }

    @Override
    protected void loadData() {
        // Each string comes back as the flagId in the ResponseBean so callbacks can tell requests
        // apart; here only the inherited handlers run, which dismiss the loading dialog.
        entranceApi.fetchGuizeList("getCertificateType", this);
        entranceApi.fetchBrandList("getMotoBrand", this);
        entranceApi.fetchModelList("getMotoModel", this);

        // Area list is requested only when the local store returns no entries for the arguments
        // null and "0".
        if (DataStore.getInstance().getAreas(null, "0").size() == 0)
            entranceApi.fetchAreaList("getAreaList", this);
    }

    @Override
    protected void onClickView(View v) {
        switch (v.getId()) {
            case R.id.type_navi_layout:
                switchFragment(R.id.main_frameLayout, NaviFragment.getInstance());
                MobclickAgent.onEvent(appContext, "home_navi");
                break;
            case R.id.type_activity_layout:
                switchFragment(R.id.main_frameLayout, LifeFragment.getInstance());
                MobclickAgent.onEvent(appContext, "home_life");
                break;
            case R.id.type_service_layout:
                switchFragment(R.id.main_frameLayout, ServiceFragment.getInstance());
                break;
            case R.id.type_me_layout:
                switchFragment(R.id.main_frameLayout, MeFragment.getInstance());
                MobclickAgent.onEvent(appContext, "home_me");
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the fragment now shown, in addition to the default dispatch
        // done by super.
        currentFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (exitPending) {
            MobclickAgent.onKillProcess(this);
            AppManager.getInstance().exitApp();
        } else {
            ToastUtils.showToast(this, "再按一次退出.");
            exitPending = true;
            // A new Timer runs MainExitTask, which is given this activity, 1500 ms later.
            new Timer().schedule(new MainExitTask(this), 1500);
        }
    }
}
