/*
 * Creates and registers the app's two receivers against one Activity, and keeps the instances so
 * they can be unregistered later. createReceiver builds each receiver by reflection through a
 * constructor that takes an Activity. registerAll and unregisterAll pair the two receivers, so an
 * unregister call belongs after its matching register call.
 */
package cn.com.fennevik.amap.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class ReceiverRegistrar {
    private Activity activity;
    private HomeKeyEventReceiver homeKeyReceiver;
    private NaviingJpushEventReceiver naviReceiver;

    public ReceiverRegistrar(Activity activity) {
        this.activity = activity;
    }

    /**
     * 利用Activity创建BroadcastReceiver
     */
    public BroadcastReceiver createReceiver(Class receiverClazz) {
        try {
            // The class must declare a public constructor with exactly one Activity parameter.
            // HomeKeyEventReceiver and NaviingJpushEventReceiver both do.
            Constructor ctor = receiverClazz.getConstructor(Activity.class);
            try {
                return (BroadcastReceiver) ctor.newInstance(activity);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        }
        // Any reflection failure is printed and turned into a null return rather than thrown.
        return null;
    }

    public void registerAll() {
        registerHomeKey();
        registerNaviing();
    }

    public void unregisterAll() {
        unregisterHomeKey();
        unregisterNaviing();
    }

    /**
     * Before registerHomeKey has run, homeKeyReceiver is still null, so call this only after
     * registering.
     */
    public void unregisterHomeKey() {
        activity.unregisterReceiver(homeKeyReceiver);
    }

    /**
     * Before registerNaviing has run, naviReceiver is still null, so call this only after
     * registering.
     */
    public void unregisterNaviing() {
        activity.unregisterReceiver(naviReceiver);
    }

    public void registerHomeKey() {
        // Each call puts a new instance in the field. After a second call, only the newest
        // instance can be reached for unregistering.
        homeKeyReceiver = (HomeKeyEventReceiver) createReceiver(HomeKeyEventReceiver.class);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        activity.registerReceiver(homeKeyReceiver, intentFilter);
    }

    public void registerNaviing() {
        naviReceiver = (NaviingJpushEventReceiver) createReceiver(NaviingJpushEventReceiver.class);
        // Any broadcast with this custom action reaches naviReceiver, which relaunches the
        // Activity.
        IntentFilter intentFilter = new IntentFilter("cn.com.fennevik.amap.navi");
        activity.registerReceiver(naviReceiver, intentFilter);
    }
}
