// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.b) that no
// registry serves: a small replacement written for this project from its caller, n.
package com.xiaomi.metoknlp.devicediscover;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.HashMap;

/** Takes the neighbour scan (from m) on the main thread and hands it to n. */
class b extends Handler {
    private final n manager;

    b(n manager) {
        super(Looper.getMainLooper());
        this.manager = manager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof HashMap) {
            n.access$2200(manager, (HashMap) msg.obj);
        }
    }
}
