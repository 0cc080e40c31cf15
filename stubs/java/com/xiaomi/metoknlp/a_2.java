// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.a_2) that no registry serves:
// a small replacement written for this project from its caller, devicediscover.n.
package com.xiaomi.metoknlp;

/** Implemented by the context that receives the device discovery result (a JSON text). */
public interface a_2 {
    void a(String result);
}
