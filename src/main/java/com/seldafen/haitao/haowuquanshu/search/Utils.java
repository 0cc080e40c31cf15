package com.seldafen.haitao.haowuquanshu.search;

import android.content.Context;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Soft keyboard helpers of the search pages.
 */
public class Utils {

    /** Opens and closes the soft keyboard for an edit text. */
    public static class KeyBoardUtils {

        public static void openKeyboard(EditText editText) {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        }

        public static void closeKeyboard(EditText editText) {
            InputMethodManager imm = (InputMethodManager) editText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            }
        }
    }

    /** Hides the keyboard when a touch lands outside the focused edit text. */
    public static class NewSearchHelp {

        /** True when v is an edit text and the touch is outside its bounds on screen. */
        public static boolean isShouldHideInput(View v, MotionEvent event) {
            if (!(v instanceof EditText)) {
                return false;
            }
            int[] location = {0, 0};
            v.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            return event.getX() < left || event.getX() > left + v.getWidth()
                    || event.getY() < top || event.getY() > top + v.getHeight();
        }

        public static void hideSoftInput(IBinder token, Context context) {
            if (token == null) {
                return;
            }
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm != null) {
                imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }
}
