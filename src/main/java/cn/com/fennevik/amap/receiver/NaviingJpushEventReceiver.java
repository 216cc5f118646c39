/*
 * Turns a navigation broadcast into a new launch of the Activity that owns the receiver, carrying
 * the broadcast's notice JSON along with it.
 */
package cn.com.fennevik.amap.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NaviingJpushEventReceiver extends BroadcastReceiver {

    private Activity activity;

    public NaviingJpushEventReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The explicit target is the runtime class of the held Activity, so the same screen gets
        // the intent.
        Intent ni = new Intent(activity, activity.getClass());
        // If the broadcast has no "noticejson" extra, getStringExtra returns null and a null extra
        // is put.
        ni.putExtra("noticejson", intent.getStringExtra("noticejson"));
        activity.startActivity(ni);
    }
}
