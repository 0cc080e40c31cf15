// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.g) that no
// registry serves: a small replacement written for this project from its caller, n.
package com.xiaomi.metoknlp.devicediscover;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Watches the network: tells its listener (h) whenever the device is connected. */
class g {
    private final Context context;
    private h listener;
    private BroadcastReceiver receiver;

    g(Context context) {
        this.context = context;
    }

    /** Starts watching connectivity changes. */
    void b() {
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                a();
            }
        };
        context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    void a(h listener) {
        this.listener = listener;
    }

    /** Checks now: tells the listener when connected. */
    @SuppressWarnings("deprecation")
    void a() {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (listener != null && info != null && info.isConnected()) {
            listener.a();
        }
    }

    /** Stops watching. */
    void c() {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    /** Forgets the listener. */
    void d() {
        listener = null;
    }
}
