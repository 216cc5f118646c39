/*
 * A broadcast receiver that holds the Activity it was built for. ReceiverRegistrar registers it
 * for Intent.ACTION_CLOSE_SYSTEM_DIALOGS. Its onReceive takes no action on the broadcasts it gets.
 */
package cn.com.fennevik.amap.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class HomeKeyEventReceiver extends BroadcastReceiver {

    String reasonKey = "reason";
    String homeKeyValue = "homekey";
    String recentAppsValue = "recentapps";
    private Activity activity;

    public HomeKeyEventReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
