// Stand-in for the X5 web view SDK's com.tencent.smtt.sdk.QbSdk (not served by any registry): a
// plain stand-in, written for this project; there is no X5 core, the system web view is used.
package com.tencent.smtt.sdk;

import android.content.Context;

/** Set-up of the X5 core: here the system web view, ready at once. */
public class QbSdk {

    /** Told when the web view core is ready. */
    public interface PreInitCallback {
        void onCoreInitFinished();

        /** isX5 is false: the system web view is used. */
        void onViewInitFinished(boolean isX5);
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        if (callback != null) {
            callback.onCoreInitFinished();
            callback.onViewInitFinished(false);
        }
    }
}
