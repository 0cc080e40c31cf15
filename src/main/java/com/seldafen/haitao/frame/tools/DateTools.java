package com.seldafen.haitao.frame.tools;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Formats server times (milliseconds since 1970) with a date pattern.
 */
public class DateTools {

    public static String dateFormat(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * A time given as a string of milliseconds is formatted; any other text is returned as it is,
     * and null or empty gives "".
     */
    public static String dateFormat(String pattern, String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return dateFormat(pattern, Long.parseLong(millis.trim()));
        } catch (NumberFormatException e) {
            return millis;
        }
    }
}
