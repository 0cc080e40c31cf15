// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.h) that no
// registry serves: a small replacement written for this project from its caller, n.
package com.xiaomi.metoknlp.devicediscover;

/** Told by g when the device is on a network: moves n's discovery on by one step. */
class h {
    private final n manager;

    h(n manager) {
        this.manager = manager;
    }

    void a() {
        manager.c();
    }
}
