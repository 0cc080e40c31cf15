/*
 * Stores and reads int, boolean and String values in one private preferences file named by NAME,
 * which it fetches from AppGlobal on every call. Writes go through apply(), so the getters see the
 * new value at once while the disk write is queued in the background.
 */
package com.seldafen.haitao.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.seldafen.haitao.frame.app.AppGlobal;

/**
 * Small values kept across runs in the app's shared preferences.
 */
public class SharedPrefsUtil {
    /**
     * Renaming this file moves every stored value to a new file, and the getters then return their
     * defaults for values saved under the old name.
     */
    private static final String NAME = "app_values";

    private static SharedPreferences prefs() {
        return AppGlobal.getInstance().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putValue(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void putValue(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void putValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Each getter returns defValue when the key is absent; reading a key stored with another type
     * makes SharedPreferences throw ClassCastException.
     */
    public static int getValue(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static boolean getValue(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static String getValue(String key, String defValue) {
        return prefs().getString(key, defValue);
    }
}
