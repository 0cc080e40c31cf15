// Stand-in for a part of the Xiaomi push SDK (com.xiaomi.channel.commonutils.file.c) that no
// registry serves: a small replacement written for this project from its caller, push.log.c.
package com.xiaomi.channel.commonutils.file;

import android.os.Environment;

/** File helpers. */
public class c {
    /** True when external storage is mounted and writable. */
    public static boolean d() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
