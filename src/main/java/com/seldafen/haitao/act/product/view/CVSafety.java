/*
 * Text view with one fixed note, set from a string resource in the constructor; this class never
 * changes it afterwards.
 */
package com.seldafen.haitao.act.product.view;

import android.content.Context;
import android.util.AttributeSet;

import com.seldafen.haitao.R;
import com.seldafen.haitao.frame.view.text.CustomTextView;

/**
 * The buyer-protection note shown under products of outside shops.
 */
public class CVSafety extends CustomTextView {

    public CVSafety(Context context) {
        this(context, null);
    }

    public CVSafety(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCustomText(context.getString(R.string.product_safety));
    }
}
