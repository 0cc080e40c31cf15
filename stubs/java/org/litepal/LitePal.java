// Stand-in for LitePal's org.litepal.LitePal (not served by any registry): the set-up of the
// DataSupport stand-in, written for this project.
package org.litepal;

import android.content.Context;

/** Gives the DataSupport store the context it opens its database with. */
public class LitePal {
    private static Context context;

    /** Call once from Application.onCreate. */
    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    /** The context set by initialize, else the running application. */
    public static Context getContext() {
        if (context != null) {
            return context;
        }
        Context application = null;
        try {
            application = (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            // falls through to the error below
        }
        if (application == null) {
            throw new IllegalStateException("LitePal.initialize(context) was not called");
        }
        return application;
    }
}
