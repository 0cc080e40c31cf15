// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.a.d) that no registry serves:
// a small replacement written for this project from its caller, devicediscover.n.
package com.xiaomi.metoknlp.a;

import android.os.Build;

/** Facts of the system. */
public class d {
    /** The Android version, e.g. "15". */
    public static String b() {
        return Build.VERSION.RELEASE;
    }
}
