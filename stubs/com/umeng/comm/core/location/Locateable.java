/*
 * Stand-in for the Umeng community SDK's location provider interface
 * (com.umeng.comm.core.location.Locateable): requestLocation(Context, listener) starts fixes, a() and b() release them.
 */
package com.umeng.comm.core.location;

import android.content.Context;
import android.location.Location;

import com.umeng.comm.core.listeners.Listeners;

public interface Locateable {
    void requestLocation(Context context, Listeners.SimpleFetchListener<Location> listener);

    void a();

    void b();
}
