package com.seldafen.haitao.frame.tools;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks of the phone number and password that the user types.
 */
public class DataCheckUtil {

    /**
     * Result of {@link #checkPhoneNumber(String)}.
     */
    public enum CheckResult {
        CHECK_SUCCESS,
        CHECK_EMPTY,
        CHECK_FORMAT_ERROR
    }

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,16}$");

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static CheckResult checkPhoneNumber(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return CheckResult.CHECK_EMPTY;
        }
        return PHONE.matcher(mobile.trim()).matches() ? CheckResult.CHECK_SUCCESS : CheckResult.CHECK_FORMAT_ERROR;
    }

    /**
     * A password of 6 to 16 letters or digits.
     */
    public static boolean checkPwdRegex(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
