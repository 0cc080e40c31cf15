package com.seldafen.haitao.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alibaba.fastjson.JSON;
import com.seldafen.haitao.act.search.model.SearchHistory;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.List;

/**
 * Small helpers: JSON (fastjson), strings, prices as decimal strings, versions, the keyboard and
 * a few stored user choices.
 */
public class Utils {
    private static final String TAG = "Utils";

    // ------------------------------------------------------------------ JSON

    /**
     * @return the object read from the JSON text, or null when the text is empty or unreadable
     */
    public static <T> T parseJson(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "parseJson " + clazz.getSimpleName(), e);
            return null;
        }
    }

    /**
     * @return the list read from the JSON array text, or null when the text is empty or unreadable
     */
    public static <T> List<T> parseJsonArray(String json, Class<T> clazz) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseArray(json, clazz);
        } catch (RuntimeException e) {
            Log.w(TAG, "parseJsonArray " + clazz.getSimpleName(), e);
            return null;
        }
    }

    public static String json2String(Object object) {
        return JSON.toJSONString(object);
    }

    // ------------------------------------------------------------------ strings

    /**
     * @return the text, or "" for null
     */
    public static String getString(String text) {
        return text == null ? "" : text;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    /**
     * @return whether the text is null, empty or "null"
     */
    public static boolean isNull(String text) {
        return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text.trim());
    }

    /**
     * Compares two versions such as "1.1.0" part by part (missing or unreadable parts count as 0).
     *
     * @return -1, 0 or 1 as v1 is older than, equal to or newer than v2
     */
    public static int compare(String v1, String v2) {
        String[] a = v1 == null ? new String[0] : v1.trim().split("\\.");
        String[] b = v2 == null ? new String[0] : v2.trim().split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? toInt(a[i]) : 0;
            int y = i < b.length ? toInt(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int toInt(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // ------------------------------------------------------------------ prices

    private static BigDecimal decimal(String value) {
        if (TextUtils.isEmpty(value)) {
            return BigDecimal.ZERO;
        }
        try {
            return new BigDecimal(value.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    /**
     * @return the sum of the values (null or unreadable ones count as 0)
     */
    public static String add(String... values) {
        BigDecimal sum = BigDecimal.ZERO;
        for (String value : values) {
            sum = sum.add(decimal(value));
        }
        return sum.toPlainString();
    }

    public static String subtract(String a, String b) {
        return decimal(a).subtract(decimal(b)).toPlainString();
    }

    public static String multiply(String a, String b) {
        return decimal(a).multiply(decimal(b)).toPlainString();
    }

    /**
     * @return a / b with two decimals (rounded half up); "0" when b is 0
     */
    public static String division(String a, String b) {
        BigDecimal divisor = decimal(b);
        if (divisor.signum() == 0) {
            return "0";
        }
        return decimal(a).divide(divisor, 2, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * @return the price with two decimals ("0.00" for none); an unreadable price as it is
     */
    public static String filterPrice(String price) {
        if (TextUtils.isEmpty(price)) {
            return "0.00";
        }
        try {
            return new BigDecimal(price.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return price;
        }
    }

    // ------------------------------------------------------------------ views

    /**
     * A filled rounded rectangle of the colour, radius in pixels.
     */
    public static GradientDrawable getShapeDrawable(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }

    public static void hideSoftInput(View view) {
        if (view == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) view.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void closeStream(Closeable stream) {
        if (stream == null) {
            return;
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // ------------------------------------------------------------------ stored choices

    /**
     * @return whether the user last logged in with a password (stored as "isPswLogin" by the login
     * screens), which picks the password login screen over the mobile one
     */
    public static boolean isPswLogin(Context context) {
        return SharedPrefsUtil.getValue("isPswLogin", false);
    }

    /**
     * @return whether the ad of this id is among those the user has closed (the comma-separated
     * ids stored as "hideAdIds")
     */
    public static boolean isAdHide(String id) {
        if (TextUtils.isEmpty(id)) {
            return false;
        }
        String ids = SharedPrefsUtil.getValue("hideAdIds", "");
        for (String hidden : ids.split(",")) {
            if (id.equals(hidden)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the keyword in the search history (lower-cased, one row per keyword, newest time).
     *
     * @return whether it was saved
     */
    public static boolean saveKeyword(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return false;
        }
        String content = keyword.toLowerCase();
        SearchHistory history = new SearchHistory();
        history.setTime(System.currentTimeMillis());
        history.setContent(content);
        history.setPlatform("站内");
        try {
            return history.saveOrUpdate("content = ? and platform = ?", content, "站内");
        } catch (RuntimeException e) {
            Log.w(TAG, "saveKeyword", e);
            return false;
        }
    }
}
