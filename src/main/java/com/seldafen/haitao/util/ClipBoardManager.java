/*
 * Static helper that puts text on the system clipboard as a plain-text clip.
 */
package com.seldafen.haitao.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * Copies text to the Android clipboard.
 */
public class ClipBoardManager {

    public static void copy(String text, Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the service lookup returns null, nothing is copied; a null text is copied as an
        // empty string.
        if (manager != null) {
            manager.setPrimaryClip(ClipData.newPlainText("text", text == null ? "" : text));
        }
    }
}
