// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.metoknlp.devicediscover.f) that no
// registry serves: a small replacement written for this project from its caller, n.
package com.xiaomi.metoknlp.devicediscover;

import android.os.Build;

/** The time and API level recorded with a discovery result. */
public class f {
    /** Now, in ms since 1970. */
    public static long a() {
        return System.currentTimeMillis();
    }

    /** The Android API level. */
    public static int b() {
        return Build.VERSION.SDK_INT;
    }
}
