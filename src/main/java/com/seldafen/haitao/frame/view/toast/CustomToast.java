/*
 * Static helpers that show a toast from any thread. Resource ids are resolved to strings first,
 * and null or empty text is dropped. The toast is always made with the application context on the
 * main thread: directly when already there, and otherwise by posting to the main looper.
 */
package com.seldafen.haitao.frame.view.toast;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.seldafen.haitao.frame.app.AppGlobal;

/**
 * Shows short or long Android toasts with the application context, from any thread; empty
 * messages are skipped.
 */
public class CustomToast {

    private CustomToast() {
    }

    public static void toastShort(CharSequence text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void toastShort(int resId) {
        show(AppGlobal.getInstance().getString(resId), Toast.LENGTH_SHORT);
    }

    public static void toastLong(CharSequence text) {
        show(text, Toast.LENGTH_LONG);
    }

    public static void toastLong(int resId) {
        show(AppGlobal.getInstance().getString(resId), Toast.LENGTH_LONG);
    }

    private static void show(final CharSequence text, final int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // When called from a background thread, the toast is posted to the main thread and appears
        // after show has returned.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(AppGlobal.getInstance(), text, duration).show();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(AppGlobal.getInstance(), text, duration).show();
                }
            });
        }
    }
}
