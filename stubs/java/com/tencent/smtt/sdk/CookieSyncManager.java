// Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.CookieSyncManager (not served by any
// registry): a plain stand-in over android.webkit.CookieManager, written for this project.
package com.tencent.smtt.sdk;

import android.content.Context;

/** Writes the cookies of the web views to storage. */
public class CookieSyncManager {
    private static CookieSyncManager instance;

    private CookieSyncManager() {
    }

    public static synchronized CookieSyncManager createInstance(Context context) {
        if (instance == null) {
            instance = new CookieSyncManager();
        }
        return instance;
    }

    public static synchronized CookieSyncManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("CookieSyncManager.createInstance() needs to be called first");
        }
        return instance;
    }

    public void sync() {
        android.webkit.CookieManager.getInstance().flush();
    }
}
