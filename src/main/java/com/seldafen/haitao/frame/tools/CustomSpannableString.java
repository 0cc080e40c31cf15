package com.seldafen.haitao.frame.tools;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * A SpannableString with helpers to colour and size a range.
 */
public class CustomSpannableString extends SpannableString {

    public CustomSpannableString(CharSequence source) {
        super(source);
    }

    /**
     * Colours [start, end) with the colour resource.
     */
    public void setColorSpan(Context context, int start, int end, int colorRes) {
        setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    /**
     * Colours [start, end) with the colour resource and sets its text size in dp.
     */
    public void setColorAndSizeSpan(Context context, int start, int end, int colorRes, int sizeDp) {
        setColorSpan(context, start, end, colorRes);
        setSpan(new AbsoluteSizeSpan(sizeDp, true), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
}
